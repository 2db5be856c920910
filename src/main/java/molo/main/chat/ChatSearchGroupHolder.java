package molo.main.chat;

import android.widget.TextView;

/**
 * Title view of the in-room search list.
 */
final class ChatSearchGroupHolder {
  final ChatSearchAdapter adapter;
  TextView titleView;

  ChatSearchGroupHolder(ChatSearchAdapter adapter) {
    this.adapter = adapter;
  }
}
