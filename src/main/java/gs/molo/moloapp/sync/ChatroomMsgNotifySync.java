/*
 * Pulls batches of chat-room notify records from the server and turns them into per-room read and
 * message sync missions. A run first claims ChatManager.syncing. If another run holds it, the run
 * sleeps and resubmits itself. Holding the flag, it sends one request from the stored last time
 * and raises room notify times from the reply. It saves the newest record time and resubmits
 * itself while full batches arrive. Once caught up, it queues follow-up missions for rooms behind
 * their notify times, and finally releases the flag.
 */
package gs.molo.moloapp.sync;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.database.BaseChatRoom;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.sync.BaseMission;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import molo.Data.Extra.AppHelper;

public final class ChatroomMsgNotifySync extends BaseMission {
	private final String logTag = "ChatroomMsgNotifySync";	
	private final short batchSize = 50;
	private final long targetTime;
	/**
	 * This is an instance field, so it stays true across resubmitted rounds of this object until a
	 * round completes, even after the preference flag is cleared.
	 */
	private boolean resetReadTimes = false;
	private ChatManager chatRoomManager;
	
	private ExecutorService executor;

	/**
	 * Set by ChatroomMsgNotifyCallback and cleared before each send, so a null after
	 * waitForResponse means the request failed.
	 */
	Packet response;

	public ChatroomMsgNotifySync(long targetTime, ExecutorService executor, ChatManager chatRoomManager) {
		this.targetTime = targetTime;
		this.executor = executor;
		this.chatRoomManager = chatRoomManager;
	}

	@Override
	public final int getPriority() {
		return 10;
	}

