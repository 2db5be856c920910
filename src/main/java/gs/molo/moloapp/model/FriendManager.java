/*
 * Keeps the signed-in user's friend relations in memory and in step with the local database: real
 * friends, invited players, a block list, classmates, favorites, recent new players and unread
 * new-friend ids. Player records are looked up through findPlayer and its siblings. These wrap
 * database rows as ChatUser objects and cache the wrapped ones by moloid or player id. Every write
 * through updatePlayers or updatePlayerCaches drops those cache entries, so the next lookup
 * rebuilds from the database. handleMessage routes numbered requests to the lists or helper
 * objects and answers through DataManager.dispatchToService, while event-bus calls tell the
 * service and UI what changed.
 */
package gs.molo.moloapp.model;

import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.database.BaseCategory;
import gs.molo.moloapp.database.BaseContact;
import gs.molo.moloapp.database.BaseNewFriend;
import gs.molo.moloapp.database.BaseUser;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.relation.ClassmateList;
import gs.molo.moloapp.model.friend.FriendCategoryManager;
import gs.molo.moloapp.model.friend.FriendController;
import gs.molo.moloapp.model.friend.FriendListManager;
import gs.molo.moloapp.model.relation.InvitedFriendList;
import gs.molo.moloapp.model.relation.RealFriendList;
import gs.molo.moloapp.model.relation.RelationNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import molo.addfriend.AddFriendActivity;
import molo.Data.Extra.AppHelper;
import molo.DataStructure.ChatRoomItem;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

/* 好友關係管理 */
public final class FriendManager extends BaseModel
{
	public List<ChatUser> newPlayers = new ArrayList<ChatUser>(); // 新玩家名單
	public List<ChatUser> favorites = new ArrayList<ChatUser>(); // 關注名單
	/**
	 * Mirrors the new-friend rows in the database; addFriend adds to it and removeNewFriend
	 * removes from it, each keeping the database and OfflineService.newFriendCount in step, while
	 * loadNewFriends rebuilds it from the database.
	 */
	public List<Long> newFriendIds = new ArrayList<Long>(); // 新增好友

	public boolean loaded = false;
	/**
	 * Holds only ChatUser objects built from non-ChatUser records; a record that is already a
	 * ChatUser is returned by getPlayerByMoloid without being stored here.
	 */
	public ConcurrentHashMap<Long, ChatUser> cacheByMoloid = new ConcurrentHashMap<Long, ChatUser>();
	/**
	 * Filled by getPlayerByPlayerId for every lookup that misses, including placeholder players
	 * built when the database has no row for the id.
	 */
	public ConcurrentHashMap<Long, ChatUser> cacheByPlayerId = new ConcurrentHashMap<Long, ChatUser>();

	/**
	 * Guards the check-then-put sequences on both caches, so two threads cannot each build and
	 * store a different ChatUser for the same key.
	 */
	private Object lock = new Object();

	// 好友類
	private RealFriendList friends;// 真好友

	// 待加入的好友
	private InvitedFriendList invitedFriends;
	// 黑名單
	private FriendListManager pendingPlayers;
	// 分類 1000 的玩家
	private ClassmateList classmates;

	// 發出/接到交友要求
	private FriendController notifier;
	// 發出/接到好友通知
	private RelationNotifier relationNotifier;
	// 好友分類/資訊處理類
	private FriendCategoryManager playerOperations;

	/**
	 * Each helper list and controller receives this manager, so they all share the same caches and
	 * database access.
	 */
	public FriendManager(DataManager dataManager)
	{
		super(dataManager);
		this.friends = new RealFriendList(this);
		this.invitedFriends = new InvitedFriendList(this);
		this.pendingPlayers = new FriendListManager(this);
		this.classmates = new ClassmateList(this);
		this.notifier = new FriendController(this);
		this.relationNotifier = new RelationNotifier(this);
		this.playerOperations = new FriendCategoryManager(this);
	}

	// 轉換成好友分類
	private static FriendCategory toCategory(BaseCategory category)
	{
		// Returns null for null input, the same object when it is already a FriendCategory, and
		// otherwise wraps it in a new FriendCategory.
		if (category == null)
		{
			return null;
		}

		if (category instanceof FriendCategory)
		{
			return (FriendCategory) category;
		}

		return new FriendCategory(category);
	}

	private ChatUser getPlayerByMoloid(long moloid, BaseUser player)
	{
		// With no database record, a moloid of 0 yields null. Any other moloid yields a
		// placeholder ChatUser with relation type 4 and player id 0. Because the placeholder is
		// already a ChatUser it is returned uncached, so findPlayer(42) with no row creates a new
		// object on each call.
		if (player == null)
		{
			if (moloid == 0)
			{
				return null;
			}

			player = new ChatUser(moloid);
			player.setRelationType(4);
			player.setPlayerID(0);
		}

		ChatUser result;

		if (player instanceof ChatUser)
		{
			result = (ChatUser) player;
		}
		else
		{
			// Only non-ChatUser records reach the cache; the first call wraps and stores, and
			// later calls for the same moloid get that same ChatUser instance.
			synchronized (lock)
			{
				if (cacheByMoloid.containsKey(player.getMoloid()))
				{
					result = cacheByMoloid.get(player.getMoloid());
				}
				else
				{
					result = new ChatUser(player);
					cacheByMoloid.put(player.getMoloid(), result);
				}
			}
		}

		return result;
	}

