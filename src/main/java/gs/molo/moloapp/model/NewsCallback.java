/*
 * Handles the reply to one news request from NewsLoader and merges the parsed items into the
 * loader's newsList. The startId and operType of the request choose the merge: startId 0 replaces
 * the list, operType 0 appends, and any other operType puts the new items in front. Each path
 * sends the service a message carrying the raw response. Afterwards the status manager is updated
 * when the list holds at least as many items as a stored size.
 */
package gs.molo.moloapp.model;

import android.content.Context;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.request.base.RequestListener2;

import molo.Data.Extra.AppHelper;
import molo.Data.StatusManager;
import molo.molo.OfflineService;

final class NewsCallback extends RequestListener2 {
    final NewsLoader owner;
    final long startId;
    final int operType;

    NewsCallback(NewsLoader loader, long startId, int operType) {
        super();

        this.owner = loader;
        this.startId = startId;
        this.operType = operType;
    }

    @Override
    public final void onResultCode(int resultCode) {
        // Every result code is reported with the same message; the code itself is not passed on.
        DataManager.dispatchToService(MessageFactory.create(2004));
    }

    @Override
    public final void onSuccess(String response) {
        if (startId == 0) {
            owner.newsList = NewsLoader.parseNews(response);
            DataManager.dispatchToService(MessageFactory.create(2001, response));
        } else {
            if (operType == 0) {
                owner.newsList.addAll(NewsLoader.parseNews(response));
                DataManager.dispatchToService(MessageFactory.create(2003, response));
            } else {
                // The new items go first; for example, old [A,B] and new [C] give [C,A,B], and
                // newsList then refers to the same object as tempList.
                owner.tempList = NewsLoader.parseNews(response);
                owner.tempList.addAll(owner.newsList);
                owner.newsList = owner. tempList;
                DataManager.dispatchToService(MessageFactory.create(2002, response));
            }
        }
        NewsLoader loader = owner;
        Context context = OfflineService.instance.getApplicationContext();
        StatusManager statusManager = OfflineService.dataModel.statusManager;
        // With no stored NewsInfomationSize the fallback 0 is used, so the status update runs
        // every time.
        if (((Integer) AppHelper.loadPreference(context, "MoloApp", 1, "NewsInfomationSize", Integer.valueOf(0), 2)).intValue() <= loader.newsList.size()) {
            OfflineService service = OfflineService.instance;
            OfflineService.getDataModel().statusManager.updateStatus(3, loader.newsList.size());
        }
    }
}
