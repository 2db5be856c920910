/*
 * Keeps per-type badge values and pending texts in memory and mirrors them into a five-field,
 * comma-separated OtherStatus preference. refreshCounts recomputes the friend count, sets the
 * add-friend text and dispatches message 10056. It then launches StickerLoader on the service's
 * handler and NewsCountChecker on a new thread, which later update values 2 and 3 and
 * newFriendCount on this same object. updateStatus writes a value back and saves the whole status
 * string, and resetStatus zeroes every saved field.
 */
package molo.Data;

import gs.molo.moloapp.model.DataManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.addfriend.AddFriendActivity;
import molo.molo.OfflineService;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

public final class StatusManager
{
	Context context;
	/**
	 * Window, in seconds, within which a friend counts as newly added.
	 */
	public static long ONE_DAY_SECONDS = 86400;
    // 五个状态值，以逗号分隔
    public final String defaultStatus = "0,0,0,0,0";
    /**
     * Both maps key boxed int types to strings; a type with no entry reads back as "0".
     */
    HashMap pendingTexts = new HashMap();
    HashMap values = new HashMap();
    /**
     * Raised here, in the sticker callback and on the news thread; reset to 0 at the start of each
     * refreshCounts.
     */
    int newFriendCount = 0;
    
    /**
     * setAddFriendText stores under type 3; any type with no entry returns "0".
     */
    public final String getPendingText(int type)
    {
        String result;
        
        if (this.pendingTexts.get(Integer.valueOf(type)) != null)
        {
            result = ((String)this.pendingTexts.get(Integer.valueOf(type)));
        }
        else
        {
            result = "0";
        }
        
        return result;
    }
    
    public final String getValue(int type)
    {
        String result;
        
        if (this.values.get(Integer.valueOf(type)) != null)
        {
            result = ((String)this.values.get(Integer.valueOf(type)));
        }
        else
        {
            result = "0";
        }
        
        return result;
    }
    
    public final void setValue(int type, String value)
    {
        this.values.put(Integer.valueOf(type), value);
    }
    
    public StatusManager(Context context)
    {
        this.context = context;
    }
    
    public final void setAddFriendText(String text)
    {
        this.pendingTexts.put(Integer.valueOf(3), text);
    }
    
    public final void refreshCounts()
    {
    	this.newFriendCount = 0;
    	List<? extends ChatRoom> contacts = OfflineService.dataModel.friendManager.getFriends();
        ArrayList<String> waitFriendList = AppHelper.loadList(OfflineService.instance, AddFriendActivity.waitFriendClickKey, AddFriendActivity.isClickKey);
        // count starts at the total and loses one for each friend not counted: with 10 friends, of
        // whom 3 were added within a day and none is on the wait list, count ends at 3.
        int count = contacts.size();
        
        // 只计入一天内加入且不在等待列表中的朋友
        for (ChatRoom contact : contacts)
        {
            // Every friend is cast to ChatUser, so getFriends must return only ChatUser instances.
            String id = String.valueOf(((ChatUser) contact).getMoloid());
            
            // getAddFriendTime is compared in milliseconds against currentTimeMillis, hence the
            // division by 1000 before checking the one-day window.
            if ((System.currentTimeMillis() - ((ChatUser) contact).getAddFriendTime()) / 1000 <= ONE_DAY_SECONDS && !waitFriendList.contains(id))
            {
                continue;
            }

            count--;
        }

        String countStr = String.valueOf(count);
        this.setValue(0, countStr);
        AppHelper.savePreference(this.context, "MoloApp", 1, "AddFriendSize", Integer.valueOf(count), 2);
        String status = AppHelper.loadPreference(this.context, "MoloApp", 1, "OtherStatus", this.defaultStatus, 4).toString();
        // A non-zero field 0 in the saved status adds one to the badge counter.
        if (!status.split(",")[0].equals("0"))
        {
        	this.newFriendCount++;
        }
        this.setAddFriendText(this.newFriendCount + "");
        DataManager.dispatchToService(MessageFactory.create(10056));
        // 更新表情信息
        OfflineService.instance.subHandler.post(new StickerLoader(this));
        
        // 更新新闻资讯
        new Thread(new NewsCountChecker(this)).start();
    }
    
    public final void updateStatus(int type, int value)
    {
        // Only type 0 keeps the given value in memory; any other type is set to "0", while the
        // value is still saved under that type's own key below.
        if (type == 0)
        {
            this.values.put(type, value + "");
        }
        else
        {
            this.values.put(type, "0");
        }

        // The five values are read from the data model's StatusManager; with values {0: "4"} and
        // type 2, the saved string becomes "4,0,0,0,0".
        String str0 = OfflineService.getDataModel().statusManager.getValue(0);
        String str1 = OfflineService.getDataModel().statusManager.getValue(1);
        String str2 = OfflineService.getDataModel().statusManager.getValue(2);
        String str3 = OfflineService.getDataModel().statusManager.getValue(3);
        String str4 = OfflineService.getDataModel().statusManager.getValue(4);
        String status = str0 + "," + str1 + "," + str2 + "," + str3 + "," + str4;
        AppHelper.savePreference(this.context, "MoloApp", 1, "OtherStatus", status, 4);
        
        // Types 1 and 4 have no separate size key.
        switch (type)
        {
            case 0:
                AppHelper.savePreference(this.context, "MoloApp", 1, "AddFriendSize", Integer.valueOf(value), 2);
                break;

            case 2:
                AppHelper.savePreference(this.context, "MoloApp", 1, "EmotionSize", Integer.valueOf(value), 2);
                break;

            case 3:
                AppHelper.savePreference(this.context, "MoloApp", 1, "NewsInfomationSize", Integer.valueOf(value), 2);
                break;
        }
    }
    
    public final void resetStatus()
    {
        String[] status = AppHelper.loadPreference(this.context, "MoloApp", 1, "OtherStatus", this.defaultStatus, 4).toString().split(",");
        String str = "";

        // The number of fields comes from the saved string, so a stored "3,N,0,1,0" becomes
        // "0,0,0,0,0"; the in-memory values are left unchanged.
        for (int i = 0; i < status.length; i++)
        {
            status[i] = "0";
            
            if (i == 0)
            {
                str = status[i];
            }
            else
            {
                str = str + "," + status[i];
            }
        }

        AppHelper.savePreference(this.context, "MoloApp", 1, "OtherStatus", str, 4);
    }
}
