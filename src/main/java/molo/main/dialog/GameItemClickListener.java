/*
 * Handles a tap on a game row by recording the tapped StickerItem as the fragment's selectedItem
 * and posting a message that carries it to the data model; it makes no visible change itself.
 */
package molo.main.dialog;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import gs.molo.moloapp.dispatch.game.RemoteService;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

//點選單一遊戲
final class GameItemClickListener implements AdapterView.OnItemClickListener {
	final GamesFragment fragment;
	
	GameItemClickListener(GamesFragment gamesFragment) {
		this.fragment = gamesFragment;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// position indexes fragment.games, the same list the adapter counts and draws, so the row
		// and the item match.
		fragment.selectedItem = (StickerItem) fragment.games.get(position);
		RemoteService remoteService = fragment.remoteService;
		Message msg = MessageFactory.create(0x3e84, fragment.selectedItem);
		OfflineService.dataModel.postMessage(msg);
	}
 }