	private ChatUser getPlayerByPlayerId(BaseUser player, long playerId)
	{
		// A missing record becomes a placeholder with moloid 0 and the requested player id. It is
		// cached like any other result, so later lookups for that id return the placeholder until
		// updatePlayers evicts it.
		if (player == null)
		{
			player = new ChatUser(0);
			player.setRelationType(4);
			player.setPlayerID(playerId);
		}

		synchronized (lock)
		{
			// The cache is checked before the argument is used, so a cached entry wins even over a
			// fresh ChatUser passed in.
			if (cacheByPlayerId.containsKey(player.getPlayerID()))
			{
				return cacheByPlayerId.get(player.getPlayerID());
			}

			ChatUser result;

			if (player instanceof ChatUser)
			{
				result = (ChatUser) player;
			}
			else
			{
				result = new ChatUser(player);
			}

			cacheByPlayerId.put(player.getPlayerID(), result);

			return result;
		}
	}

	public static void setClassPlayerFlag(boolean favorite, long moloid)
	{
		OfflineService.instance.messageSender.setFavorite(moloid, favorite);
	}

	/**
	 * These static helpers only forward the category id or flag to the event bus of the running
	 * OfflineService instance.
	 */
	public static void sendCategoryDetail(int classid)
	{
		OfflineService.instance.getEventBus().onCategoryDetail(classid);
	}

	public static void sendCategoryUpdate(int classid)
	{
		OfflineService.instance.getEventBus().onCategoryUpdated(classid);
	}

	public static void sendCategoryRemove(int classid)
	{
		OfflineService.instance.getEventBus().onCategoryRemoved(classid);
	}

	public static void sendCategoryOpen(int classid)
	{
		OfflineService.instance.getEventBus().onCategoryOpened(classid);
	}

	public static void sendCategoryClose(int classid)
	{
		OfflineService.instance.getEventBus().onCategoryClosed(classid);
	}

	public static void sendCategoryReset(int visibleAll)
	{
		OfflineService.instance.getEventBus().onCategoryReset(visibleAll);
	}

	private void applyRelationChange(ChatUser player)
	{
		// Relation type 6 leaves every list untouched.
		if (player.getRelationType() == 6)
		{
			return;
		}

		// Removing from both lists first means the player ends up in at most one of them. Any type
		// other than 1 or 2 simply drops the player from both.
		friends.remove(player);
		invitedFriends.remove(player);

		if (player.getRelationType() == 1)
		{
			// A type 1 player also leaves the block list and joins the classmates list.
			friends.add(player);
			pendingPlayers.blockList.remove(player);
			classmates.add(player);
		}
		// 待加好友且不在黑名單中時，放入待加名單
		else if (player.getRelationType() == 2 && !pendingPlayers.isBlocked(player))
		{
			InvitedFriendList invited = invitedFriends;

			// The contains check keeps duplicates out when the same invite is applied twice.
			if (!invited.contains(player))
			{
				invited.players.add(player);
			}
		}
	}

	private List<ChatUser> toWrappedUsers(List<BaseUser> players)
	{
		List<ChatUser> result = new ArrayList<ChatUser>();

		for (BaseUser player : players)
		{
			// Calls getPlayerByMoloid with moloid 0, so a null entry in the list becomes a null
			// element rather than a placeholder.
			result.add(dataManager.friendManager.getPlayerByMoloid(0, player));
		}

		return result;
	}

	private void refreshCategories()
	{
		// Re-reads categories in stored sort order and lets sortCategories renumber them densely.
		// If the category with sort 1 was removed from sorts 0, 1, 2, the remaining second
		// category is renumbered from 2 to 1 and saved.
		FriendManager friendManager = dataManager.friendManager;
		List<BaseCategory> categories = dataManager.database.getCategoryListBySort();
		List<FriendCategory> wrappedCategories = new ArrayList<FriendCategory>();

		for (BaseCategory category : categories)
		{
			wrappedCategories.add(toCategory(category));
		}

		friendManager.sortCategories(wrappedCategories);
	}

	public final int getFriendCount()
	{
		return friends.getAll().size();
	}

	public final BaseContact getContact(int type, long value)
	{
		return dataManager.database.getContact(type, value);
	}

	public final List<ChatUser> searchCategoryPlayers(int classid, String keyword)
	{
		List<BaseUser> players = dataManager.database.searchCategoryByPlayerShowName(classid, keyword);
		return dataManager.friendManager.toWrappedUsers(players);
	}

	public final ChatRoom getInvitedFriend(int index)
	{
		// Throws IndexOutOfBoundsException for an index outside the invited list.
		return (ChatRoom) invitedFriends.players.get(index);
	}

	public final void updateCustomName(int classid, long moloid, String customName)
	{
		// The name is set under the player's monitor and then written by updatePlayers, which also
		// evicts the cached copies. The event is raised even when no player was found.
		ChatUser player = findPlayer(moloid);
		if (player != null)
		{
			synchronized (player)
			{
				player.setCustomName(customName);
			}

			updatePlayers(new BaseUser[]
				{ player });
		}
		OfflineService.instance.getEventBus().onPlayerInfoChanged(classid, moloid);
	}

