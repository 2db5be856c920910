package molo.main.chat;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one search section title.
 */
final class ChatListGroupHolder {
  TextView titleView;
  ImageView arrowIcon;
}
