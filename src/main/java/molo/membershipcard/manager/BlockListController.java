/*
 * Drives the block list panel: a swipe-refresh list of cards, a title with their count, a
 * select-all toggle and an unblock button labelled with the selection size over requestCode. The
 * selected list is shared with ManagerCardListAdapter and both click listeners, which change it
 * and then call refreshHeader. reloadList rebuilds the rows, drops the selection and redraws the
 * header. The data callbacks and pull-to-refresh both lead to reloadList.
 */
package molo.membershipcard.manager;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.membercard.ImageEvents;
import gs.molo.moloapp.membercard.InviteEvents;
import gs.molo.moloapp.dispatch.membercard.listener.CardDataListener;

import java.util.ArrayList;
import java.util.List;

import molo.resources.AppUtils;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;

public final class BlockListController implements CardDataListener {

    MembershipCardManagementActivity activity;

    InviteEvents offlineService;

    ImageEvents dataModel;

    /**
     * Number of listed cards, written by the adapter's refreshList; updateSelectAll compares the
     * selection size with it.
     */
    int itemCount;

    View emptyView;
    /**
     * Cards chosen for unblocking; the unblock button hands this same list object to
     * sendCardRemoveRequest.
     */
    List selected;

    TextView titleView;
    Button reApplyButton;
    Button selectAllButton;
    ImageView selectAllIcon;

    ListView listView;
    ManagerCardListAdapter adapter;
    SwipeRefreshLayout swipeLayout;

    boolean allSelected, flag;

    /**
     * Field initializers, including clickListener declared at the end of the class, run before the
     * constructor body, so both listeners exist when the constructor attaches them.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);


    public BlockListController(MembershipCardManagementActivity activity) {
        this.activity = activity;
        this.offlineService = OfflineService.serviceLocator.getPlatformHub().getFileModule();
        this.dataModel = OfflineService.serviceLocator.getPlatformHub().getGroupModule();

        this.flag = false;

        this.selected = new ArrayList();
        this.titleView = (TextView) activity.rootView.findViewById(R.id.tv_block_Title);
        this.reApplyButton = (Button) activity.rootView.findViewById(R.id.btn_block_reApply);
        this.reApplyButton.setOnClickListener(clickListener);
        this.selectAllIcon = (ImageView) activity.rootView.findViewById(R.id.img_block_selectall);
        this.selectAllButton = (Button) activity.rootView.findViewById(R.id.btn_block_selectall);
        this.selectAllButton.setOnClickListener(clickListener);

        this.emptyView = activity.rootView.findViewById(R.id.fl_notReponse);
        this.listView = (ListView) activity.rootView.findViewById(R.id.lv_block);

        this.swipeLayout = (SwipeRefreshLayout) activity.rootView.findViewById(R.id.layBlockSwipe);
        this.swipeLayout.setOnRefreshListener(refreshListener);

        this.adapter = new ManagerCardListAdapter(activity, this);
        // Must come before the title and updateSelectAll, because refreshList sets itemCount and
        // fills the adapter whose getCount the title shows.
        this.adapter.refreshList();

        this.listView.setAdapter(this.adapter);
        this.allSelected = false;
        this.titleView.setText(String.format(
                "%s(%d)",
                AppUtils.getStringById(R.string.string_BlockList), 
                this.adapter.getCount()));

        // With 2 cards selected the label ends in "(2/100)", since requestCode is 100.
        this.reApplyButton.setText(String.format(
                "%s(%d/%d)", 
                AppUtils.getStringById(R.string.string_MembershipCardManagement_Unblock),
                this.selected.size(), activity.requestCode));

        updateSelectAll();
    }

    @Override
    public void onUpdateStateDone() {
        reloadList();
    }

    @Override
    public void onUpdateStateFailed(int errorCode) {
        reloadList();

        // Code 65534 shows the disconnect hint and 65535 the transfer failure hint; other codes
        // only reload.
        switch (errorCode) {

            case 65534:
                Toast.makeText(activity, AppUtils.getStringById(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
                break;

            case 65535:
                Toast.makeText(activity, AppUtils.getStringById(R.string.hint_TransPackageFail),  Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCardRequestFailed() {
        reloadList();
    }

    public void refreshHeader() {
        updateSelectAll();

        this.titleView.setText(String.format("%s(%d)", 
                    AppUtils.getStringById(R.string.string_BlockList),
                    this.adapter.getCount()));

        this.reApplyButton.setText(String.format(
                "%s(%d/%d)",
                AppUtils.getStringById(R.string.string_MembershipCardManagement_Unblock), 
                this.selected.size(), activity.requestCode));

        Button localButton;
        // The unblock button is enabled only while at least one card is selected.
        if (this.selected.size() == 0) {
            localButton = this.reApplyButton;
            localButton.setEnabled(false);
            return;    
        }

        localButton = this.reApplyButton;
        localButton.setEnabled(true);
        return;
    }

    /**
     * Order matters: the block badge updates, then refreshList resets the rows and itemCount. The
     * old selection is cleared because it refers to the previous list. refreshHeader then computes
     * counts and the select-all state from the new data.
     */
    public void reloadList() {
        activity.updateBlockNew();
        this.adapter.refreshList();
        this.selected.clear();
        refreshHeader();
    }

    private void updateSelectAll() {
        // Select-all shows as on only when the list is non-empty and every listed card is
        // selected. With 150 cards a select-all stops at 100, and since 100 < 150 the toggle stays
        // off.
        if ((this.selected.size() < this.itemCount) || (this.itemCount == 0)) {
            this.allSelected = false;
            MoloUtils.setMembershipRingState(selectAllIcon, false);
            return;
        }
        this.allSelected = true;
        MoloUtils.setMembershipRingState(selectAllIcon, true);
    }

    View.OnClickListener clickListener = new ControllerClickListener(this);
}
