/*
 * Runs the card-list section of MembershipCardFragment: the ListView and its CardListAdapter, the
 * collapsible title, the search box and pull-to-refresh. start() must run before anything that
 * touches cardController; its first call fetches the PlatformHub, requests the card list and
 * attaches the search watcher. Each start() also registers the panel with the file module, and
 * stop() unregisters it. Both the request callback and onCountChanged end in updateList, which
 * copies the stored cards into the adapter and refreshes the title.
 */
package molo.main.membershipcard.panel;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.PlatformHub;
import gs.molo.moloapp.dispatch.membercard.listener.InviteCountListener;

import molo.main.procFragmentActivity;
import molo.main.membershipcard.MembershipCardFragment;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class MembershipCardListPanel
        implements InviteCountListener {
    SwipeRefreshLayout layoutSwipe;
    PlatformHub cardController;
    MembershipCardFragment fragment;
    ListView cardList;
    procFragmentActivity activity;
    TextView titleView;
    ImageView arrowView;
    Drawable arrowOpen;
    Drawable arrowClosed;
    CardListAdapter cardAdapter;
    EditText searchBox;
    TextWatcher searchWatcher;
    /**
     * Set once by the first start(), so the list request and search watcher are only set up once
     * per panel.
     */
    boolean listLoaded;
    /**
     * Tracks whether the panel is registered with the file module, so repeated start() or stop()
     * calls don't add or remove it twice.
     */
    boolean listening;


    public MembershipCardListPanel(procFragmentActivity activity,
                                   MembershipCardFragment fragment) {
        listLoaded = false;
        listening = false;
        // The two listeners are created before the views they are attached to further down.
        refreshListener = new ListRefreshListener(this);
        titleTouchListener = new TitleTouchListener(this);
        this.activity = activity;
        this.fragment = fragment;
        arrowOpen = activity.getResources().getDrawable(R.drawable.but_under_1);
        arrowClosed = activity.getResources().getDrawable(R.drawable.but_under_2);
        cardList = (ListView) fragment.rootView.findViewById(
                R.id.lv_MembershipCardList);
        FrameLayout titleView = (FrameLayout) fragment.rootView.
                findViewById(R.id.fl_listTitle);
        this.titleView = (TextView) fragment.rootView.findViewById(R.id.tv_GroupTitle);
        titleView.setOnTouchListener(titleTouchListener);
        arrowView = (ImageView) fragment.rootView.findViewById(R.id.img_arrow);
        cardAdapter = new CardListAdapter(activity, fragment);
        cardList.setAdapter(cardAdapter);

        searchBox = (EditText) fragment.rootView.findViewById(R.id.et_search);
        layoutSwipe = (SwipeRefreshLayout) fragment.rootView.findViewById(R.id.layCardSwipe);
        layoutSwipe.setOnRefreshListener(refreshListener);
    }

    SwipeRefreshLayout.OnRefreshListener refreshListener;
    View.OnTouchListener titleTouchListener;

    /**
     * Needs cardController, which start() sets. Shows loading and passes a fresh CardListCallback
     * to the file module's cancelInviteCallback; that callback hides the loading again and may
     * call this method once more on failure.
     */
    final void requestCardList() {
        Log.i("GON", (new StringBuilder()).append(getClass().getName()).append(":requestGetCardList").toString());
        activity.showLoading();
        cardController.getFileModule().cancelInviteCallback(new CardListCallback(this));
    }

    public final void start() {
        if (!listLoaded) {
            cardController = OfflineService.serviceLocator.getPlatformHub();
            requestCardList();
            searchWatcher = new SearchTextWatcher(this);
            searchBox.addTextChangedListener(searchWatcher);
            listLoaded = true;
        }
        if (!listening) {
            cardController.getFileModule().addListener(this);
            listening = true;
        }
    }

    @Override
    public final void onCountChanged(int count) {
        // Every count change rebuilds the whole list through updateList.
        updateList();
    }

    public final void stop() {
        if (listening) {
            cardController.getFileModule().removeListener(this);
            listening = false;
        }
    }

    /**
     * Refreshes the fragment's badge and card state, then replaces allCards with
     * cardStore.newCards. visibleCards is set to every card, whatever text is in the search box.
     * The adapter is notified on the UI thread, and the title becomes the moCard title plus the
     * count, for example "(5)" for five cards.
     */
    public final void updateList() {
        fragment.updateNewBadge();
        fragment.refreshCardState();
        CardListAdapter adapter = cardAdapter;
        adapter.allCards.clear();
        adapter.allCards.addAll(adapter.cardStore.newCards);
        adapter.visibleCards.clear();
        adapter.visibleCards.addAll(adapter.allCards);
        adapter.activity.runOnUiThread(new CardListRefresher(adapter));
        titleView.setText(AppUtils.getStringById(R.string.title_moCard) + "(" + cardAdapter.getSize() + ")");
    }
}
