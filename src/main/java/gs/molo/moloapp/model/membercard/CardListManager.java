/*
 * Keeps the member cards in memory, split into lists by card state, with the card database behind
 * them, and builds every card request sent to the server. loadCardList fills the lists once,
 * either from SQL (followed by a background sync) or by a full download that CardListResponse
 * handles. After that, SyncCardRunnable and SyncCardResponse apply the server's changes through
 * saveCard and removeFromLists. The syncInProgress flag is shared with those classes so that only
 * one sync request is active at a time. The response handlers report back through callbacks, or
 * through messages posted with DataManager.dispatchToService.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.database.BVipCardDataBase;
import gs.molo.moloapp.database.BaseVipCard;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FileManagerHub;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.ser.model.MembershipCard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CardListManager {
    DataManager serviceModel;
    FileManagerHub appModel;
    BVipCardDataBase cardDatabase;
    /**
     * Set by loadCardList after an SQL load, or by CardListResponse after a download. Once it is
     * true, loadCardList returns at once and syncChangedCards is allowed to start a sync.
     */
    boolean cardListLoaded = false;
    /**
     * Set by SyncCardRunnable before it sends a sync request. Cleared by SyncCardResponse, or by
     * the runnable itself when nothing needs syncing.
     */
    boolean syncInProgress = false;

    /**
     * Holds every sorted card except those in states 6, 7 and 8. Both key lookups search only this
     * list.
     */
    public List allCards = new ArrayList();
    public List approvedCards = new ArrayList();
    public List pendingCards = new ArrayList();
    public List newCards = new ArrayList();
    /**
     * Holds cards in states 3, 4, 9 and 10.
     */
    public List reviewedCards = new ArrayList();
    /**
     * States 3 and 9 are split between this list and nonReapplicableCards by isCanReApply.
     */
    public List reapplicableCards = new ArrayList();
    public List nonReapplicableCards = new ArrayList();
    /**
     * Holds cards in states 4 and 10.
     */
    public List rejectedCards = new ArrayList();
    /**
     * A placeholder card built in the constructor. It is not added to any list.
     */
    public MembershipCard defaultCard;

    public CardListManager(FileManagerHub app) {
        this.appModel = app; 
        // Both come from OfflineService statics when the manager is built, so they must already be
        // set up by then.
        this.serviceModel = OfflineService.dataModel;
        this.cardDatabase = OfflineService.vipCardDatabase;

        MembershipCard defaultCard = new MembershipCard();
        defaultCard.setMoloKey("9527");
        defaultCard.setName("我是陌生人");
        defaultCard.setIntro("我是陌生人的自介");
        defaultCard.setIsNew(false);
        this.defaultCard = defaultCard;
    }

    /**
     * Removes at most one card whose key equals the given card's key. The loop must break right
     * after list.remove. Without the break, the next iterator.next would throw
     * ConcurrentModificationException. Each card already in the list must have a non-null key.
     */
    private static void removeCardFromList(List list, MembershipCard card) {
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            MembershipCard existingCard = (MembershipCard) iterator.next();
            if (existingCard.getMoloKey().equals(card.getMoloKey())) {
                list.remove(existingCard);
                break;
            }
        }
    }

    /**
     * Removing the card first keeps a repeated key from showing up twice. For example, a card that
     * moves from state 7 to state 5 leaves pendingCards and lands in approvedCards and allCards. A
     * state-3 card that can re-apply goes into reapplicableCards, reviewedCards and allCards. A
     * state not listed in the switch, such as 2, lands only in allCards, and states 6 and 8 land
     * in no list. The state must be non-null, because the switch unboxes it.
     */
    private void sortCard(MembershipCard card) {
        Log.i("GON", "try.addCard:" + card.toString());
        this.removeFromLists(card);

        switch (card.getState()) {
            case 1:
                newCards.add(card);
                break;
            case 3:
                if (card.isCanReApply()) {
                    reapplicableCards.add(card);
                } else {
                    nonReapplicableCards.add(card);
                }
                reviewedCards.add(card);
                break;
            case 4:
                rejectedCards.add(card);
                reviewedCards.add(card);
                break;
            case 5:
                approvedCards.add(card);
                break;
            case 7:
                pendingCards.add(card);
                break;
            case 9:
                if (card.isCanReApply()) {
                    reapplicableCards.add(card);
                } else {
                    nonReapplicableCards.add(card);
                }
                reviewedCards.add(card);
                break;
            case 10:
                rejectedCards.add(card);
                reviewedCards.add(card);
        }

        // Cards in states 6, 7 and 8 are kept out of the main list
        if (card.getState().intValue() != 6 && card.getState().intValue() != 7 && card.getState().intValue() != 8) {
            allCards.add(card);
        }
    }

    /**
     * Posts message 19138 carrying the code in a one-element Object array.
     */
    public static void postIntMessage(int messageCode) {
        Message message = new Message();
        message.what = 19138;
        message.obj = new Object[]{Integer.valueOf(messageCode)};
        DataManager.dispatchToService(message);
    }

    /**
     * Posts message 19238 carrying the text in a one-element Object array.
     */
    public static void postStringMessage(String text) {
        Message message = new Message();
        message.what = 19238;
        message.obj = new Object[]{text};
        DataManager.dispatchToService(message);
    }

    /**
     * Writes the card to the database first and then re-sorts it in memory. The list download and
     * the sync both take this path for every added or updated card.
     */
    void saveCard(MembershipCard card) {
        this.cardDatabase.updateCard(card);
        this.sortCard(card);
    }

    /**
     * Clears the card's key from all eight lists. sortCard calls this before re-adding a card, and
     * a sync delete calls it to drop the card.
     */
    void removeFromLists(MembershipCard card) {
        removeCardFromList(this.newCards, card);
        removeCardFromList(this.reapplicableCards, card);
        removeCardFromList(this.rejectedCards, card);
        removeCardFromList(this.allCards, card);
        removeCardFromList(this.approvedCards, card);
        removeCardFromList(this.pendingCards, card);
        removeCardFromList(this.nonReapplicableCards, card);
        removeCardFromList(this.reviewedCards, card);
    }

    public final void sendCardUpdateRequest(List cards) {
        // Action byte 1 in the state request.
        sendCardRequest(cards, 1);
    }

    /**
     * A linear search of allCards by key that returns null when nothing matches. It does the same
     * search as findCardByMoloKey, so cards in states 6 to 8 are never found.
     */
    public final MembershipCard findCardInList(String moloKey) {
        Iterator iterator = this.allCards.iterator();

        MembershipCard card;

        do {
            if (!iterator.hasNext()) {
                card = null;
                return card;
            }

            card = (MembershipCard) iterator.next();
        } while (!card.getMoloKey().equals(moloKey));

        return card;
    }

    /**
     * Packet layout: 80, 15, the action byte, the card count, and then each card's key string and
     * service ID int. CardStateResponse handles the reply. On success it runs a sync, and the end
     * result reaches CardUpdateListener, which posts message 19015, 19115 or 19215. Each card's
     * service ID must be non-null.
     */
    public final void sendCardRequest(List cards, int action) {
        CardUpdateListener listener = new CardUpdateListener(this);
        Packet packet = new Packet();
        packet.writeByte(80);
        packet.writeByte(15);
        packet.writeByte(action);
        packet.writeInt(cards.size());
        Iterator iterator = cards.iterator();

        while (iterator.hasNext()) {
            MembershipCard card = (MembershipCard) iterator.next();
            packet.writeString(card.getMoloKey());
            packet.writeInt(card.getServiceID().intValue());
        }

        Log.i("GON", this.getClass().getName() + ":我送了一包80_15!!:action=" + action);
        PacketSender.send(packet, new CardStateResponse(this, listener), 10000);
    }

    public final void requestCardListUpdate(List cards, ActionCallback callback) {
        // Flag byte 0 is sent; requestCardListUpdateSilently sends 1.
        this.sendCardListWithFlag(false, cards, callback);
    }

    public final void startSyncCards(DataCallback callback) {
        // Each call starts a new thread. SyncCardRunnable waits while syncInProgress is set, so
        // overlapping calls run one after another.
        new Thread(new SyncCardRunnable(this, callback)).start();
    }

    /**
     * The server's card data time moved (8,21,15): a list already loaded is synced, then the card
     * tab is told how many came (19003, CardEventNotifier). A list not loaded yet is fetched
     * whole when the tab first asks for it.
     */
    public final void syncChangedCards() {
        if (this.cardListLoaded) {
            startSyncCards(new CardEventNotifier(this));
        }
    }

    /**
     * CardInfoResponse uses this to reuse the cached card object. It returns null when no card in
     * allCards has the key.
     */
    public final MembershipCard findCardByMoloKey(String moloKey) {
        Iterator iterator = this.allCards.iterator();

        MembershipCard card;

        do {
            if (!iterator.hasNext()) {
                card = null;
                return card;
            }

            card = (MembershipCard) iterator.next();
        } while (!card.getMoloKey().equals(moloKey));

        return card;
    }

    /**
     * Packet layout: 80, 31, the card's key string, and its service ID int. The service ID must be
     * non-null.
     */
    public final void requestCardInfo(DataCallback callback, MembershipCard card) {
        String moloKey = card.getMoloKey();
        int serviceID = card.getServiceID().intValue();
        Packet packet = new Packet();
        packet.writeByte(80);
        packet.writeByte(31);
        packet.writeString(moloKey);
        packet.writeInt(serviceID);
        Log.i("GON", this.getClass().getName() + ":呼80_31!!");
        PacketSender.send(packet, new CardInfoResponse(this, callback, card), 10000);
    }

    /**
     * When the list is already loaded, onDone runs at once and nothing is sent. Otherwise the path
     * depends on whether a full list was downloaded earlier. If it was, the database rows are
     * sorted into the lists and a background sync follows. If not, the full list is requested (80,
     * 17, int 1, byte 0) and CardListResponse fills the lists.
     */
    public final void loadCardList(ActionCallback actionCallback) {
        if (this.cardListLoaded) {
            actionCallback.onDone();
        } else {
            // Only newCards is cleared here. The other lists stay free of duplicates because
            // sortCard removes each key before adding it.
            newCards.clear();
            if (appModel.getTransferHelper().cardInfo.isCardListDownloaded) {
                Log.i("GON", this.getClass().getName() + ":requestGetCardList From SQL!");

                for (BaseVipCard baseVipCard : (List<BaseVipCard>) cardDatabase.getAllCard()) {
                    MembershipCard card = new MembershipCard(baseVipCard);
                    this.sortCard(card);
                    Log.i("GON", this.getClass().getName() + ":" + card);
                }

                // The flag is set before the sync starts. A syncChangedCards call during that sync
                // therefore queues one more sync instead of being ignored.
                this.cardListLoaded = true;
                // SqlLoadCallback calls onDone whatever the sync's outcome, so the caller is
                // always released.
                startSyncCards(new SqlLoadCallback(this, actionCallback));
            } else {
                Packet packet = new Packet();
                packet.writeByte(80);
                packet.writeByte(17);
                packet.writeInt(1);
                packet.writeByte(0);
                Log.i("GON", this.getClass().getName() + ":我送了一包80_17!!");
                PacketSender.send(packet, new CardListResponse(this, actionCallback), 10000);
            }
        }
    }

    /**
     * Writes to the database only when the flag actually changes. The card is not re-sorted, but a
     * card taken from a list is the same object, so the lists show the change.
     */
    public final void markCardRead(MembershipCard card) {
        if (card.getIsNew()) {
            card.setIsNew(false);
            cardDatabase.updateCard(card);
        }
    }

    /**
     * Packet layout: 80, 38, the flag as byte 1 or 0, the count, and then each card's key string
     * and service ID int. The reply goes to ReApplyCardResponseHandler with the given callback.
     */
    public final void sendCardListWithFlag(boolean flag, List list, ActionCallback callback) {
        Packet packet = new Packet();
        packet.writeByte(80);
        packet.writeByte(38);
        packet.writeByte(flag ? 1 : 0);
        packet.writeInt(list.size());
        Log.d("GON", this.getClass().getName() + ":" + "size = " + list.size());
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            MembershipCard card = (MembershipCard) iterator.next();
            packet.writeString(card.getMoloKey());
            Log.d("GON", this.getClass().getName() + ":" + "getMoloKey = " + card.getMoloKey());
            packet.writeInt(card.getServiceID().intValue());
            Log.d("GON", this.getClass().getName() + ":" + "getServiceID = " + card.getServiceID());
        }

        Log.d("GON", this.getClass().getName() + ":" + "80_38");
        PacketSender.send(packet, new ReApplyCardResponseHandler(this, callback), 10000);
    }

    public final boolean isCardListLoaded() {
        return this.cardListLoaded;
    }

    /**
     * Type 1 checks reviewedCards, 2 checks pendingCards and 3 checks approvedCards. Any other
     * type returns false. Types 2 and 3 skip null entries.
     */
    public final boolean hasNewCardsOfType(int cardType) {
        Iterator iterator;
        switch (cardType) {
            case 1:
                iterator = this.reviewedCards.iterator();

                while (iterator.hasNext()) {
                    if (((MembershipCard) iterator.next()).getIsNew()) {
                        return true;
                    }
                }

                return false;
            case 2:
                iterator = this.pendingCards.iterator();

                MembershipCard card;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    card = (MembershipCard) iterator.next();
                } while (card == null || !card.getIsNew());

                return true;
            case 3:
                iterator = this.approvedCards.iterator();

                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    card = (MembershipCard) iterator.next();
                } while (card == null || !card.getIsNew());

                return true;
            default:
                return false;
        }
    }

    /**
     * Each call clears only the first new card of type 1 (reviewed) or 2 (pending); other types do
     * nothing. The break is required: saveCard re-sorts the card, which removes it from the list
     * being iterated and re-adds it, so continuing would throw ConcurrentModificationException.
     * Clearing every new card takes repeated calls, until hasNewCardsOfType returns false.
     */
    public final void markNewCardReadOfType(int cardType) {
        switch (cardType) {
            case 1:
                Iterator iterator = this.reviewedCards.iterator();

                while (iterator.hasNext()) {
                    MembershipCard card = (MembershipCard) iterator.next();
                    if (card.getIsNew()) {
                        card.setIsNew(false);
                        this.saveCard(card);
                        break;
                    }
                }

                return;
            case 2:
                iterator = this.pendingCards.iterator();

                while (iterator.hasNext()) {
                    MembershipCard card = (MembershipCard) iterator.next();
                    if (card.getIsNew()) {
                        card.setIsNew(false);
                        this.saveCard(card);
                        break;
                    }
                }
        }
    }

    public final void sendCardRetryRequest(List cards) {
        // Action byte 2 in the state request.
        sendCardRequest(cards, 2);
    }

    /**
     * The request is just 80, 74 with no body. CardDetailResponse resolves the returned keys
     * against the database.
     */
    public final void requestCardDetails(DataCallback callback) {
        Packet packet = new Packet();
        packet.writeByte(80);
        packet.writeByte(74);
        Log.i("GON", this.getClass().getName() + ":我送了一包80_74!!");
        PacketSender.send(packet, new CardDetailResponse(this, callback), 10000);
    }

    public final void sendCardRemoveRequest(List cards) {
        // Action byte 5 in the state request.
        sendCardRequest(cards, 5);
    }

    public final void requestCardListUpdateSilently(List cards) {
        // Sends flag byte 1 and ignores every outcome.
        sendCardListWithFlag(true, cards, new NoOpCallback(this));
    }
}
