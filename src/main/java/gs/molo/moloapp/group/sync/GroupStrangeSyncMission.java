/*
 * Pulls pages of chat-user records from the server and applies them locally. Each run starts from
 * the timestamp saved in the "GroupStrangeNotifyTime" preference and continues until that
 * timestamp reaches the target time. A run takes a lock flag on the shared MissionState, sends one
 * request, blocks for the reply, and updates names and icons. It then saves the new timestamp and
 * resubmits itself while records keep arriving. When paging ends, completion is signalled and the
 * group list refreshed.
 */
package gs.molo.moloapp.group.sync;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.database.BaseChatUserInfo;
import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.sync.BaseMission;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.MissionState;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class GroupStrangeSyncMission extends BaseMission
{
    long notifyTime;
    /**
     * Stays null when no reply has been set by the time waitForResponse returns; the run then
     * saves nothing and does not signal completion.
     */
    Packet response;

    private final short commandId;
    private ExecutorService executor;
    private MissionState syncState;
    /**
     * Maps each key to the icon value whose download was last started. The same instance is
     * resubmitted for later pages, so this map spans the whole sync.
     */
    private HashMap iconTimes;
    private long targetTime;

    public GroupStrangeSyncMission(long time, ExecutorService executor, MissionState state)
    {
        commandId = 25;
        targetTime = time;
        this.executor = executor;
        syncState = state;
        iconTimes = new HashMap();
    }

    @Override
    public final int getPriority()
    {
        return 10;
    }

    @Override
    public final void run()
    {
        // The flag is tested and set in one synchronized block, so two missions sharing syncState
        // cannot both proceed.
        boolean busy = false;
        synchronized(syncState)
        {
            if(syncState.strangeSyncLocked)
            {
                busy = true;
            }
            else
            {
                syncState.strangeSyncLocked = true;
                Log.i("GroupStrangeSyncMission", "Group isStrangeSyncNotifyMission lock!");
            }
        }
        // Another strange-group sync holds the lock: wait briefly and queue this mission again.
        if(busy)
        {
            try
            {
                Thread.sleep(200L);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            executor.submit(this);
            Log.i("GroupStrangeSyncMission", AppUtils.getStringById(R.string.mission_Repeat));
            return;
        }
        // An unsaved timestamp defaults to 0, so the first request asks from 0.
        notifyTime = ((Long)AppHelper.loadPreference(OfflineService.instance, "MoloApp", 1, "GroupStrangeNotifyTime", Long.valueOf(0L), 3)).longValue();
        int done = 0;
        
        // Example: target 500 with 100 saved sends a request; once 500 is saved, a run with the
        // same target goes straight to completion.
        if(targetTime > notifyTime)
        {
            Log.i("GroupStrangeSyncMission", (new StringBuilder("\u76EE\u6A19\u6642\u9593:")).append(targetTime).append(" \u6253\u51FA\u6642\u6233:").append(notifyTime).toString());
            Packet packet = new Packet();
            packet.writeByte(9);
            packet.writeByte(44);
            packet.writeLong(notifyTime);
            packet.writeShort(25);
            PacketSender.send(packet, new SyncResponseHandler(this), 10000, true);
            
            // The lock stays held while this executor thread waits.
            waitForResponse();
            
            if(response != null)
            {
                // Reply layout: two bytes skipped, then the page's last timestamp and its record
                // count.
                response.seek(2);
                long lastTime = response.readLong();
                int real_count = response.readInt();
                Log.d("GroupStrangeSyncMission", (new StringBuilder("lastTime:")).append(lastTime).append(" \u7B46\u6578:").append(real_count).toString());
                for(int j = 0; j < real_count; j++)
                {
                    // Each record skips two bytes from the current read position, then holds key,
                    // name and icon value.
                    response.seek(2 + response.getPosition());
                    String molokey = response.readString();
                    String name = response.readString();
                    long headIcon = response.readLong();
                    Log.d("GroupStrangeSyncMission", (new StringBuilder("molokey:")).append(molokey).toString());
                    Log.d("GroupStrangeSyncMission", (new StringBuilder("name:")).append(name).toString());
                    Log.d("GroupStrangeSyncMission", (new StringBuilder("headIcon:")).append(headIcon).toString());
                    BaseChatUserInfo baseChatInfo = OfflineService.dataModel.chatManager.getChatUserInfo(molokey);
                    if(baseChatInfo != null)
                    {
                        baseChatInfo.setName(name);
                        // A download starts only when the icon differs from the stored one and
                        // differs from the value already requested for this key. For example, with
                        // 7 stored, 9 in the reply and an empty map, one download starts; a later
                        // page repeating 9 starts none.
                        if(baseChatInfo.getIcon() != headIcon && (iconTimes.get(molokey) == null || ((Long)iconTimes.get(molokey)).longValue() != headIcon))
                        {	   
                            iconTimes.put(molokey, Long.valueOf(headIcon));
                            
                            String imagePath = FileUtils.getImagePath((new StringBuilder()).append(OfflineService.dataModel.selfManager.getUserInfo().getMoloid()).toString(), (new StringBuilder("G")).append(molokey).toString());
                            // The download goes to a "_temp" path and the callback renames it only
                            // on success, so a failed download leaves the existing image in place.
                            String tempImagePath = FileUtils.getImagePath((new StringBuilder()).append(OfflineService.dataModel.selfManager.getUserInfo().getMoloid()).toString(), (new StringBuilder("G")).append(molokey).append("_temp").toString());
                            File imageFile = new File(imagePath);
                            File tempFile = new File(tempImagePath);
                            RequestManager2 requestManager = OfflineService.httpHelper;
                            
                            RequestListener2 callback = new GroupIconDownloadCallback(this, tempFile, imageFile);
                            RequestManager2.post(callback, (new StringBuilder("https://picapp.chatservice.example/pic/")).append(molokey).toString(), tempImagePath, null);
                            
                        }
                        baseChatInfo.setIcon(headIcon);
                        OfflineService.dataModel.chatManager.updateChatUserInfo(baseChatInfo);
                    }
                }

                // A non-empty page may have successors: its lastTime is saved and the mission is
                // resubmitted. That queued run can find the lock still held below, in which case
                // it waits and retries.
                if(real_count != 0)
                {
                    done = 0;
                    AppHelper.savePreference(OfflineService.instance, "MoloApp", 2, "GroupStrangeNotifyTime", Long.valueOf(lastTime), 3);
                    executor.submit(this);
                    Log.d("GroupStrangeSyncMission", (new StringBuilder(AppUtils.getStringById(R.string.group_before_sync_go_next))).append(lastTime).toString());
                }else
                {
                    // An empty page ends paging; if lastTime is 0, the target is saved instead, so
                    // the next run's check ends the sync.
                    if(lastTime == 0L)
                    {
                        AppHelper.savePreference(OfflineService.instance, "MoloApp", 2, "GroupStrangeNotifyTime", Long.valueOf(targetTime), 3);
                        Log.d("GroupStrangeSyncMission", (new StringBuilder(AppUtils.getStringById(R.string.group_before_sync_complete))).append(targetTime).toString());
                    } else
                    {
                        AppHelper.savePreference(OfflineService.instance, "MoloApp", 2, "GroupStrangeNotifyTime", Long.valueOf(lastTime), 3);
                        Log.d("GroupStrangeSyncMission", (new StringBuilder(AppUtils.getStringById(R.string.group_before_sync_complete))).append(lastTime).toString());
                    }
                    done = 1;
                }
                ModuleHub servicehub = OfflineService.serviceLocator;
                // Posted after every reply, whether or not more pages follow.
                Message message = MessageFactory.create(10055);
                OfflineService.dataModel.postMessage(message);
            }
        }
        else
        {
            done = 1;
            Log.d("GroupStrangeSyncMission", AppUtils.getStringById(R.string.group_sync_done));
        }
        // Fires only on the final page or when nothing needed fetching; a missing reply or a
        // non-empty page skips it.
        if(done != 0)
        {
            OfflineService.instance.getEventBus().onStrangeSyncFinished();
            OfflineService.instance.getEventBus().refreshGroupList();
        }
        
        // Released at the end even after resubmitting, which lets the queued run take the lock.
        synchronized(syncState)
        {
            syncState.strangeSyncLocked = false;
            Log.i("GroupStrangeSyncMission", "Group isStrangeSyncNotifyMission unlock!");
        }
    }
    
}
