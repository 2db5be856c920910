/*
 * Pulls batches of friend-category change records from the server, records newer notify times on
 * local categories, and queues a CategorySyncMission for each category whose notify time passed
 * its sync time. A run claims FriendManager.busy under the manager's lock, or sleeps 200 ms and
 * requeues itself if another run holds it. It sends the saved categoryCT as its starting time,
 * writes the newest record time back, and resubmits itself while full 50-record batches arrive.
 * Follow-up missions are queued after every batch that changed something, not only the last one.
 */
package gs.molo.moloapp.sync.category;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.database.BaseCategory;
import gs.molo.moloapp.sync.BaseMission;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import molo.friend.FriendManager;
import molo.molo.OfflineService;

public final class CategoryNotifySyncMission extends BaseMission {
	private final String logTag = "CategoryNotifySyncMission";
	private final long targetTime;
	private final short batchSize = 50;
	private final int retryDelayMs = 200;
	private FriendManager syncState;
	ExecutorService executor;

	/**
	 * Set by CategoryNotifyCallback and cleared before each send, so a null after waitForResponse
	 * is treated as a failure and requeued.
	 */
	Packet response;

	public CategoryNotifySyncMission(long targetTime, ExecutorService executor, FriendManager syncState) {
		this.targetTime = targetTime;
		this.executor = executor;
		this.syncState = syncState;
	}

	@Override
	public final int getPriority() {
		return 10;
	}

