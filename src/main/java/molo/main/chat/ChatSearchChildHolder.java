package molo.main.chat;

import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import molo.DataStructure.ChatMessage;

/**
 * Views of one hit in the in-room search list and the message it shows.
 */
final class ChatSearchChildHolder {
  final ChatSearchAdapter adapter;
  FrameLayout frame;
  NetworkImageView faceImage;
  TextView nameView;
  TextView lastMsgView;
  TextView timeView;
  ChatMessage message;

  ChatSearchChildHolder(ChatSearchAdapter adapter) {
    this.adapter = adapter;
  }
}
