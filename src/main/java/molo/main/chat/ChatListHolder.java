/*
 * Row holder for the chat list: every view a row may use, both the single face and the four corner
 * avatars, plus the room item it shows.
 */
package molo.main.chat;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.image.CircleLinearLayout;
import gs.molo.moloapp.image.NetworkImageView;

import molo.DataStructure.ChatRoomItem;

/**
 * Views of one chat list row and the room it shows.
 */
final class ChatListHolder {
  FrameLayout frame;
  CircleLinearLayout multiHead;
  LinearLayout multiHeadRight;
  LinearLayout multiHeadLeft;
  NetworkImageView avatarTopLeft;
  NetworkImageView avatarBottomLeft;
  NetworkImageView avatarTopRight;
  NetworkImageView avatarBottomRight;
  NetworkImageView faceImage;
  TextView nameView;
  TextView memberCountView;
  ImageView onRemindIcon;
  TextView lastMsgView;
  TextView timeView;
  Button newsCountButton;
  Button deleteButton;
  FrameLayout nullMask;
  /**
   * Room bound to this row, replaced when the row is reused for another room.
   */
  ChatRoomItem data;
}
