/*
 * Handles the sticker-list response that StickerLoader requests. It parses the body as a JSON
 * array; when the array's length plus one differs from the saved EmotionSize, it marks status
 * value 2 as "N". It then raises the owner's badge counter if the saved status already holds N in
 * that field, and dispatches message 10056. Errors and unparseable bodies change nothing.
 */
package molo.Data;

import gs.molo.moloapp.model.DataManager;
import org.json.JSONArray;
import org.json.JSONException;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.ResponseListener;
import molo.molo.OfflineService;

final class StickerLoadCallback implements ResponseListener
{
	final StickerLoader loader;
	
	StickerLoadCallback(StickerLoader loader)
	{
		this.loader = loader;
	}
	
	public final void onError()
	{
		
	}
	
	public final void onSuccess(String content)
    {
		JSONArray stickers = null;
		try {stickers = new JSONArray(content);} catch (JSONException e) {e.printStackTrace();}
		if (stickers != null)
        {
            // A 12-element array is compared as 13 against the saved EmotionSize.
            int size = stickers.length() + 1;

            if (size != ((Integer)AppHelper.loadPreference(loader.owner.context, "MoloApp", 1, "EmotionSize", Integer.valueOf(0), 2)).intValue())
            {
            	loader.owner.setValue(2, "N");
                String status = AppHelper.loadPreference(loader.owner.context, "MoloApp", 1, "OtherStatus", loader.owner.defaultStatus, 4).toString();
                
                // The saved status is read after the in-memory value was set, so only an "N"
                // already saved by updateStatus raises the badge.
                if (status.split(",")[2].equals("N"))
                {
                	loader.owner.newFriendCount++;
                	loader.owner.setAddFriendText(loader.owner.newFriendCount + "");
                }

                DataManager.dispatchToService(MessageFactory.create(10056));
            }
        }
    }
}