	@Override
	public final void run() {
		
		boolean locked = false;
		synchronized (syncState) {			
			
			if (this.syncState.busy) {
				locked = true;
			} else {
				this.syncState.busy = true;

				Log.i(logTag, "isSyncCategoryNotifyMission lock!");
			}
		}
		if (locked) {
			try {
				Thread.sleep(retryDelayMs);
			} catch (Exception ex) {}
			
			executor.submit(this);
		} else {
			try {
		
			boolean changed = false;
			
			// 先比較對方同步時間是否有較新
			ArrayList<BaseCategory> changedCategories = null;
			// categoryCT holds this sync's saved progress; a value of 0 is sent as 1.
			long lastTime = OfflineService.getDataModel().selfManager.getUserInfo().categoryCT;
			
			if (lastTime == 0) {
				lastTime = 1;				
			}
			
			Log.i(logTag, "開始同步通知時間! 目標時間：" + targetTime + " 目前已經同步的時間：" + lastTime);
			
			if (targetTime > lastTime) {
				
				// 對方的同步時間比自己新，開始進行同步作業
				// 自己同步時間 --> packet
				Packet packet = new Packet();
				// The request holds two header bytes, the last time as a long, sync type 1, then
				// the batch size as a short.
				packet.writeByte(9);
				packet.writeByte(43);
				packet.writeLong(lastTime); // 最後同步時間
				
				// 同步類型
				packet.writeByte(1);
				
				// 同步筆數
				packet.writeShort(batchSize);
			
				response = null;
				PacketSender.send(packet, new CategoryNotifyCallback(this));
				waitForResponse();
				if (response != null) {

					response.skip(2); // 跳過2byte的長度

					byte type = response.readByte(); // 0:失敗 1:成功 
															
					switch(type) {
					case 0:
						
						// On a failure reply its code byte is consumed, and the run ends with
						// nothing saved or requeued.
						response.readByte();
						break;
					case 1:
						
						// 通知同步完成目前同步時間
						long currentSyncTime = response.readLong();
						Log.i(logTag, "所有好友更新通知最後時間：" + currentSyncTime);
						
						// 共有幾筆要更新
						long num = response.readShort(); // 2byte(short)
						
						if (num > 0) {
						
							changedCategories = new ArrayList<BaseCategory>();
							
							// 解析資料							
							for (int i = 0; i < num; i++) {
								
								// Each record is an int category ID, a type byte and a long update
								// time, read in that order before any lookup.
								int categoryID = response.readInt(); // 4byte(int)
								byte modifyType = response.readByte(); // 1byte(byte) modify type
								long updateTime = response.readLong(); // update time 
								BaseCategory category = OfflineService.getDataModel().friendManager.getCategory(categoryID);
								
								// An unknown ID gets a new local category, so the switch below and
								// any follow-up mission have an object to update.
								if (category == null) {
									
									category = OfflineService.getDataModel().friendManager.insertCategory(categoryID);
								}
								
								// Example: a start of 1 with records at 120 and 90 leaves lastTime
								// at 120, which is written to categoryCT after the batch.
								if (updateTime > lastTime) {
									// 同步時間有則需要判斷同步時間有沒有比這次更新的時間還新
									// 有的話才需要更新
									lastTime = updateTime;
								}
								Log.i(logTag, "cid:" + categoryID + "   type =" + modifyType + "   updateTime:" + updateTime);
								
								// 和本地同步資料比較看有沒有較新
								// 有較新再進行資料更新!
								boolean categoryChanged = false;
								synchronized (category) {
									switch (modifyType) {
									// Delete records clear the category's players but do not mark
									// it changed, so no follow-up mission is queued for them.
									case -1: // 刪除												
										
										if (category != null) {											
											OfflineService.getDataModel().friendManager.clearCategoryPlayers(categoryID);
											Log.d("ddd", "刪除自訂類別:"+ categoryID);
										}
										break;
										
									case -54:	
										
										// Only a strictly newer time counts, so a repeated time
										// leaves the category untouched.
										if (category.getNotifyUpdateTime() < updateTime) {										
											category.setNotifyUpdateTime(updateTime);
											changed = true;
											categoryChanged = true;
											Log.d("ddd", "自訂類別:"+ categoryID);										
										}										
									}
								}
								
								// Only a category whose notify time changed in this record is listed.
								if (categoryChanged && !changedCategories.contains(category)) {
									
									// 更動有放入清單
									changedCategories.add(category);	
								}
							}	
							
							// 新增或修改本地類別清單
							OfflineService.getDataModel().friendManager.saveCategories(changedCategories);
						
							// 把同步清單時間記錄下來
							MyUserInfo myUserInfo = OfflineService.getDataModel().selfManager.getUserInfo();
							// categoryCT is written under the user-info lock and then persisted,
							// so the next run starts after this batch.
							synchronized (myUserInfo) {								
								myUserInfo.categoryCT = lastTime;
							}
							OfflineService.getDataModel().selfManager.saveUserInfo();
						} else {
							
							// 沒有需要更新資料
							changedCategories = null;
							changed = false;
						}
						
						Log.i(logTag, "num:" + num);
						
						// A resubmitted run starts from the categoryCT just saved.
						if (num >= batchSize) {
							
							// 這次同步還沒完全結束，要繼續進行預先同步
							this.executor.submit(this);
							Log.i(logTag, "同步尚未完成！繼續提交下一個任務！目標時間:" + targetTime);
						}
						break;					
					}
				} else {
					
					// 如果錯誤需要重新溶入排程
					this.executor.submit(this);
				}				
			}
			
			// 如果資料有更動，下達更新類別明細同步指令
			if (changed && changedCategories != null) {
				
				for(BaseCategory bc : changedCategories) {
					
					// A category already synced up to its notify time is skipped.
					if (bc.getNotifyUpdateTime() > bc.getSyncTime()){
						
						this.executor.submit(new CategorySyncMission(((FriendCategory)bc).getNotifyUpdateTime(), (FriendCategory)bc, syncState, executor));						
					}
				}
			}
		
			} finally {
			// The flag is released on every exit path, including exceptions, so later runs do not
			// keep requeuing.
			synchronized (syncState) {			
				
				syncState.busy = false;
				Log.i(logTag, "isSyncNotifyMission unlock!");
			}
			}
		}
	}
}
