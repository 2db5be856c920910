/*
 * Turns a reply into one long value when the success byte is 1, and otherwise into the server's
 * message string. Transport errors go to onIndex.
 */
package gs.molo.moloapp.model.membercard;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class LongResultCallback extends PacketListener {
    final MembershipCartStore owner;
    final DataCallback callback;

    LongResultCallback(MembershipCartStore owner, DataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onError(int error) {
        callback.onIndex(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        Byte success = Byte.valueOf(packet.readByte());
        if (success.byteValue() == 1) {
            // Read only on success; on failure, the bytes after the flag are read as a string
            // instead.
            long value = packet.readLong();
            callback.onValue(Long.valueOf(value));
        } else {
            callback.onText(packet.readString());
        }
    }
}
