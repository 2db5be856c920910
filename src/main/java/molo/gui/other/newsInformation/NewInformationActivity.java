/*
 * Screen that lists news items: onResume posts a first-page request to the shared data model. The
 * public String callbacks, called with the result, refill the adapter from the shared news
 * loader's list. The pull-to-refresh layout asks for newer or older items through
 * NewsRefreshListener, and each callback ends the matching header or footer animation. The
 * activity registers itself with the dispatcher in onCreate, before any request goes out.
 */
package molo.gui.other.newsInformation;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.handler.Dispatcher;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.NewsLoader;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

public class NewInformationActivity extends moloActivity {

    /**
     * Page size for every news request, shared with NewsRefreshListener.
     */
    public static int pageSize = 20;
    PullableListView newsList;
    PullToRefreshLayout refreshLayout;
    NewInformationActivity activity;
    public ProgressBar loadingBar;
    public LinearLayout noNetLayout;
    Button retryButton;
    NewsAdapter adapter;
    FrameLayout rootView;
    NewsLoader newsModel;
    Dispatcher newsService;

    public final void showNetworkError() {
        loadingBar.setVisibility(View.GONE);
        newsList.setVisibility(View.GONE);
        noNetLayout.setVisibility(View.VISIBLE);
        // Both pull directions are ended because the failure may follow either a header or a
        // footer request.
        refreshLayout.finishFooterRefresh();
        refreshLayout.finishHeaderRefresh();
    }

    /**
     * Runs on every resume, so returning to the screen reloads the first page and hides the list
     * until onNewsRefreshed shows it again.
     */
    final void requestNews() {
        newsList.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        Message msg = MessageFactory.create(2001, 0, AppUtils.getStringById(R.string.string_country_name), pageSize, 1);
        OfflineService.dataModel.postMessage(msg);
    }

    public final void onNewsLoaded(String data) {
        // An exact "[]" result means nothing came back; the adapter is still reset from the
        // loader's list.
        if (data.equals("[]")) {
            Toast.makeText(this, AppUtils.getStringById(R.string.string_noNews), Toast.LENGTH_SHORT).show();
        }
        refreshLayout.finishHeaderRefresh();
        adapter.setItems(newsModel.newsList);
    }


    public final void onOldNewsLoaded(String data) {
        if (data.equals("[]")) {
            Toast.makeText(this, AppUtils.getStringById(R.string.string_noOldNews), Toast.LENGTH_SHORT).show();
        }
        refreshLayout.finishFooterRefresh();
        adapter.setItems(newsModel.newsList);


    }

    public final void onNewsRefreshed(String data) {


        // Only a "-1" result leaves the views as they are; any other result reveals the list and
        // fills it.
        if (!data.equals("-1")) {
            loadingBar.setVisibility(View.GONE);
            newsList.setVisibility(View.VISIBLE);
            noNetLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.setItems(newsModel.newsList);
        }
    }

    /**
     * Created during construction, before onCreate, and attached to the views there.
     */
    RefreshCallback refreshListener = new NewsRefreshListener(this);
    View.OnClickListener retryClickListener = new RetryClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        newsModel = OfflineService.dataModel.newsLoader;
        newsService = OfflineService.serviceLocator.getDispatcher();
        newsService.register(activity);


        rootView = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.newinformation_panel, null);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_NewsInformation));

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refreshable_view);
        newsList = (PullableListView) rootView.findViewById(R.id.lv_NewsList);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        noNetLayout = (LinearLayout) rootView.findViewById(R.id.ll_HintWithoutNet);
        retryButton = (Button) rootView.findViewById(R.id.btn_Retry);
        refreshLayout.setRefreshListener(refreshListener);
        retryButton.setOnClickListener(retryClickListener);

        // The adapter starts empty and is filled later, from newsModel.newsList, by the load
        // callbacks.
        adapter = new NewsAdapter(this);

        newsList.setAdapter(adapter);


        this.setView(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestNews();
    }


}
