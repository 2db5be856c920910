/*
 * Shows the content text of an order message in a dialog whose OK button only dismisses it. The
 * order is read from the view's plain tag, so that tag must hold the order before any tap.
 */
package molo.chathistory;

import android.app.AlertDialog;
import android.view.View;

import molo.DataStructure.chat.MsgMoCardOrderInfo;
import molo.molo.R;
import molo.resources.AppUtils;

/**
 * Detail icon of an order message: shows the order text.
 */
final class DetailClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  DetailClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    MsgMoCardOrderInfo order = (MsgMoCardOrderInfo) view.getTag();
    new AlertDialog.Builder(adapter.activity)
        .setMessage(order.m_Content)
        .setPositiveButton(AppUtils.getStringById(R.string.OK), null)
        .show();
  }
}
