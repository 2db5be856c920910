/*
 * Turns pull gestures into news requests: a header pull posts code 2002 keyed by the first loaded
 * item, and a footer pull posts code 2003 keyed by the last one.
 */
package molo.gui.other.newsInformation;

import android.os.Message;

import gs.molo.moloapp.dispatch.handler.Dispatcher;
import gs.molo.moloapp.message.MessageFactory;

import molo.Data.Extra.UserProfile;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class NewsRefreshListener implements RefreshCallback {

    final NewInformationActivity activity;

    NewsRefreshListener(NewInformationActivity a) {
        activity = a;
    }

    @Override
    public final void onRefreshStart() {
        Dispatcher newsService = activity.newsService;
        // The first item's name is parsed with Long.decode, so it must be a decimal, hex or octal
        // number, and an empty list makes get(0) throw.
        Message msg = MessageFactory.create(2002, Long.decode(((UserProfile) activity.newsModel.newsList.get(0)).getName()), AppUtils.getStringById(R.string.string_country_name), NewInformationActivity.pageSize, 1);
        OfflineService.dataModel.postMessage(msg);
    }

    @Override
    public final void onRefreshStop() {
        Dispatcher newsService = activity.newsService;
        // With 20 loaded items the key comes from index 19; the trailing argument is 0 here and 1
        // in the header request.
        Message msg = MessageFactory.create(2003, Long.decode(((UserProfile) activity.newsModel.newsList.get(activity.newsModel.newsList.size() - 1)).getName()), AppUtils.getStringById(R.string.string_country_name), NewInformationActivity.pageSize, 0);
        OfflineService.dataModel.postMessage(msg);
    }


}