	@Override
	public final void run() {
		
		// The check and set happen inside the manager lock so only one run owns syncing; the lock
		// is dropped before the network work.
		boolean locked = false;
		synchronized (chatRoomManager) {			
			
			if (this.chatRoomManager.syncing) {
				locked = true;
			} else {
				this.chatRoomManager.syncing = true;

				Log.i(logTag, "isSyncNotifyMission lock!");
			}
		}
		if (locked) {
			try {
				Thread.sleep(200);
			} catch (Exception ex) {
				
			}
			
			executor.submit(this);
		} else {
			try {
		
			boolean completed = false;
			
			// 先比較對方同步時間是否有較新
			// 取得最後讀取時間
			long lastTime = (Long) AppHelper.getPreference("LAST_CHATROOM_MESSAGE_TIME", 0l, Long.class);
			
			// A stored time of 0 is sent as 1.
			if (lastTime == 0) {
				lastTime = 1;				
			}
			
			// While SyncReadNumberFlag is on (the default), every round restarts from time 1 and
			// clears read times. It is turned off after the first successful round, whether a
			// full batch leads to another round or not.
			boolean resetReadNumber = (Boolean) AppHelper.getPreference("SyncReadNumberFlag", true, Boolean.class);
			
			if (resetReadNumber) {
				
				lastTime = 1;
				resetReadTimes = true;
			}
			
			// Example: stored time 400 with targetTime 400 means nothing newer, so the run counts
			// as completed and only dispatches follow-up missions.
			if (targetTime > lastTime) {
				
				// 對方的同步時間比自己新，開始進行同步作業
				Packet packet = new Packet();
				// The request holds two header bytes, the last time as a long, sync type 1, then
				// the batch size as a short.
				packet.writeByte(8);
				packet.writeByte(42); // 同步訊息更新通知
				packet.writeLong(lastTime); // 最後同步時間
				
				// 同步類型
				packet.writeByte(1);
				
				// 同步筆數
				packet.writeShort(batchSize);
			
				response = null;
				PacketSender.send(packet, new ChatroomMsgNotifyCallback(this));
				waitForResponse();
				if (response != null) {
					
					response.skip(2); // 跳過2byte的長度
	
					byte type = response.readByte(); // 0:失敗 1:成功 
															
					switch(type) {
					// On a failure reply its one byte is consumed, and this run neither resubmits
					// nor dispatches follow-up missions.
					case 0:
						
						response.readByte();
						break;
					case 1:
						
						// 通知同步完成目前同步時間
						long currentSyncTime = response.readLong();
						
						// 共有幾筆要更新
						long num = response.readShort(); // 2byte(short)
						
						if (num > 0) {
							
							// 解析資料
							List<BaseChatRoom> changedRooms = new ArrayList<BaseChatRoom>();
							
							for (int i = 0; i < num; i++) {
								
								long syncTime = response.readLong(); // sync time
								
								// Example: records at 300 and 450 after a start of 1 leave
								// lastTime at 450, which becomes the next round's starting time.
								if (syncTime > lastTime) {
									
									lastTime = syncTime;
								}
								
								String chatRoomID = response.readString(); // 聊天室ID								
								byte msgType = response.readByte(); // type 100:新訊息通知 101:已讀通知
								
								BaseChatRoom chatRoom = chatRoomManager.getChatRoomOrCreate(chatRoomID);
								
								// Zeroing comes before the type switch, so a 101 record can raise
								// readNotifyTime again from 0 in the same pass.
								if (resetReadTimes && chatRoom != null) {
									
									chatRoom.setLastReadTime(0);
									chatRoom.setReadNotifyTime(0);
								}
								
								if (chatRoom == null) {
									
									Log.i("debug", "chatroom null:" + chatRoomID);
								} else {
	
									boolean updated = false;
									synchronized (chatRoom) {
										
										switch (msgType) {
										case 100:
											
											if (chatRoom.getMsgNotifyTime() < syncTime) {
												
												// 確認時間比較早才更新
												chatRoom.setMsgNotifyTime(syncTime);
												updated = true;
											}											
											break;
											
										case 101:
											
											if (chatRoom.getReadNotifyTime() < syncTime) {
												
												// 確認時間比較早才更新
												chatRoom.setReadNotifyTime(syncTime);								
												
												updated = true;
											}
											break;
											
										}
									
										// The contains check uses equals, so a room named by
										// several records reaches updateRooms once.
										if (updated && !changedRooms.contains(chatRoom)) {
											
											changedRooms.add(chatRoom);
										}
									}
								}
							}
							
							if (changedRooms.size() > 0) {
								
								BaseChatRoom[] rooms = new BaseChatRoom[changedRooms.size()];
								changedRooms.toArray(rooms);
								chatRoomManager.updateRooms(rooms);
							}
							
							// This is saved even when no room changed, so the next round still
							// moves past these records.
							AppHelper.setPreference("LAST_CHATROOM_MESSAGE_TIME", lastTime, Long.class);
						}
						
						// A full batch means more records may wait. The run requeues itself
						// without dispatching follow-up missions, which wait for the final short
						// batch.
						if (num >= batchSize) {
							
							// 這次同步還沒完全結束，要繼續進行預先同步
							if (resetReadNumber) {
								
								AppHelper.setPreference("SyncReadNumberFlag", false, Boolean.class);
							}
							this.executor.submit(this);
							
							break;
						} else {
							
							completed = true;
							resetReadTimes = false;
							if (resetReadNumber) {
								AppHelper.setPreference("SyncReadNumberFlag", false, Boolean.class);
							}
						}
						break;
					}
					
				} else {
	
					// 如果錯誤需要重新溶入排程
					this.executor.submit(this);
				}	
			} else {
				
				completed = true;
				resetReadTimes = false;
			}
			
			// All read syncs are submitted before any message sync.
			if (completed) {
				
				// 下達同步指令
				List<? extends BaseChatRoom> chatRooms = chatRoomManager.getRoomList();
				// 先處理已讀
				for(BaseChatRoom room : chatRooms) {
					
					if (room != null && 
						room.getReadNotifyTime() > room.getLastReadTime()) {
						
						Log.i("debug", "{11,5}加入已讀更新任務：" + room.getChatRoomID());
						this.executor.submit(new ChatroomReadSyncMission(room.getChatRoomID(), room.getReadNotifyTime(), executor, chatRoomManager));
					}
				}
				
				for(BaseChatRoom room : chatRooms) {
					
					if (room != null && 
							room.getMsgNotifyTime() > room.getLastMsgTime()) {
						Log.i("debug", "{11,3}加入更新任務：" + room.getChatRoomID());
						this.executor.submit(new ChatroomMsgSyncMission(room.getChatRoomID(), room.getMsgNotifyTime(), executor, chatRoomManager));
					}
				}
			}
			
			} finally {
			// This runs on every exit path, including exceptions, so syncing cannot stay set and
			// leave later runs requeuing.
			synchronized (this.chatRoomManager) {			
				
				this.chatRoomManager.syncing = false;
				Log.i(logTag, "isSyncNotifyMission unlock!");
			}
			}
		}
	}
}
