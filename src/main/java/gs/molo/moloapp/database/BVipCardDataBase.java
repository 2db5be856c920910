package gs.molo.moloapp.database;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.LazyList;

import java.util.List;

import molo.molo.OfflineService;
import molo.ser.model.MembershipCard;

/**
 * The membership-card database: the cards the user holds and the members of the user's own card.
 * Member states follow the card states of MembershipCard (1 member, 3 applying, 4 invited,
 * 6 quit, 7 removed by the store, 8 suspended, 9 applying again, 10 invited again).
 */
public final class BVipCardDataBase {
    private static final String DB_NAME = "vipcard.db";

    private final DaoSession session;

    public BVipCardDataBase(OfflineService service) {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(service, DB_NAME, null).getWritableDatabase();
        this.session = new DaoMaster(db).newSession();
    }

    //>>>>> cards <<<<<//

    public List<BaseVipCard> getAllCard() {
        return this.session.getBaseVipCardDao().loadAll();
    }

    public BaseVipCard getCard(String moloKey) {
        return this.session.getBaseVipCardDao().load(moloKey);
    }

    public void updateCard(MembershipCard card) {
        this.session.getBaseVipCardDao().insertOrReplace(card);
    }

    public void deleteCard(MembershipCard card) {
        this.session.getBaseVipCardDao().deleteByKey(card.getMoloKey());
    }

    //>>>>> members of my card <<<<<//

    public List<BaseVipCardMember> getAllMember() {
        return this.session.getBaseVipCardMemberDao().loadAll();
    }

    public BaseVipCardMember getMember(String moloKey) {
        return this.session.getBaseVipCardMemberDao().load(moloKey);
    }

    public boolean isMember(String moloKey) {
        BaseVipCardMember member = getMember(moloKey);
        return member != null && member.getState() != null && member.getState().intValue() == 1;
    }

    public void updateMember(BaseVipCardMember member) {
        this.session.getBaseVipCardMemberDao().insertOrReplace(member);
    }

    /**
     * Newest first, read at once: a member sync replaces (closes) the lists while a screen may
     * still be reading the ones it had.
     */
    private LazyList<BaseVipCardMember> membersIn(Object... states) {
        LazyList<BaseVipCardMember> list = this.session.getBaseVipCardMemberDao().queryBuilder()
                .where(BaseVipCardMemberDao.Properties.State.in(states))
                .orderDesc(BaseVipCardMemberDao.Properties.AddTime).listLazy();
        list.loadRemaining();
        return list;
    }

    /** Members, suspended ones included. */
    public LazyList<BaseVipCardMember> getNormalMemberShowLazy() {
        return membersIn(1, 8);
    }

    public LazyList<BaseVipCardMember> getRemoveMemberLazy() {
        return membersIn(7);
    }

    public LazyList<BaseVipCardMember> getQuitMemberLazy() {
        return membersIn(6);
    }

    /** Applications and invitations still waiting for an answer. */
    public LazyList<BaseVipCardMember> getWaitInvitedMemberLazy() {
        return membersIn(3, 4, 9, 10);
    }

    public void dropAllData() {
        this.session.getBaseVipCardDao().deleteAll();
        this.session.getBaseVipCardMemberDao().deleteAll();
        this.session.getBaseVipCardPointItemDao().deleteAll();
    }
}