	public final void addFriend(int classid, ChatUser player)
	{
		if (player != null)
		{
			// Marks the player as relation type 1. The first time a moloid is seen, it records the
			// moloid in memory, in SharedPreferences under newFriendCount and in the database. A
			// repeat call for the same moloid changes none of the three.
			synchronized (player)
			{
				player.setRelationType(1);

				if (!newFriendIds.contains(player.getMoloid()))
				{
					newFriendIds.add(Long.valueOf(player.getMoloid()));
					OfflineService.newFriendCount++;

					SharedPreferences.Editor editor = OfflineService.prefs.edit();
					editor.putInt("newFriendCount", OfflineService.newFriendCount);
					editor.commit();

					dataManager.database.insertNewFriend(player.getMoloid());
				}
			}

			// Persisting before applyRelationChange evicts the cached copies of this player, while
			// the in-memory lists receive the same object passed in.
			OfflineService.dataModel.friendManager.updatePlayers(new BaseUser[]
				{ player });

			Log.d("PlayerRelation", "好友關係變動，來自friendAdd單筆");
			applyRelationChange(player);

			// classid 0 also adds the player to newPlayers if absent, sets the single room type
			// for the player's chat room, and pushes the current invited count into status 0.
			if (classid == 0 && !newPlayers.contains(player))
			{
				newPlayers.add(player);
			}

			if (classid == 0)
			{
				dataManager.chatManager.setSingleRoomType(player.getChatroomKey());

				dataManager.statusManager.updateStatus(0, invitedFriends.players.size());
			}
			else if (classid == 1)
			{
				dataManager.chatManager.setSingleRoomType(player.getChatroomKey());
			}
		}

		// For classid 1 both dispatches run even when player is null; for other classids
		// onFriendAdded fires only with a player.
		if (classid == 1)
		{
			DataManager.dispatchToService(MessageFactory.create(10028, Integer.valueOf(classid), player));
			DataManager.dispatchToService(MessageFactory.create(10027, invitedFriends.players));
		}
		else if (player != null)
		{
			OfflineService.instance.getEventBus().onFriendAdded(classid, player.getMoloid());
		}

		relationNotifier.refresh();
	}

	/**
	 * 設定關注
	 * 
	 * @param favorite
	 *            是否關注
	 * @param player
	 *            目標對象
	 */
	public final void setFavorite(int fromClassid, boolean favorite, ChatUser player)
	{

		// The contains checks make adding an existing favorite or removing an absent one a no-op,
		// though refresh and the event still run.
		if (favorite)
		{
			if (!favorites.contains(player))
			{
				favorites.add(player);
			}
		}
		else
		{
			if (favorites.contains(player))
			{
				favorites.remove(player);
			}
		}

		relationNotifier.refresh();

		OfflineService.instance.getEventBus().onFavoriteChanged(fromClassid, player.getMoloid());
	}

	public final void dismissNotice(long moloid)
	{
		notifier.addFriendById(moloid);
	}

	public final void setPlayerName(long moloid, String name)
	{
		// The name is changed only on the in-memory object returned by findPlayer; this method
		// writes nothing to the database. The self user gets its own event instead of
		// onPlayerInfoChanged.
		ChatUser player = dataManager.friendManager.findPlayer(moloid);

		if (player != null)
		{
			synchronized (player)
			{
				player.setName(name);
			}
		}

		if (moloid == dataManager.selfManager.getUserInfo().getMoloid())
		{
			OfflineService.instance.getEventBus().onSelfInfoChanged();
		}
		else
		{
			OfflineService.instance.getEventBus().onPlayerInfoChanged(0, moloid);
		}
	}

