/*
 * Stores vip card members and a membership card through the BVipCardDataBase OfflineService holds,
 * reading members back as lazy lists chosen by state and the card by its key. member builds a row
 * with a key, state and add time, and marks it new.
 */
package gs.molo.moloapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.greenrobot.dao.query.LazyList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import molo.molo.OfflineService;
import molo.ser.model.MembershipCard;

@RunWith(RobolectricTestRunner.class)
public class BVipCardDataBaseTest {
	private static BaseVipCardMember member(String key, int state, long addTime) {
		BaseVipCardMember member = new BaseVipCardMember();
		member.setMoloKey(key);
		member.setState(state);
		member.setAddTime(addTime);
		member.setIsNew(true);
		return member;
	}

	@Test
	public void membersComeBackAsLazyListsByState() {
		RuntimeEnvironment.getApplication();
		BVipCardDataBase db = OfflineService.vipCardDatabase;
		// States 1, 1, 7 and 3 put two members in the normal list and one each in the removed and
		// waiting-for-invitation lists.
		db.updateMember(member("a", 1, 10));
		db.updateMember(member("b", 1, 20));
		db.updateMember(member("c", 7, 30));
		db.updateMember(member("d", 3, 40));
		LazyList<BaseVipCardMember> members = db.getNormalMemberShowLazy();
		assertEquals(2, members.size());
		// b, added at 20, comes before a, added at 10, so the normal list runs from the latest add
		// time down.
		assertEquals("b", members.get(0).getMoloKey());
		members.close();
		assertEquals("c", db.getRemoveMemberLazy().get(0).getMoloKey());
		assertEquals("d", db.getWaitInvitedMemberLazy().get(0).getMoloKey());
		assertTrue(db.isMember("a"));
		// d, whose state is 3, is not a member, while a, with state 1, is.
		assertFalse(db.isMember("d"));
	}

	@Test
	public void cardIsStoredByKeyAndDeleted() {
		RuntimeEnvironment.getApplication();
		BVipCardDataBase db = OfflineService.vipCardDatabase;
		MembershipCard card = new MembershipCard();
		card.setMoloKey("s1");
		card.setStoreName("Shop");
		card.setState(MembershipCard.TYPE_CARD_AGREE);
		db.updateCard(card);
		// The stored row is read back by the key s1 and wrapped in a new MembershipCard to reach
		// the store name.
		assertEquals("Shop", new MembershipCard(db.getCard("s1")).getStoreName());
		db.deleteCard(card);
		assertNull(db.getCard("s1"));
		assertEquals(0, db.getAllCard().size());
	}
}
