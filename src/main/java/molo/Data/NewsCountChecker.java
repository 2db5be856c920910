/*
 * Runnable that StatusManager.refreshCounts starts on its own thread. It fetches the news count
 * and, when the count grew past the one saved in preferences, stores the difference as status
 * value 3. It may then raise the owner's badge counter, and it dispatches message 10056 to the
 * service.
 */
package molo.Data;

import gs.molo.moloapp.model.DataManager;
import android.os.Looper;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.NewsCountFetcher;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class NewsCountChecker implements Runnable
{
	final StatusManager owner;
	NewsCountChecker(StatusManager owner)
	{
		this.owner = owner;
	}
	
	public final void run()
	{
		// Looper.prepare gives this worker thread a Looper; it throws if called twice on one
		// thread, so each run needs a fresh thread.
		Looper.prepare();
		new NewsCountFetcher();
		int newCount = NewsCountFetcher.fetchNewsCount(AppUtils.getStringById(R.string.string_country_name), "");

		// The fetcher reports failures as 0, not -1, so a failed fetch passes this check and is
		// then filtered by the comparison below.
		if (newCount != -1)
		{
			int oldCount = ((Integer)AppHelper.loadPreference(this.owner.context, "MoloApp", 1, "NewsInfomationSize", Integer.valueOf(0), 2)).intValue();
			if (newCount > oldCount)
			{
				this.owner.setValue(3, (newCount - oldCount) + "");
				String status = AppHelper.loadPreference(this.owner.context, "MoloApp", 1, "OtherStatus", this.owner.defaultStatus, 4).toString();
				int oldNewsCount = Integer.parseInt(status.split(",")[3]);
				int increase = newCount - oldCount;
				// Field 3 of the comma status string is compared with the increase: a stored "2"
				// with an increase of 5 adds one to the badge, and a stored "0" never does.
				if (increase >= oldNewsCount && !status.split(",")[3].equals("0"))
				{
					this.owner.newFriendCount++;
					this.owner.setAddFriendText(this.owner.newFriendCount + "");
				}
				// 更新通知
				DataManager.dispatchToService(MessageFactory.create(10056));
			}
		}
	}
}
