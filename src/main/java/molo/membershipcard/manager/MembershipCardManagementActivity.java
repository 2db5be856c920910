/*
 * Hosts the card management screen with pending, disqualified and block tabs, numbered 1 to 3 in
 * the tab tags, currentTab and the model's new-card queries. onCreate inflates rootView before
 * building the controllers, since BlockListController looks up its views there. The activity
 * listens to the file module between onResume and onPause. onUpdateStateDone and
 * onUpdateStateFailed stop the loading indicator that list actions start. Going back marks the
 * current tab's new cards as read and may show a notice first.
 */
package molo.membershipcard.manager;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.membercard.listener.CardDataListener;
import gs.molo.moloapp.model.membercard.CardListManager;

import molo.resources.AppUtils;
import molo.gui.image.MembershipCardLoader;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;

/**
 * 會員卡管理
 */

public class MembershipCardManagementActivity extends
        moloProcActivity implements CardDataListener, DialogDismissListener {

    /**
     * Set to this in onCreate and used as the context for controllers, popups and toasts.
     */
    MembershipCardManagementActivity activity;

    View rootView;

    PendingCardController pendingController;
    BlockListController blockController;
    DisqualifiedCardController disqualifiedController;

    Dialog dialog;
    AlertPopup dialogHelper;
    public MembershipCardLoader imageLoader;

    int currentTab;

    View pendingTab, pendingNewButton, pendingPanel, pendingBar;
    View disqualifiedTab, disqualifiedNewButton, disqualifiedPanel, disqualifiedBar;
    View blockTab, blockNewButton, blockPanel, blockBar;

    /**
     * Used across the manager package as the cap on cards selectable at once, and shown as the
     * divisor in the unblock label.
     */
    public final int requestCode = 100;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity; it is
     * handed to the image loader.
     */
    Handler handler = new Handler();

    // 頁籤點選
    View.OnClickListener tabClickListener = new TabClickListener(this);

    // 隱藏所有清單與底線
    static void hidePanels(MembershipCardManagementActivity activity) {
        // Hides all three underlines and panels; nothing here shows one again, so a caller must
        // make the chosen panel visible afterwards.
        activity.pendingBar.setVisibility(View.GONE);
        activity.disqualifiedBar.setVisibility(View.GONE);
        activity.blockBar.setVisibility(View.GONE);
        activity.pendingPanel.setVisibility(View.GONE);
        activity.disqualifiedPanel.setVisibility(View.GONE);
        activity.blockPanel.setVisibility(View.GONE);
    }

    // 恢復頁籤可點選
    static void resetTabs(MembershipCardManagementActivity activity, int tab) {
        // Every tab becomes clickable again, whichever tab number is passed.
        activity.pendingTab.setEnabled(true);
        activity.disqualifiedTab.setEnabled(true);
        activity.blockTab.setEnabled(true);
        switch (tab) {
            case 1:
                activity.pendingTab.setEnabled(true);
                break;
            case 2:
                activity.disqualifiedTab.setEnabled(true);
                break;
            case 3:
                activity.blockTab.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        rootView = activity.getLayoutInflater().inflate(R.layout.membershipcardmanager_activity, null);

        TextView tv = (TextView) rootView.findViewById(R.id.tv_title);
        tv.setText(AppUtils.getStringById(R.string.title_moCardManagement));

        // Built before the panel, bar and tab fields are assigned, so their constructors can rely
        // on rootView and requestCode but not on those fields.
        pendingController = new PendingCardController(activity);
        blockController = new BlockListController(activity);
        disqualifiedController = new DisqualifiedCardController(activity);

        pendingPanel = rootView.findViewById(R.id.fl_PendintList);
        disqualifiedPanel = rootView.findViewById(R.id.fl_DisqualifiedList);
        blockPanel = rootView.findViewById(R.id.fl_BlockList);

        pendingBar = rootView.findViewById(R.id.v_PendintListbar);
        disqualifiedBar = rootView.findViewById(R.id.v_DisqualifiedListbar);
        blockBar = rootView.findViewById(R.id.v_BlockListbar);

        pendingTab = rootView.findViewById(R.id.btn_PendintList);
        // The tag is the tab number 1, 2 or 3 that currentTab, hasNewCardsOfType and
        // markNewCardReadOfType also use.
        pendingTab.setTag(1);
        pendingTab.setOnClickListener(tabClickListener);
        disqualifiedTab = rootView.findViewById(R.id.btn_DisqualifiedList);
        disqualifiedTab.setTag(2);
        disqualifiedTab.setOnClickListener(tabClickListener);
        blockTab = rootView.findViewById(R.id.btn_BlockList);
        blockTab.setTag(3);
        blockTab.setOnClickListener(tabClickListener);

        pendingNewButton = rootView.findViewById(R.id.btn_PendintNew);
        disqualifiedNewButton = rootView.findViewById(R.id.btn_DisqualifiedNew);
        blockNewButton = rootView.findViewById(R.id.btn_BlockNew);

        imageLoader = new MembershipCardLoader(handler);

        dialog = new Dialog(activity, R.style.dialog);

        // Only the pending controller subscribes here. Pending is the first tab shown, so
        // currentTab starts at 1 and its tab is disabled while its underline shows.
        pendingController.subscribeData();

        currentTab = 1;

        pendingTab.setEnabled(false);
        pendingBar.setVisibility(View.VISIBLE);

        updatePendingNew();
        updateDisqualifiedNew();
        updateBlockNew();

        setView(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addListener in onResume, so callbacks arrive only while the activity is
        // resumed.
        OfflineService.serviceLocator.getPlatformHub().getFileModule().removeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OfflineService.serviceLocator.getPlatformHub().getFileModule().addListener(this);
    }

    public final void updatePendingNew() {
        // INVISIBLE hides the badge but keeps its space in the layout, unlike GONE.
        if (OfflineService.dataModel.fileManagerHub.getOperationsHelper().hasNewCardsOfType(1)) {
            pendingNewButton.setVisibility(View.VISIBLE);
        } else {
            pendingNewButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateDisqualifiedNew() {
        if (OfflineService.dataModel.fileManagerHub.getOperationsHelper().hasNewCardsOfType(2)) {
            disqualifiedNewButton.setVisibility(View.VISIBLE);
        } else {
            disqualifiedNewButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateBlockNew() {
        if (OfflineService.dataModel.fileManagerHub.getOperationsHelper().hasNewCardsOfType(3)) {
            blockNewButton.setVisibility(View.VISIBLE);
        } else {
            blockNewButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onUpdateStateDone() {
        // Refreshes the pending lists before hiding the loading indicator.
        pendingController.refreshAll();
        stopLoading();
    }

    @Override
    public final void onUpdateStateFailed(int errorCode) {
        stopLoading();
        // 65534 shows the disconnect hint and 65535 the transfer failure hint; any other code only
        // stops loading.
        switch (errorCode) {

            // 網路有狀況
            case 65534:
                Toast.makeText(activity, AppUtils.getStringById(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
                break;

            case 65535:
                Toast.makeText(activity, AppUtils.getStringById(R.string.hint_TransPackageFail), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onCardRequestFailed() {

    }

    @Override
    public void onBackPressed() {

        CardListManager model = OfflineService.dataModel.fileManagerHub.getOperationsHelper();
        // Clears the new marker for the tab being viewed, by its number 1 to 3.
        model.markNewCardReadOfType(currentTab);

        // A non-empty approvedCards list, the block list's data, leads to a notice dialog;
        // otherwise the activity finishes at once.
        boolean hasNewDisqualified = OfflineService.instance.dataModel.fileManagerHub.getOperationsHelper().approvedCards.size() > 0;

        if (hasNewDisqualified) {
            // This activity is the popup's DialogDismissListener, and its dialogDissmiss closes
            // the dialog and finishes.
            dialogHelper = new AlertPopup(activity, this);
            dialogHelper.setMessageText(
                    AppUtils.getStringById(R.string.hint_BlockadeStayTwoDays));
            dialog.setContentView(dialogHelper.getPanel());

            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void dialogDissmiss() {
        dialog.dismiss();
        finish();
    }

}
