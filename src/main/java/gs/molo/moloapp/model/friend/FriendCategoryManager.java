/*
 * Holds the friend-category state behind the category screens and sends the create, edit and
 * delete requests. Categories live in the FriendManager's shared DataManager collections:
 * contactItems, an ordered list of int ids, and contactIndex, which maps an id to its
 * FriendCategory. Three lists back member picking: allFriends holds the players of category 0,
 * visibleFriends the candidates still offered, and categoryFriends the chosen members.
 * excludeFriends and restoreFriend move users between the last two. Results reach the UI as
 * messages via DataManager.dispatchToService, while the Category*Callback classes handle replies
 * and write back through model and running.
 */
package gs.molo.moloapp.model.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FriendManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

public final class FriendCategoryManager {
   private Handler handler;
   private List allFriends;
   private ConcurrentHashMap pendingMap;
   private List categoryFriends;
   /**
    * Set to true by the constructor and at the start of deleteCategories; CategoryDeleteCallback
    * clears it on a reason-1 refusal, which stops the rest of the batch and skips the contact-list
    * rebuild.
    */
   boolean running;
   private List categories;
   FriendManager model;
   /**
    * True only until the first loadCategories call, which is the one call that asks the model to
    * fetch categories.
    */
   private boolean initialized;
   private List visibleFriends;

   public FriendCategoryManager(FriendManager friendManager) {
      this.running = true;
      this.initialized = true;
      this.pendingMap = new ConcurrentHashMap();
      this.categories = new ArrayList();
      this.allFriends = new ArrayList();
      this.categoryFriends = new ArrayList();
      this.visibleFriends = new ArrayList();
      this.model = friendManager;
   }

   /**
    * Request layout: bytes 9 and 22, then the int id; the id also goes into extra so the reply
    * handler knows which category to drop.
    */
   private synchronized void deleteCategory(int categoryId) {
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(22);
      packet.writeInt(categoryId);
      PacketListener callback = new CategoryDeleteCallback(this, this.handler);
      callback.extra = Integer.valueOf(categoryId);
      PacketSender.send(packet, callback, 10000);
   }

   /**
    * The first call triggers model.getCategories(); every call then reports the ids in
    * contactItems order, each resolved through contactIndex, as message 10042. An id missing from
    * contactIndex adds null to the result.
    */
   public final void loadCategories() {
      if(this.initialized) {
         this.model.getCategories();
         this.initialized = false;
      }

      ArrayList result = new ArrayList();
      synchronized(OfflineService.lock) {
         Iterator iterator = this.model.dataManager.contactItems.iterator();

         while(iterator.hasNext()) {
            int categoryId = ((Integer)iterator.next()).intValue();
            FriendCategory category = (FriendCategory)this.model.dataManager.contactIndex.get(categoryId);
            result.add(category);
         }
      }

      DataManager.dispatchToService(MessageFactory.create(10042, result));
   }

   /**
    * Request layout: bytes 9 and 23, the int id, the name, short counts of added and removed
    * users, then every added id followed by every removed id as longs. extra keeps [added,
    * removed] in that order for CategoryEditCallback.
    */
   public final void updateCategory(int categoryId, String name, List added, List removed) {
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(23);
      packet.writeInt(categoryId);
      packet.writeString(name);
      packet.writeShort((short)added.size());
      packet.writeShort((short)removed.size());
      ArrayList changes = new ArrayList();
      changes.add(added);
      changes.add(removed);
      Iterator iterator = added.iterator();

      while(iterator.hasNext()) {
         ChatUser user = (ChatUser)iterator.next();
         packet.writeLong(user.getMoloid());
      }

      iterator = removed.iterator();

      while(iterator.hasNext()) {
         ChatUser user = (ChatUser)iterator.next();
         packet.writeLong(user.getMoloid());
      }

      PacketListener callback = new CategoryEditCallback(this, this.handler);
      callback.extra = changes;
      PacketSender.send(packet, callback, 10000);
   }

   /**
    * categoryFriends becomes a copy of the category's members, and visibleFriends is reset to all
    * of allFriends. Members are therefore still offered as candidates until excludeFriends removes
    * them. The category itself goes out as message 10043.
    */
   public final void selectCategory(Long categoryId) {
      FriendCategory category = (FriendCategory)this.model.dataManager.contactIndex.get(categoryId.intValue());
      this.categoryFriends.clear();
      this.categoryFriends.addAll(category.members);
      this.visibleFriends.clear();
      this.visibleFriends.addAll(this.allFriends);
      DataManager.dispatchToService(MessageFactory.create(10043, category));
   }

   /**
    * Matches case-insensitively by substring on the show name, over visibleFriends only; e.g.
    * query "an" matches "Ann" and "Brian". An empty query matches every visible friend, since
    * contains("") is true.
    */
   public final void searchFriends(String query) {
      ArrayList matches = new ArrayList();
      Iterator iterator = this.visibleFriends.iterator();

      while(iterator.hasNext()) {
         ChatUser user = (ChatUser)iterator.next();
         String showName = user.getShowName();
         String lowerName = showName.toLowerCase();
         String lowerQuery = query.toLowerCase();
         if(lowerName.contains(lowerQuery)) {
            matches.add(user);
         }
      }

      DataManager.dispatchToService(MessageFactory.create(10051, matches));
   }

