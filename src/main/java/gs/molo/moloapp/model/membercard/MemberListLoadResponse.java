/*
 * Stores the full member list from the server's reply to MemberManager's first-time list request.
 * Each record is parsed and written to the database. Then the loaded flags are set in memory and
 * in the saved card info, the reply's leading time is saved as the last member data time, and the
 * lists are rebuilt and announced.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.model.DataManager;

import molo.ser.model.VipCardMemberCopy;

final class MemberListLoadResponse extends PacketListener {
    final MemberManager manager;

    MemberListLoadResponse(MemberManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onError(int error) {
        MemberManager manager = this.manager;
        Message m = new Message();
        m.what = 19109;
        m.obj = new Object[]{error};
        DataManager.dispatchToService(m);
        Log.i("GON", manager.getClass().getName() + ":我收到80_9...的error:" + error);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        // This leading long becomes the saved baseline that SyncThread later sends when asking for
        // changes.
        long st = packet.readLong();
        int count = packet.readInt();
        for (int i = 0; i < count; i++) {
            VipCardMemberCopy m = new VipCardMemberCopy();
            m.setMoloKey(packet.readString());
            m.setServiceID(packet.readInt());
            m.setIcon(packet.readLong());
            m.setName(packet.readString());
            m.setPhone(packet.readString());
            m.setEmail(packet.readString());
            m.setAddTime(packet.readLong());
            // The state byte is read unsigned, so values 128 to 255 stay positive.
            m.setState(packet.readByte() & 255);
            m.setPoint(packet.readInt());
            // Records from the full load are stored as not new, whereas SyncResponseHandler marks
            // synced records as new.
            m.setIsNew(false);
            this.manager.updateMemberRecord(m);
            Log.d("GON", getClass().getName() + ":" + m + "");
        }
        // Set only after every record is stored, so requestMemberList and syncChangedMembers treat
        // the list as present only once the database holds it.
        this.manager.memberListLoaded = true;
        MembershipCardManager transferHelper = this.manager.model.getTransferHelper();
        transferHelper.cardInfo.isMemberListDownloaded = true;
        // Saving isMemberListDownloaded lets a later requestMemberList read from the database
        // instead of downloading the whole list again.
        transferHelper.saveInfo();
        this.manager.model.getTransferHelper().saveLastMemberDataTime(st);
        Log.i("GON", getClass().getName() + ":我收到80_9!!:" + count + "筆");
        this.manager.notifyMembersChanged();
    }
}
