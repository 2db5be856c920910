/*
 * Forwards DataCallback results to the service as Android Messages. An error code and an Integer
 * count each go out in a one-element Object array under their own what codes. Text results are
 * dropped.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;

import gs.molo.moloapp.model.DataManager;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ManagerCallbackAdapter implements DataCallback {
    final MemberManager manager;

    ManagerCallbackAdapter(MemberManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onIndex(int error) {
        Message m = new Message();
        m.what = 19128;
        m.obj = new Object[]{error};
        DataManager.dispatchToService(m);
    }

    @Override
    public final void onValue(Object value) {
        // The value must be an Integer; anything else throws ClassCastException here.
        int count = ((Integer) value).intValue();
        Message m = new Message();
        m.what = 19028;
        m.obj = new Object[]{count};
        DataManager.dispatchToService(m);
    }

    @Override
    public final void onText(String text) {
    }
}