   /**
    * Request layout: bytes 9 and 21, the name, a short member count, then each member's long id;
    * members goes into extra so the reply can assign them to the new category.
    */
   public final void createCategory(String name, List members) {
      Packet packet = new Packet();
      packet.writeByte(9);
      packet.writeByte(21);
      packet.writeString(name);
      packet.writeShort((short)members.size());
      Iterator iterator = members.iterator();

      while(iterator.hasNext()) {
         ChatUser user = (ChatUser)iterator.next();
         packet.writeLong(user.getMoloid());
      }

      PacketListener callback = new CategoryCreateCallback(this, this.handler);
      callback.extra = members;
      PacketSender.send(packet, callback, 10000);
   }

   /**
    * Removes users from the candidates and appends them to categoryFriends; users already in
    * categoryFriends are appended again.
    */
   public final void excludeFriends(List users) {
      Iterator iterator = users.iterator();

      while(iterator.hasNext()) {
         ChatUser user = (ChatUser)iterator.next();
         if(this.visibleFriends.contains(user)) {
            this.visibleFriends.remove(user);
         }
      }

      this.categoryFriends.addAll(users);
   }

   /**
    * Sends one delete request per id for as long as running stays true. If running is still true
    * once the ids are used up, remaining is sorted by the model and contactItems is rebuilt from
    * it under the lock. The FriendManager is then notified and message 10040 is sent. contactIndex
    * entries are removed one by one by CategoryDeleteCallback.
    */
   public final void deleteCategories(List categoryIds, List remaining) {
      this.running = true;
      Iterator iterator = categoryIds.iterator();

      while(true) {
         // a refused delete clears running and stops the remaining ones
         if(iterator.hasNext() && this.running) {
            int categoryId = ((Integer)iterator.next()).intValue();
            this.deleteCategory(categoryId);
            continue;
         }

         // When a refusal has cleared running, contactItems is left as it was and no 10040 message
         // is sent.
         if(this.running) {
            this.model.sortCategories(remaining);
            synchronized(OfflineService.lock) {
               this.model.dataManager.contactItems.clear();
               Iterator categoryIterator = remaining.iterator();

               while(categoryIterator.hasNext()) {
                  FriendCategory category = (FriendCategory)categoryIterator.next();
                  int categoryId = ((Long)category.getCategoryID()).intValue();
                  this.model.dataManager.contactItems.add(Integer.valueOf(categoryId));
               }
            }

            OfflineService.getDataModel().friendManager.notifyRelationChanged();
            DataManager.dispatchToService(MessageFactory.create(10040));
         }

         return;
      }
   }

   /**
    * The reverse of excludeFriends; the user is appended to visibleFriends even when already
    * there.
    */
   public final void restoreFriend(ChatUser user) {
      if(this.categoryFriends.contains(user)) {
         this.categoryFriends.remove(user);
      }

      this.visibleFriends.add(user);
   }

   public final void showCategoryFriends() {
      DataManager.dispatchToService(MessageFactory.create(10044, this.categoryFriends));
   }

   /**
    * Replaces both shared collections with categoryList in the given order, reloads allFriends
    * from the players of category 0, and reports the list as message 10042.
    */
   public final void setCategories(List categoryList) {
      synchronized(OfflineService.lock) {
         this.model.dataManager.contactItems.clear();
         this.model.dataManager.contactIndex.clear();
      }

      this.allFriends.clear();
      Iterator iterator = categoryList.iterator();

      while(iterator.hasNext()) {
         FriendCategory category = (FriendCategory)iterator.next();
         int categoryId = ((Long)category.getCategoryID()).intValue();
         this.model.dataManager.contactItems.add(Integer.valueOf(categoryId));
         this.model.dataManager.contactIndex.put(categoryId, category);
      }

      this.allFriends = this.model.getCategoryPlayers(0);
      DataManager.dispatchToService(MessageFactory.create(10042, categoryList));
   }

   public final void showVisibleFriends() {
      DataManager.dispatchToService(MessageFactory.create(10045, this.visibleFriends));
   }

   /**
    * Empties both picker lists without sending a message; allFriends is kept, so
    * resetVisibleFriends can refill the candidates.
    */
   public final void clearSelection() {
      this.categoryFriends.clear();
      this.visibleFriends.clear();
   }

   /**
    * visibleFriends becomes a copy of allFriends, while message 10049 carries allFriends itself.
    */
   public final void resetVisibleFriends() {
      this.visibleFriends.clear();
      this.visibleFriends.addAll(this.allFriends);
      DataManager.dispatchToService(MessageFactory.create(10049, this.allFriends));
   }
}