	@Override
	public final void handleMessage(Message message)
	{
		// Each case reads its arguments by position from the Object[] carried in message.obj, and
		// most answers are sent back under the same code as the request.
		@SuppressWarnings("unchecked")
		Object[] messages = (Object[]) message.obj;

		switch (message.what)
		{
		case 10001:
			DataManager.dispatchToService(MessageFactory.create(10001, friends.getAll()));
			break;

		case 10002:
			DataManager.dispatchToService(MessageFactory.create(10002, searchPlayersByName((String) messages[0])));
			break;

		case 10003:
			// 10003 feeds a player list into pendingPlayers.queryFriends.
			setPendingPlayers((List<ChatUser>) messages[0]);
			break;

		case 10004:
			List<ChatUser> players = (List<ChatUser>) messages[0];
			classmates.save(players);
			break;

		case 10007:
			// 10007 and 10008 answer with the live block list and classmate list objects.
			DataManager.dispatchToService(MessageFactory.create(10007, pendingPlayers.blockList));
			break;

		case 10008:
			DataManager.dispatchToService(MessageFactory.create(10008, classmates.players));
			break;

		case 10009:
			// 10009 hands the list to pendingPlayers.queryBlockList.
			pendingPlayers.queryBlockList((List<ChatUser>) messages[0]);
			break;

		case 10010:
			// 10010 appends the list to classmates.
			classmates.append((List<ChatUser>) messages[0]);
			break;

		case 10013:
			DataManager.dispatchToService(MessageFactory.create(10013, invitedFriends.players));
			break;

		case 10024:
			// Replies with the player and a relation code, tested in this order: self 0, real
			// friend 1, block list 5, invited 3. Otherwise the code is 9 when the roomer moloid
			// equals 1 and 8 for anything else. A player on both the friend list and the block
			// list reports 1, because the friend test comes first.
			long moloidNumber = (Long) messages[0];
			ChatUser entity = findPlayer(moloidNumber);

			if (dataManager.selfManager.getUserInfo().getMoloid() == moloidNumber)
			{
				DataManager.dispatchToService(MessageFactory.create(10024, entity, Integer.valueOf(0)));
			}
			else if (isRealFriend(entity))
			{
				DataManager.dispatchToService(MessageFactory.create(10024, entity, Integer.valueOf(1)));
			}
			else if (isPendingPlayer(entity))
			{
				DataManager.dispatchToService(MessageFactory.create(10024, entity, Integer.valueOf(5)));
			}
			else if (invitedFriends.contains(entity))
			{
				DataManager.dispatchToService(MessageFactory.create(10024, entity, Integer.valueOf(3)));
			}
			else
			{
				if (entity.getRoomerMoloID() == 1L)
				{
					DataManager.dispatchToService(MessageFactory.create(10024, entity, Integer.valueOf(9)));
				}
				else
				{
					DataManager.dispatchToService(MessageFactory.create(10024, entity, Integer.valueOf(8)));
				}
			}

			break;

		case 10025:
			dismissNotice((Long) messages[0]);
			break;

		case 10029:
			String msg = (String) messages[2];
			String fromChatroomKey = (String) messages[1];
			// messages[0] selects the request kind: 1 sends an add request, 2 a block request, 3
			// an unblock request. Any other value sends nothing.
			int type = (Integer) messages[0];

			switch (type)
			{
			case 1:
				notifier.sendAddRequest(type, fromChatroomKey, msg);
				break;

			case 2:
				notifier.sendBlockRequest(type, fromChatroomKey, msg);
				break;

			case 3:
				notifier.sendUnblockRequest(type, fromChatroomKey, msg);
				break;
			}

			break;

		case 10032:
			DataManager.dispatchToService(MessageFactory.create(10032, relationNotifier.getNotices()));
			break;

		case 10033:
			// 10033 looks up one notice by its string key but answers under code 10032, the same
			// code used for the full notice list.
			DataManager.dispatchToService(MessageFactory.create(10032, relationNotifier.getNotice((String) messages[0])));
			break;

		case 10034:
			long moloid = (Long) messages[0];

			// Removing oneself is skipped. For anyone else a packet is built from the bytes 9 and
			// 6 plus the player id narrowed to int, and DeleteMemberCallback receives the reply.
			if (moloid != dataManager.selfManager.getUserInfo().getMoloid())
			{
				ChatUser bodyRemove = findPlayer(moloid);
				System.out.println("下達移除朋友指令");
				Packet p = new Packet();
				p.writeByte(9);
				p.writeByte(6);
				p.writeInt((int) bodyRemove.getPlayerID());

				PacketSender.send(p, new DeleteMemberCallback(this), 10000);
			}
			break;

		case 10036:
			String newCategory = (String) messages[0];
			List<ChatUser> categories = (List<ChatUser>) messages[1];
			// 10036, 10038 and 10040 change categories through playerOperations and then refresh
			// the relation notices so counts match.
			playerOperations.createCategory(newCategory, categories);
			relationNotifier.refresh();
			break;

		case 10038:
			int classid = (Integer) messages[0];
			String newName = (String) messages[1];
			List<ChatUser> categoryPlayers = (List<ChatUser>) messages[2];
			List<ChatUser> removeFriendList = (List<ChatUser>) messages[3];
			playerOperations.updateCategory(classid, newName, categoryPlayers, removeFriendList);
			relationNotifier.refresh();
			break;

		case 10040:
			List<BaseCategory> categoryEntities = (List<BaseCategory>) messages[0];
			List<ChatUser> removeFriends = (List<ChatUser>) messages[1];
			playerOperations.deleteCategories(categoryEntities, removeFriends);
			relationNotifier.refresh();
			break;

		case 10042:
			// 10042 through 10051 pass straight through to playerOperations without any reply from
			// this class.
			playerOperations.loadCategories();
			break;

		case 10043:
			playerOperations.selectCategory((Long) messages[0]);
			break;

		case 10044:
			playerOperations.showCategoryFriends();
			break;

		case 10045:
			playerOperations.showVisibleFriends();
			break;

		case 10046:
			playerOperations.excludeFriends((List<ChatUser>) messages[0]);
			break;

		case 10047:
			playerOperations.restoreFriend((ChatUser) messages[0]);
			break;

		case 10048:
			playerOperations.clearSelection();
			break;

		case 10049:
			playerOperations.resetVisibleFriends();
			break;

		case 10051:
			playerOperations.searchFriends((String) messages[0]);
			break;

		case 10052:
			long id = (Long) messages[0];
			// 10052 clears one moloid from the unread new-friend ids, and 10053 replies with how
			// many remain.
			removeNewFriend(id);
			break;

		case 10053:
			DataManager.dispatchToService(MessageFactory.create(10053, Integer.valueOf(newFriendIds.size())));
			break;

		case 10055:
			// Refreshes the notices before reading them, so the 10032 reply reflects the latest
			// relation state.
			relationNotifier.refresh();
			DataManager.dispatchToService(MessageFactory.create(10032, relationNotifier.getNotices()));
			break;

		case 10057:
			FriendController controller = this.notifier;
			String waitFriendClickId = (String) messages[0];

			// The id is added only once, under the list's monitor; saving runs after the lock is
			// released and writes the whole list.
			synchronized (controller.pendingIds)
			{
				if (!controller.pendingIds.contains(waitFriendClickId))
				{
					controller.pendingIds.add(waitFriendClickId);
				}
			}

			AppHelper.saveList(
					OfflineService.instance,
					controller.pendingIds,
					AddFriendActivity.waitFriendClickKey,
					AddFriendActivity.isClickKey);
			break;

		default:
			break;
		}
	}

