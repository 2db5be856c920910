package molo.chathistory;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import molo.DataStructure.chat.MsgLocationInfo;
import molo.molo.R;

/**
 * Tap on a position bubble: shows the place in a map app.
 */
final class PositionClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  PositionClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    MsgLocationInfo location = (MsgLocationInfo) holder.message.extraInfo;
    if (location == null) {
      return;
    }
    // Latitude and longitude are carried in millionths of a degree.
    String geo = "geo:" + (location.latitude / 1E6) + "," + (location.longitude / 1E6) + "?q=" + Uri.encode(location.address);
    try {
      adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo)));
    } catch (ActivityNotFoundException e) {
      adapter.activity.showToast(location.address);
    }
  }
}
