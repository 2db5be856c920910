/*
 * Handles the reply to an activity on/off request. When the result byte is 1, it stores the
 * requested state (1 or 0) in the owner's card info, saves it and reports the boolean. Any other
 * result goes to onText, and transport errors go to onIndex.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ActivityUpdateCallback extends PacketListener {
    final MembershipCardManager owner;
    final boolean active;
    final DataCallback callback;

    ActivityUpdateCallback(MembershipCardManager owner, DataCallback callback, boolean active) {
        this.owner = owner;
        this.callback = callback;
        this.active = active;
    }

    @Override
    public final void onError(int error) {
        callback.onIndex(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        // Skips the first two bytes of the reply before reading the result byte.
        packet.skip(2);
        byte result = packet.readByte();
        if (result == 1) {
            Log.i("GON", getClass().getName() + ":收到80_2:回傳" + result);
            if (active) {
                owner.cardInfo.setActivity(1);
            } else {
                owner.cardInfo.setActivity(0);
            }
            // Saving happens after setActivity so the stored info matches the value reported to
            // the callback.
            owner.saveInfo();
            callback.onValue(Boolean.valueOf(active));
        } else {
            Log.w("GON", getClass().getName() + ":收到80_2:回傳" + result);
            callback.onText("回傳0");
        }
    }
}