	/**
	 * 新增分類（班級）
	 * 
	 * @param name
	 *            分類名稱
	 */
	public final void addClass(String name)
	{
		// Only sends the request through the service's message sender; no local category is
		// created here.
		dataManager.service.messageSender.requestFriend(name);
	}

	/**
	 * 依清單順序重設分類排序，並儲存排序有變動的分類
	 * 
	 * @param classes
	 *            依新順序排列的分類
	 */
	public final void sortCategories(List<FriendCategory> classes)
	{
		// Sets each category's sort to its list position and saves only those whose stored sort
		// differs. Sorts 0, 2, 1 at positions 0, 1, 2 become 0, 1, 2, and two categories are
		// saved.
		List<FriendCategory> saveEntities = new ArrayList<FriendCategory>();

		for (int i = 0; i < classes.size(); i++)
		{
			FriendCategory entity = classes.get(i);

			if (i != entity.getSort())
			{
				synchronized (entity)
				{
					entity.setSort(i);
				}

				saveEntities.add(entity);
			}
		}

		saveCategories(saveEntities);
	}

	public final void addRealFriend(ChatUser player)
	{
		friends.add(player);
	}

	public final void updateCategories(FriendCategory... categories)
	{
		dataManager.database.updateCategory(categories);
	}

	public final void updateContacts(BaseContact... contacts)
	{
		dataManager.database.updateContact(contacts);
	}

	public final void updatePlayers(BaseUser... players)
	{
		// The database is written first and both caches are then cleared for each player, so later
		// lookups rebuild the ChatUser from the stored row.
		dataManager.database.updatePlayer(Arrays.asList(players));

		for (BaseUser player : players)
		{
			synchronized (lock)
			{
				if (cacheByMoloid.containsKey(player.getMoloid()))
				{
					cacheByMoloid.remove(Long.valueOf(player.getMoloid()));
				}

				if (cacheByPlayerId.containsKey(player.getPlayerID()))
				{
					cacheByPlayerId.remove(Long.valueOf(player.getPlayerID()));
				}
			}
		}
	}

	public final boolean isRealFriend(ChatRoom roomer)
	{
		return friends.contains(roomer);
	}

	public final List<ChatUser> getFriends()
	{
		return friends.getAll();
	}

	public final ChatUser getPlayerByCrid(String crid)
	{
		BaseUser player = dataManager.database.getPlayerByCRID(crid);
		return dataManager.friendManager.getPlayerByMoloid(0, player);
	}

	public final void insertContacts(BaseContact... contacts)
	{
		dataManager.database.insertContact(contacts);
	}

	public final boolean isPendingPlayer(ChatRoom roomer)
	{
		return pendingPlayers.isBlocked(roomer);
	}

	public final void removeRealFriend(ChatUser player)
	{
		friends.remove(player);
	}

	public final void deleteContact(int type, long targetMoloId)
	{
		dataManager.database.deleteContact(type, targetMoloId);
	}

	/**
	 * Marks the player as relation type 2 and applies it, which puts the player in the invited
	 * list unless blocked. Any chat room found for the player is then set to room type 1.
	 */
	public final void addInvitedFriend(long moloid)
	{
		ChatUser player = findPlayer(moloid);
		if (player != null)
		{

			synchronized (player)
			{
				player.setRelationType(2);
			}

			Log.d("PlayerRelation", "好友關係變動，來自inviteFriendAdd單筆 moloid:" + moloid);
			applyRelationChange(player);
		}
		ChatRoomItem room = player == null ? null : dataManager.chatManager.getChatRoom(player.getChatroomKey());

		if (room != null)
		{
			room.roomType = 1;
		}
	}

	/**
	 * 設定用戶狀態
	 */
	public final void setPlayerStatus(long moloid, String status)
	{
		ChatUser player = dataManager.friendManager.findPlayer(moloid);

		if (player != null)
		{
			// The status is set without a lock or database write; only changes for other players
			// raise onFriendListChanged.
			player.setStatus(status);
		}

		if (moloid != dataManager.selfManager.getUserInfo().getMoloid())
		{
			OfflineService.instance.getEventBus().onFriendListChanged();
		}
	}

	public final void setPendingPlayers(List<ChatUser> players)
	{
		pendingPlayers.queryFriends(players);
	}

	public final void removeFromList(ChatUser player)
	{
		invitedFriends.remove(player);
	}

	public final int getInvitedCount()
	{
		return invitedFriends.players.size();
	}

	public final List<ChatUser> searchPlayersByName(String name)
	{
		List<BaseUser> players = dataManager.database.searchPlayerByShowName(name, 1);
		return dataManager.friendManager.toWrappedUsers(players);
	}

