/*
 * Reports the result of the sync started after a successful member list upload. Errors go out as
 * an int message, success as a bare message with code 19007, and text results as an empty-string
 * message. The response reference is read only for logging.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.model.DataManager;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class StateUpdateCallback implements DataCallback {
    final MemberListResponse response;

    StateUpdateCallback(MemberListResponse response) {
        this.response = response;
    }

    @Override
    public final void onIndex(int error) {
        MemberManager.sendIntMessage(error);
    }

    @Override
    public final void onValue(Object value) {
        Log.d("GON", response.manager.getClass().getName() + ":onUpdateMemberStateDone");
        Message m = new Message();
        m.what = 19007;
        DataManager.dispatchToService(m);
    }

    @Override
    public final void onText(String text) {
        MemberManager.sendStringMessage("");
    }
}
