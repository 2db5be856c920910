/*
 * Holds the views of one message row, so the adapter can reuse a row without looking its children
 * up again. Listeners such as the resend, position and text handlers read the holder back from a
 * view tag and act on its message. The fields are public and unguarded, so a listener on a reused
 * row acts on whatever message was bound to it last.
 */
package molo.chathistory;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import molo.DataStructure.ChatMessage;

/**
 * Views of one message row, kept as the row's tag. position and message are set on every bind.
 */
public final class MessageViewHolder {
  /**
   * Adapter that created the holder; nothing in the holder itself reads it.
   */
  final ChatHistoryAdapter adapter;

  /**
   * None of the views below is set here, so each stays null until the adapter fills it for an
   * inflated row.
   */
  public Button cancelReceiveButton;
  public Button cancelSendButton;
  public Button transferSelectButton;
  public FrameLayout itemLayout;
  public ImageView detailInfoIcon;
  public ImageView resendIcon;
  public ImageView searchIconMine;
  public ImageView searchIconYours;
  public ImageView transferCheck;
  public ImageView videoIcon;
  public ImageView voicePlay;
  public LinearLayout contactPanel;
  public LinearLayout filePanel;
  public LinearLayout iconPanel;
  public LinearLayout infoMine;
  public LinearLayout infoYours;
  public LinearLayout msgBackground;
  public LinearLayout msgPanel;
  public LinearLayout orderInfoPanel;
  public LinearLayout paddingTop;
  public LinearLayout positionPanel;
  public LinearLayout receiveProgressPanel;
  public LinearLayout sendProgressPanel;
  public LinearLayout textPanel;
  public LinearLayout voicePanel;
  public NetworkImageView contactAvatar;
  public NetworkImageView msgIcon;
  public NetworkImageView senderAvatar;
  public ProgressBar receiveProgressBar;
  public ProgressBar sendProgressBar;
  public TextView contactName;
  public TextView dateText;
  public TextView defaultHint;
  public TextView fileName;
  public TextView fileSize;
  public TextView fileTimeLimit;
  public TextView msgText;
  public TextView notReadText;
  public TextView orderContent;
  public TextView positionText;
  public TextView readMine;
  public TextView senderName;
  public TextView systemText;
  public TextView timeMine;
  public TextView timeYours;
  public TextView voiceTime;

  public int position;
  /**
   * Message the listeners act on; ResendClickListener, for one, posts its msgId.
   */
  public ChatMessage message;

  MessageViewHolder(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }
}