	public final ChatUser findPlayer(long moloid)
	{
		ChatUser result = null;

		// moloid 0 yields null. The self moloid yields the self user object, and any other id is
		// read from the database and wrapped or cached by getPlayerByMoloid.
		if (moloid != 0)
		{
			if (moloid == dataManager.selfManager.getUserInfo().getMoloid())
			{
				result = dataManager.selfManager.getUserInfo();
			}
			else
			{
				BaseUser player = dataManager.database.getPlayer(moloid);
				result = getPlayerByMoloid(moloid, player);
			}
		}

		return result;
	}

	public final void addPendingPlayers(List<ChatUser> players)
	{
		// onFriendsLoaded takes moloids, as the block reply hands them on
		List<Long> ids = new ArrayList<Long>();
		for (ChatUser player : players)
			ids.add(player.getMoloid());
		pendingPlayers.onFriendsLoaded(0, ids);
	}

	public final List<ChatUser> getInvitedFriends()
	{
		return invitedFriends.players;
	}

	public final ChatUser getPlayerByPlayerID(long playerid)
	{
		// Player id 0 yields null before the database is queried.
		if (playerid == 0)
		{
			return null;
		}

		BaseUser player = dataManager.database.getPlayerByPlayerID(playerid);
		return getPlayerByPlayerId(player, playerid);
	}

	public final ChatUser getPlayerByKey(String molokey)
	{
		ChatUser result = null;

		// A null or empty key yields null, and so does a key with no database row, because
		// getPlayerByMoloid is given moloid 0.
		if (!TextUtils.isEmpty(molokey))
		{
			if (molokey.equals(dataManager.selfManager.getUserInfo().getMoloKey()))
			{
				result = dataManager.selfManager.getUserInfo();
			}
			else
			{
				BaseUser player = dataManager.database.getPlayer(molokey);
				result = getPlayerByMoloid(0, player);
			}
		}

		return result;
	}

	public final void removePendingPlayers(List<ChatUser> players)
	{
		pendingPlayers.removeFromBlockList(0, players);
	}

	public final void addClassmate(ChatUser classmate)
	{
		this.classmates.add(classmate);
	}

	public final int getPendingCount()
	{
		return pendingPlayers.blockList.size();
	}

	public final void removeNewFriend(long moloid)
	{
		synchronized (newFriendIds)
		{
			// Both the contains test and remove box the moloid as a Long, so List.remove(Object)
			// is chosen instead of remove(int index), which would treat the id as a position.
			if (newFriendIds.contains(moloid))
			{
				newFriendIds.remove(Long.valueOf(moloid));
				dataManager.database.removeNewFriend(moloid);

				relationNotifier.remove(moloid);

				// The counter is clamped at zero before it is stored back to SharedPreferences.
				OfflineService.newFriendCount--;

				if (OfflineService.newFriendCount < 0)
				{
					OfflineService.newFriendCount = 0;
				}

				SharedPreferences.Editor editor = OfflineService.prefs.edit();
				editor.putInt("newFriendCount", OfflineService.newFriendCount);
				editor.commit();

				DataManager.dispatchToService(MessageFactory.create(10032, relationNotifier.getNotices()));
			}
		}
	}

	/**
	 * 同步好友
	 */
	public final void syncNewFriends(List<Long> moloids)
	{
		// Each lookup may place the player in cacheByMoloid when the database returns a record
		// that is not a ChatUser; the returned value is discarded.
		for (long moloid : moloids)
		{
			Log.d("Login", "同步一半通知，新增好友：" + moloid + " ,是否為初次同步 false");
			findPlayer(moloid);
		}

		relationNotifier.refresh();
		OfflineService.instance.getEventBus().onFriendListChanged();
	}

	public final void removeNewPlayer(ChatUser removePlayer)
	{
		// Removal relies on ChatUser equality, so an equal but different instance is also removed.
		if (newPlayers.contains(removePlayer))
		{
			newPlayers.remove(removePlayer);
		}
	}

	public final int getClassmateCount()
	{
		return classmates.players.size();
	}

	/**
	 * 同步待加入的好友
	 */
	public final void syncPlayers(List<Long> moloids)
	{
		// Same cache-filling loop as syncNewFriends, but it raises onPendingListChanged and does
		// not refresh the notices.
		for (long moloid : moloids)
		{
			Log.d("Login", "同步一半通知，新增好友：" + moloid + " ,是否為初次同步 false");
			findPlayer(moloid);
		}

		OfflineService.instance.getEventBus().onPendingListChanged();
	}

	public final void unfriend(ChatUser player)
	{
		// Marks the player as relation type 4 and persists it before leaving the friend list, so
		// the cache eviction happens first.
		synchronized (player)
		{
			player.setRelationType(4);
		}

		OfflineService.getDataModel().friendManager.updatePlayers(new BaseUser[]
			{ player });
		friends.remove(player);

		Log.d("PlayerRelation", "好友關係變動，來自friendRemove單筆");

		long moloid = player.getMoloid();
		// This findPlayer runs after the eviction and so returns a freshly built object.
		// newPlayers removal therefore depends on equality, not identity.
		ChatUser entity = findPlayer(moloid);

		// A player with moloid 0 empties the whole newPlayers list instead of removing one entry.
		if (moloid == 0)
		{
			newPlayers.clear();
		}
		else
		{
			if (newPlayers.contains(entity))
			{
				newPlayers.remove(entity);
			}
		}

		relationNotifier.refresh();
		// The new-friend entry is removed by the roomer moloid rather than getMoloid. The favorite
		// flag is cleared with source class 5, and the chat room is cleared before the list events
		// fire.
		removeNewFriend(player.getRoomerMoloID());
		dataManager.friendManager.setFavorite(5, false, player);
		relationNotifier.refresh();

		dataManager.chatManager.clearChatRoom(player.getChatroomKey());
		OfflineService.instance.getEventBus().refreshChatList();

		OfflineService.instance.getEventBus().onFriendListChanged();
	}

