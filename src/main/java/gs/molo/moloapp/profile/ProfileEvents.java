/*
 * Handles profile messaging: static senders post coded requests for a refresh, an avatar or a
 * profile list to the shared OfflineService data model, and onProfileListLoaded passes a loaded
 * list to each registered ProfileListener. The constructor passes its ProfileManager to
 * ProfileBase.
 */
package gs.molo.moloapp.profile;

import android.content.Context;
import android.os.Message;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ProfileManager;
import gs.molo.moloapp.dispatch.profile.listener.ProfileListener;
import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;

import molo.molo.OfflineService;

/**
 * Profile functionalities
 *
 */
public final class ProfileEvents extends ProfileBase {

	public ProfileEvents(ProfileManager aManager) {
		super(aManager);
	}

	final public void onProfileStart() {
		// Listeners are iterated but not notified.
		for ( ChatEventListener listener :  this.listeners ) {}
	}

	public static void sendProfileRefresh() {
		Message ex_msg = MessageFactory.create(23006);
		OfflineService.dataModel.postMessage(ex_msg);
	}


	/**
	 * The list reaches each listener unchanged.
	 */
	final public void onProfileListLoaded(ArrayList list) {
		for ( ChatEventListener listener : listeners) {
			if (listener instanceof ProfileListener)
				((ProfileListener) listener).onListLoaded (list);
		}


	}
	public static void sendAvatarRequest(Context context) {
		// The Context and the number 23001 travel as payload with request code 23005.
		Message ex_msg = MessageFactory.create(23005, context, 23001);
		OfflineService.dataModel.postMessage(ex_msg);


	}

	public static void sendProfileList(ArrayList profileList) {
		Message ex_msg = MessageFactory.create(23004, profileList);
		OfflineService.dataModel.postMessage(ex_msg);


	}


}
