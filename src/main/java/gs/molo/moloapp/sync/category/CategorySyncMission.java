/*
 * Fetches the details of one friend category when its notify time is newer than its sync time, and
 * stores any changed type or name. A run proceeds only if FriendManager.syncing is clear and it
 * can claim the category's own syncing flag; otherwise it sleeps 100 ms and requeues itself. After
 * a successful reply it always advances the category's sync time. It saves and reloads categories
 * only when something changed, and releases the category flag in finally.
 */
package gs.molo.moloapp.sync.category;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.sync.BaseMission;

import java.util.concurrent.ExecutorService;

import molo.Data.Extra.AppHelper;
import molo.friend.FriendManager;
import molo.molo.OfflineService;

public final class CategorySyncMission extends BaseMission {
	private final String logTag = "CategorySyncMission";
	private final long targetTime;	
	private final short batchSize = 50;
	private final FriendCategory category;
	private FriendManager syncState;
	ExecutorService executor;
	
	Packet response;

	public CategorySyncMission(long targetTime, FriendCategory category, FriendManager syncState, ExecutorService executor) {
		this.targetTime = targetTime;
		this.category = category;
		this.syncState = syncState;
		this.executor = executor;
	}

	@Override
	public final int getPriority() {
		return 10;
	}

	@Override
	public final void run() {
		// 設定flag避免重覆同步
		
		if (this.category != null) {
			
			boolean locked = false;
			boolean managerLocked = false;
			// The manager's syncing flag is only read here, and it is separate from the busy flag
			// held by CategoryNotifySyncMission.
			synchronized (this.syncState) {
				managerLocked = this.syncState.syncing;
			}
			
			if (!managerLocked) {
				
				synchronized (this.category) {
					
					if (this.category.syncing) {
						locked = true;
					} else {
						this.category.syncing = true;
					}
				}
			} else {
				
				locked = true;
			}
	
			// When the manager flag was set, the category flag was never claimed, so this path
			// skips the finally below and leaves that flag alone.
			if (locked || managerLocked) {
				
				try {
					Thread.sleep(100);
				} catch (Exception ex) {}

				// 重新排入佇列
				this.executor.submit(this);
			} else {
				try {
			
				// 先比較對方同步時間是否有較新
				long lastTime = category.getSyncTime();
				
				Log.i(logTag, "currentSyncTime:" + lastTime + "  destTime:" + targetTime);
				
				if (lastTime < targetTime) {
					
					// 對方的同步時間比自己新，開始進行同步作業
					// 自己同步時間 --> packet
					Packet packet = new Packet();
					// The request holds header byte 10, data type 1, the category ID as an int,
					// then the last sync time as a long.
					packet.writeByte(10); // 類別明細同步
									
					// 同步資料類型
					packet.writeByte(1);
					
					// 類別id
					packet.writeInt((int)category.getCategoryID());
					
					// 目前最後同步時間							
					packet.writeLong(lastTime);					
					
					PacketSender.send(packet, new CategorySyncCallback(this));
					waitForResponse();
					if (response != null) {
																									
						response.skip(2); // 跳過2byte的長度
	
						byte resultType = response.readByte();
						// 0: failed; the reply carries no category to store
						if (resultType != 1) {
							// This return still passes through finally, so the category flag is
							// released.
							return;
						}
						
						// 類別id
						int categoryID = response.readInt(); // 4byte int
						
						// 同步時間
						long currentSyncTime = response.readLong(); // 8byte
						
						// 修改類型
						byte modifyFlag = response.readByte();
						
						synchronized (this.category) {
							
							// Optional fields follow in bit order, so the type byte is read before
							// the name; for example, modifyFlag 3 reads both and 2 reads only the
							// name.
							if (AppHelper.isBitSet(modifyFlag, 0)) {
								
								this.category.setType(response.readByte());
							}
												
							if (AppHelper.isBitSet(modifyFlag, 1)) {
	
								String categoryName = response.readString();
								
								this.category.setName(categoryName);
							}
							
							// Sync time advances even when modifyFlag is 0, so the same target is
							// not fetched again.
							this.category.setSyncTime(currentSyncTime);
						}
						
						// A category without a name is updated in memory but not persisted here.
						if (modifyFlag != 0 && this.category.getName() != null) {
							
							// 有修過才要儲存資料								
							// 做分群明細儲存
							OfflineService.getDataModel().friendManager.updateCategories(new FriendCategory[] {this.category});
													
							// 重新載入親友列表
							OfflineService.getDataModel().friendManager.getCategories();
							
							// 通知更新親友列表
							DataManager.dispatchToService(MessageFactory.create(10050));						
						}
					} else {

						// The run requeues while still holding the category flag, so if the new
						// run starts first, it sees the flag set and waits again.
						this.executor.submit(this);
					}
				}
				} finally {
				// 回復flag，讓下次有機會繼續進行同步作業
				synchronized (this.category) {
					this.category.syncing = false;
				}
				}
			}
		}
	}
}