	public final void notifyRelationChanged()
	{
		relationNotifier.refresh();
	}

	public final void saveCategories(List<? extends BaseCategory> saveEntities)
	{
		dataManager.database.updateCategory(saveEntities);
	}

	/**
	 * 從待加入名單中刪除
	 */
	public final void inviteFriendRemove(ChatUser player)
	{
		synchronized (player)
		{
			// Mirrors unfriend for the invited list: it marks relation type 4, persists, removes
			// from the invited list, clears the favorite and chat room, and then resends the
			// invited list under 10013.
			player.setRelationType(4);
		}
		updatePlayers(new BaseUser[]
			{ player });
		invitedFriends.remove(player);
		Log.d("PlayerRelation", "好友關係變動，來自inviteFriendRemove單筆");
		dataManager.friendManager.setFavorite(5, false, player);

		relationNotifier.refresh();

		dataManager.chatManager.clearChatRoom(player.getChatroomKey());

		DataManager.dispatchToService(MessageFactory.create(10013, invitedFriends.players));

		OfflineService.instance.getEventBus().onFriendListChanged();
	}

	/**
	 * 重新讀取好友關係清單
	 */
	public final void reloadRelations()
	{
		System.out.println("我有從db拿");
		String moloKey = dataManager.selfManager.getUserInfo().getMoloKey();

		// Every list is read from the database and wrapped. Invited players are relation 2,
		// block-list players relation 3, and classmates class 1000.
		List<ChatUser> friendList = toWrappedUsers(dataManager.database.getFriendList(moloKey));
		List<ChatUser> invitedFriends = toWrappedUsers(dataManager.database.getAllPlayerListByRelation(2));
		List<ChatUser> officialList = toWrappedUsers(dataManager.database.getOfficialUser());
		List<ChatUser> pendingPlayers = toWrappedUsers(dataManager.database.getAllPlayerListByRelation(3));
		List<ChatUser> classmates = toWrappedUsers(dataManager.database.getAllPlayerListByClassID(1000));
		List<ChatUser> favorites = toWrappedUsers(dataManager.database.getFavoriteList());

		// 只取兩天內的新玩家
		List<ChatUser> newFriends = toWrappedUsers(dataManager.database.getNewPlayerList(MoloUtils.millisToFileTime(System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000)));

		// The self user is stripped from every list; List.remove uses equals, so the database copy
		// of self is matched.
		friendList.remove(dataManager.selfManager.getUserInfo());
		invitedFriends.remove(dataManager.selfManager.getUserInfo());
		officialList.remove(dataManager.selfManager.getUserInfo());
		pendingPlayers.remove(dataManager.selfManager.getUserInfo());
		classmates.remove(dataManager.selfManager.getUserInfo());
		favorites.remove(dataManager.selfManager.getUserInfo());
		newFriends.remove(dataManager.selfManager.getUserInfo());

		// Apart from friends, which goes through setAll, each list is cleared and refilled in
		// place under its own monitor. Anyone holding these list objects therefore sees the new
		// contents.
		this.friends.setAll(friendList);

		synchronized (this.invitedFriends.players)
		{
			this.invitedFriends.players.clear();
			this.invitedFriends.players.addAll(invitedFriends);
		}

		synchronized (dataManager.officialUsers)
		{
			dataManager.officialUsers.clear();
			dataManager.officialUsers.addAll(officialList);
		}

		synchronized (this.pendingPlayers.blockList)
		{
			this.pendingPlayers.blockList.clear();
			this.pendingPlayers.blockList.addAll(pendingPlayers);
		}

		synchronized (this.classmates.players)
		{
			this.classmates.players.clear();
			this.classmates.players.addAll(classmates);
		}

		synchronized (this.favorites)
		{
			this.favorites.clear();
			this.favorites.addAll(favorites);
		}

		synchronized (this.newPlayers)
		{
			this.newPlayers.clear();
			this.newPlayers.addAll(newFriends);
		}

		FriendManager friendManager = dataManager.friendManager;
		ConcurrentHashMap<Integer, FriendCategory> newCategories = new ConcurrentHashMap<Integer, FriendCategory>();

		// Calling getCategories also reloads every category's members, refreshes the notices and
		// hands the result to playerOperations.
		for (FriendCategory category : friendManager.getCategories())
		{
			newCategories.put((int) category.getCategoryID(), category);
		}

		System.out.println("已經更新好友關係列表, 真實好友:" + friendManager.friends.getAll().size() + ", 虛假朋友:" + friendManager.invitedFriends.players.size());

		OfflineService.instance.getEventBus().onFriendListChanged();

		molo.friend.FriendManager.getServerContactId();

		// Notices are refreshed after the lists are replaced so the 10032 reply counts the
		// reloaded data; 22001 is sent last.
		relationNotifier.refresh();

		DataManager.dispatchToService(MessageFactory.create(10032, relationNotifier.getNotices()));

		DataManager.dispatchToService(MessageFactory.create(22001));
	}

