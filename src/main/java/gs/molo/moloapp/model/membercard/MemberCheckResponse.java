/*
 * Handles the reply to the request built by MemberManager.sendUpdateMember. It reads the member
 * key and the success byte, then reports the outcome twice: once to the caller's DataCallback and
 * once as a service message. Error, success and failure each use a distinct message code.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.model.DataManager;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class MemberCheckResponse extends PacketListener {
    final MemberManager manager;
    final DataCallback callback;

    MemberCheckResponse(MemberManager manager, DataCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onError(int error) {
        Log.i("GON", getClass().getName() + ":呼80_34發生error:" + error);
        // On a transport error, the service message is sent before the callback is called.
        Message m = new Message();
        m.what = 19134;
        m.obj = new Object[]{error};
        DataManager.dispatchToService(m);
        this.callback.onIndex(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        // The key is read before the success byte because that is the reply's field order;
        // swapping the reads would misparse both fields.
        String moloKey = packet.readString();
        String logInfo = ",用戶moLoKey(S):" + moloKey;
        byte success = packet.readByte();
        logInfo = logInfo + ",是否成功(1)【0:失敗;1:成功】:" + success;
        Log.w("GON", getClass().getName() + ":收到80_34!!:" + logInfo);
        if (success == 1) {
            callback.onValue(moloKey);
            Message m = new Message();
            m.what = 19034;
            m.obj = new Object[]{moloKey};
            DataManager.dispatchToService(m);
        } else {
            // Failure carries no key, so both the callback and the service get an empty string.
            callback.onText("");
            Message m = new Message();
            m.what = 19234;
            m.obj = new Object[]{""};
            DataManager.dispatchToService(m);
        }
    }
}
