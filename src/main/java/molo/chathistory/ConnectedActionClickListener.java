/*
 * When the device is online, posts a request carrying the popup's bound moloId to the shared data
 * model and shows the loading indicator; when offline, shows a disconnect toast instead.
 */
package molo.chathistory;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.message.MessageFactory;

import java.util.Arrays;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class ConnectedActionClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  ConnectedActionClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    // With no network, nothing is posted: the toast is shown and the dialog still closes at the
    // end.
    if (!AppHelper.isNetworkAvailable(panel.activity)) {
      Toast.makeText(panel.activity, AppUtils.getStringById(R.string.hint_Disconnect12), Toast.LENGTH_SHORT).show();
    } else {
      panel.dialog.dismiss();
      panel.activity.startLoading();
      ChatModule chatModule = panel.activity.chatModule;
      // Message code 10003 carries a one-element list holding panel.moloId, which bindFriend
      // copied from the friend.
      Message message = MessageFactory.create(
          10003, Arrays.asList(new Long[] { panel.moloId }));
      OfflineService.dataModel.postMessage(message);
    }
    panel.dialog.dismiss();
  }
}