	public final void clearCategoryPlayers(int classid)
	{
		// Every member is moved to class 0 and persisted before the category row is removed. The
		// remaining categories are then renumbered by refreshCategories.
		List<ChatUser> categoryPlayers = dataManager.friendManager.getCategoryPlayers(classid);
		List<BaseUser> players = new ArrayList<BaseUser>();

		for (ChatUser entity : categoryPlayers)
		{
			synchronized (entity)
			{
				entity.setClassID(0);
			}
			players.add(entity);
		}
		dataManager.database.updatePlayer(players);
		dataManager.database.removeCategory(classid);

		dataManager.friendManager.refreshCategories();
	}

	public final void updatePlayerCaches(List<BaseUser> players)
	{
		// Same write-then-evict sequence as updatePlayers, but for a list argument.
		dataManager.database.updatePlayer(players);

		for (BaseUser player : players)
		{
			synchronized (lock)
			{
				if (cacheByMoloid.containsKey(player.getMoloid()))
				{
					cacheByMoloid.remove(Long.valueOf(player.getMoloid()));
				}

				if (cacheByPlayerId.containsKey(player.getPlayerID()))
				{
					cacheByPlayerId.remove(Long.valueOf(player.getPlayerID()));
				}
			}
		}
	}

	public final void syncFriends()
	{
		// Relations are reloaded before the new-friend ids so the notice refresh sees both up to
		// date.
		reloadRelations();
		loadNewFriends();
		Log.d("molo.Sync", "好友同步完畢，是否為初次同步 false");
		relationNotifier.refresh();
		Log.d("molo.Sync", "我接到要刷新     好友列表");

		OfflineService.instance.getEventBus().onFriendListChanged();
		DataManager.dispatchToService(MessageFactory.create(10013, invitedFriends.players));
	}

	public final void clearCategory(int classid)
	{
		// Same as clearCategoryPlayers but without renumbering the remaining categories
		// afterwards.
		List<ChatUser> categoryPlayers = dataManager.friendManager.getCategoryPlayers(classid);
		List<BaseUser> players = new ArrayList<BaseUser>();

		for (ChatUser entity : categoryPlayers)
		{
			synchronized (entity)
			{
				entity.setClassID(0);
			}
			players.add(entity);
		}
		dataManager.database.updatePlayer(players);
		dataManager.database.removeCategory(classid);
	}

	/**
	 * 依據編號取得特定類別資訊
	 * 
	 * @param classid
	 *            : 類別編號
	 * @return Category
	 */
	public final FriendCategory getCategory(int classid)
	{
		return toCategory(dataManager.database.getCategory(classid));
	}

	// 同步待加入朋友
	public final void syncPendingFriends()
	{
		// Reloads every relation list, not only the invited one, and then resends the invited list
		// under 10013.
		reloadRelations();
		Log.d("molo.Sync", "待加入好友同步完畢，是否為初次同步 false");
		// 更新視圖
		OfflineService.instance.getEventBus().onPendingListChanged();
		Log.d("molo.Sync", "我接到要刷新    待加 好友列表" + this.invitedFriends.players.size() + "筆");
		DataManager.dispatchToService(MessageFactory.create(10013, invitedFriends.players));
	}

	/**
	 * @param classid
	 *            : 該筆類別編號
	 * @return 新增的類別
	 */
	public final FriendCategory insertCategory(int classid)
	{
		return dataManager.database.insertCategory(classid);
	}

	public final void reload()
	{
		reloadRelations();
	}

	public final List<ChatUser> getBlacklist()
	{
		List<BaseUser> players = dataManager.database.getPlayerBlcakList();
		return dataManager.friendManager.toWrappedUsers(players);
	}

	public final List<ChatUser> getCategoryPlayers(int classid)
	{
		List<BaseUser> players = dataManager.database.getCategoryUser(classid);
		return toWrappedUsers(players);
	}

	public final List<FriendCategory> getCategories()
	{
		// Runs under OfflineService.lock, so concurrent callers rebuild the category list one at a
		// time. Each category gets its members loaded from the database.
		synchronized (OfflineService.lock)
		{
			List<BaseCategory> categoryEntities = dataManager.database.getCategoryListBySort();
			List<FriendCategory> result = new ArrayList<FriendCategory>();

			for (BaseCategory category : categoryEntities)
			{
				FriendCategory entity = toCategory(category);
				Long classid = entity.getCategoryID();

				List<BaseUser> categoryPlayers = dataManager.database.getCategoryUser(classid.intValue());
				entity.members = toWrappedUsers(categoryPlayers);
				result.add(entity);
			}

			relationNotifier.refresh();
			playerOperations.setCategories(result);

			return result;
		}
	}

	/**
	 * 取得最後一筆通訊錄資料編號
	 * 
	 * @return 最後一筆編號
	 */
	public final int getLastContactId()
	{
		return dataManager.database.getLastContactID();
	}

	public final FriendController getNotifier()
	{
		return notifier;
	}

	/**
	 * 從資料庫載入新好友編號
	 */
	public final void loadNewFriends()
	{
		List<BaseNewFriend> newFriends = dataManager.database.getNewFriendList();
		// The list is cleared and refilled from the database rows, discarding any ids held only in
		// memory.
		newFriendIds.clear();

		for (BaseNewFriend newFriend : newFriends)
		{
			newFriendIds.add(Long.valueOf(newFriend.getMoloID()));
		}
	}
}
