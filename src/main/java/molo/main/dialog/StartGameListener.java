/*
 * OK action of the start-game popup. It hands the package and activity names to the fragment. With
 * a network it then posts a start message carrying the item and shows the loading bar; without one
 * it shows the no-network error.
 */
package molo.main.dialog;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.dispatch.game.RemoteService;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

//開啟遊戲
final class StartGameListener implements View.OnClickListener {
  final GamesFragment fragment;	    
  final StickerItem item;	
  final String packageName;
  final String activityName;
  	
  StartGameListener(GamesFragment gamesFragment, String packageName, String activityName, StickerItem item) {
	fragment = gamesFragment;	  
    this.packageName = packageName;
    this.activityName = activityName;
    this.item = item;
  }

  public final void onClick(View view) {
    // These must be set before the message is posted, because onGameLaunch reads them from the
    // fragment to build the launch intent.
    fragment.packageName = packageName;
    fragment.activityName = activityName;
    fragment.setListEnabled(false);
    if(AppHelper.isNetworkAvailable(fragment.activity)){
      RemoteService remoteservice = fragment.remoteService;
      
      Message gameMsg = MessageFactory.create(0x3e8a, item);
      OfflineService.dataModel.postMessage(gameMsg);
      
      fragment.loadingBar.setVisibility(View.VISIBLE);
      fragment.dialog.dismiss();
      fragment.setListEnabled(true);
    }else{
      // Dismiss comes before showErrorDialog, because that call replaces fragment.dialog; in the
      // other order the new alert would be closed instead.
      fragment.dialog.dismiss();
      fragment.showErrorDialog(0x13);
    }
  }
}
