/*
 * Drives the member-management panel. The constructor wires the tab and action buttons to one
 * shared MemberClickListener, and showTab switches between the all, current and removed lists,
 * resetting the selection and toggling the edit bar. onResume attaches the search watcher and
 * registers for member-state callbacks, onPause unregisters, and the three callbacks post
 * LoadDoneRunnable to the UI thread. selectedMembers is shared with the adapter and listeners,
 * which edit it and then call updateButtons to recompute the select-all ring and the counted
 * action labels.
 */
package molo.membershipcard.mymembershipcard;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.membercard.MemberEvents;
import gs.molo.moloapp.dispatch.membercard.listener.MemberSyncListener;
import gs.molo.moloapp.model.membercard.MemberManager;
import molo.ui.MoloUtils;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

public final class MemberManagementPresenter implements MemberSyncListener {
  /**
   * Set by updateButtons and cleared by showTab; MemberClickListener reads it to choose between
   * clearing and filling the selection.
   */
  boolean allSelected;

  Button allButton;

  MyMembershipCardActivity activity;

  MemberListAdapter adapter;

  /**
   * The tab button last chosen; its view id drives showTab, refreshView and updateButtons. It
   * starts as allButton.
   */
  Button currentTab;

  /**
   * One dialog instance reused for every remove prompt; showRemoveDialog replaces its content each
   * time.
   */
  Dialog confirmDialog;

  LinearLayout searchBlock;

  /**
   * Threshold for the select-all ring in updateButtons; while it is 0 the ring is never shown as
   * selected.
   */
  int maxSelectCount;

  EditText searchEdit;

  TextWatcher searchWatcher;

  Button reInviteButton;

  Button removeButton;

  Button removedButton;

  Button nowButton;

  ListView memberList;

  /**
   * Members picked for a bulk action, shared by reference with the adapter, the check listener and
   * the remove dialog.
   */
  List selectedMembers;

  SwipeRefreshLayout swipeLayout;

  View reInviteFrame;

  View removeFrame;

  View editLayout;

  TextView titleView;

  View selectAllFrame;

  View selectAllButton;

  View searchToggle;

  ImageView selectAllImage;

  View.OnClickListener clickListener;

  /**
   * Both services stay null until the first onResume, so the re-invite click paths need onResume
   * to have run.
   */
  MemberManager memberService;

  MemberEvents memberStateService;

  ConfirmPopup confirmDialogBuilder;

  SwipeRefreshLayout.OnRefreshListener refreshListener;

  /**
   * initialized guards the one-time setup in onResume; registered tracks listener membership so
   * that adding and removing stay paired.
   */
  boolean initialized;

  boolean registered;

  public MemberManagementPresenter(
          MyMembershipCardActivity activity) {
    this.initialized = false;
    this.registered = false;
    this.refreshListener = new RefreshListener(this);
    this.clickListener = new MemberClickListener(this);
    this.activity = activity;
    this.confirmDialog = new Dialog(activity, R.style.dialog);
    this.selectedMembers = new ArrayList();
    // Every view is looked up in the activity's content view, so that view must be inflated before
    // this constructor runs.
    View contentView = this.activity.contentView;
    this.titleView = ((TextView) contentView.findViewById(R.id.tv_Title));
    this.searchEdit = ((EditText) contentView.findViewById(R.id.et_search));
    this.searchToggle = contentView.findViewById(R.id.btn_searchTitle);
    this.searchToggle.setOnClickListener(this.clickListener);
    this.searchBlock = ((LinearLayout) contentView.findViewById(R.id.ll_search_block));
    this.searchBlock.setVisibility(View.GONE);
    this.allButton = ((Button) contentView.findViewById(R.id.btn_showallMembers));
    this.allButton.setOnClickListener(this.clickListener);
    this.nowButton = ((Button) contentView.findViewById(R.id.btn_shownowMembers));
    this.nowButton.setOnClickListener(this.clickListener);
    this.removedButton = ((Button) contentView.findViewById(R.id.btn_showremoveMembers));
    this.removedButton.setOnClickListener(this.clickListener);
    this.removeButton = ((Button) contentView.findViewById(R.id.btn_remove));
    this.removeButton.setOnClickListener(this.clickListener);
    this.reInviteButton = ((Button) contentView.findViewById(R.id.btn_reInvite));
    this.reInviteButton.setOnClickListener(this.clickListener);
    this.selectAllFrame = contentView.findViewById(R.id.fl_selectall);
    this.selectAllImage = ((ImageView) contentView.findViewById(R.id.img_selectall));
    this.selectAllButton = contentView.findViewById(R.id.btn_selectall);
    this.selectAllButton.setOnClickListener(this.clickListener);
    this.editLayout = contentView.findViewById(R.id.ll_Edit);
    this.removeFrame = contentView.findViewById(R.id.fl_remove);
    this.reInviteFrame = contentView.findViewById(R.id.fl_reInvite);
    this.memberList = ((ListView) contentView.findViewById(R.id.lv_membermanagement));
    // The adapter gets this presenter so its rows can read and edit selectedMembers.
    this.adapter = new MemberListAdapter(activity, this);
    this.currentTab = this.allButton;
    this.memberList.setAdapter(this.adapter);
    this.allSelected = false;
    this.selectAllFrame.setVisibility(View.GONE);
    this.editLayout.setVisibility(View.GONE);
    this.swipeLayout = ((SwipeRefreshLayout) contentView.findViewById(R.id.layMemberSwipe));
    this.swipeLayout.setOnRefreshListener(this.refreshListener);
    // The title is the list label followed by the adapter count, e.g. "(12)" when the adapter
    // holds 12 rows.
    this.titleView.setText(String.format("%s(%d)",
            AppUtils.getStringById(R.string.string_MemberManagement_allMembers),
            Integer.valueOf(this.adapter.getCount())));
    this.allButton.setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
  }

  /**
   * Resets the selection and select-all, and clears the old tab's background. For a known id it
   * then reloads the adapter, retitles with the new count, and shows the edit bar only for the
   * current and removed tabs, each with its own action frame. An unknown id leaves currentTab
   * unchanged, but its background has already been cleared.
   */
  void showTab(int id){
    selectedMembers.clear();
    allSelected = false;
    currentTab.setBackgroundResource(R.color.transparent);
    switch (id) {
      case R.id.btn_showallMembers:
        currentTab = allButton;
        // getCount is read after refreshList, so the title count matches the reloaded list.
        adapter.refreshList();
        titleView.setText(String.format("%s(%d)",
                AppUtils.getStringById(R.string.string_MemberManagement_allMembers),
                Integer.valueOf(this.adapter.getCount())));
        searchBlock.setVisibility(View.GONE);
        allButton.setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
        // The all tab offers no bulk actions, so it hides the edit bar and skips updateButtons.
        selectAllFrame.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        break;
      case R.id.btn_shownowMembers:
        currentTab = nowButton;
        adapter.refreshList();
        titleView.setText(String.format("%s(%d)",
                AppUtils.getStringById(R.string.string_MemberManagement_nowMembers),
                Integer.valueOf(this.adapter.getCount())));
        searchBlock.setVisibility(View.GONE);
        nowButton.setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
        editLayout.setVisibility(View.VISIBLE);
        selectAllFrame.setVisibility(View.VISIBLE);
        reInviteFrame.setVisibility(View.GONE);
        removeFrame.setVisibility(View.VISIBLE);
        updateButtons();
        break;
      case R.id.btn_showremoveMembers:
        currentTab = removedButton;
        adapter.refreshList();
        titleView.setText(String.format("%s(%d)",
                AppUtils.getStringById(R.string.string_MemberManagement_removeMembers),
                adapter.getCount()));
        searchBlock.setVisibility(View.GONE);
        removedButton
                .setBackgroundResource(R.drawable.btn_gray_3dp_leftmid_cornor);
        selectAllFrame.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        removeFrame.setVisibility(View.GONE);
        reInviteFrame.setVisibility(View.VISIBLE);
        updateButtons();
        break;
    }
  }

  /**
   * Posting through runOnUiThread lets the callbacks below touch views whichever thread calls
   * them.
   */
  private void reloadOnUiThread() {
    activity.runOnUiThread(new LoadDoneRunnable(this));
  }

  /**
   * Success, error and failure all end the same way: loading stops and the panel reloads.
   */
  @Override
  public final void onUpdateMemberStateDone() {
    Log.i("GON", getClass().getName() + ":onUpdateMemberStateDone");
    reloadOnUiThread();
  }

  /**
   * Builds a fresh popup on each call, whose confirm listener keeps the given list. Because the
   * dialog is not cancelable, back and outside touches don't close it, and the popup's two
   * listeners dismiss it.
   */
  final void showRemoveDialog(List members) {
    confirmDialogBuilder = new ConfirmPopup(activity,
            AppUtils.getStringById(R.string.cancel),
            new DialogCancelListener(this),
            AppUtils.getStringById(R.string.confirm),
            new DialogConfirmListener(this, members));
    confirmDialogBuilder.setMessageText(AppUtils
                    .getStringById(R.string.hint_RemoveMember)
    );
    confirmDialog.setContentView(confirmDialogBuilder.getPanel());
    confirmDialog.setCancelable(false);
    confirmDialog.show();
  }

  @Override
  public final void onUpdateMemberStateError() {
    Log.i("GON", getClass().getName() + ":onUpdateMemberStateError");
    reloadOnUiThread();
  }

  @Override
  public final void onUpdateMemberStateFailed() {
    Log.i("GON", getClass().getName() + ":onUpdateMemberStateFailed");
    reloadOnUiThread();
  }

  /**
   * The first call looks up services and attaches the search watcher. Every call adds this as a
   * sync listener once (until onPause), then rebuilds the current tab.
   */
  public final void onResume() {
    if (!this.initialized) {
      this.memberService = OfflineService.dataModel.fileManagerHub
              .getDeleter();
      this.memberStateService = OfflineService.serviceLocator.getPlatformHub().getChatModule();
      this.searchWatcher = new SearchTextWatcher(this);
      this.searchEdit.addTextChangedListener(this.searchWatcher);
      this.initialized = true;
    }
    if (!this.registered) {
      this.memberStateService.addListener(this);
      this.registered = true;
    }
    refreshView();
  }

  /**
   * Removes the listener only when registered, so repeated pauses are harmless and the next
   * onResume registers again.
   */
  public final void onPause() {
    if (this.registered) {
      this.memberStateService.removeListener(this);
      this.registered = false;
    }
  }

  /**
   * Because showTab clears selectedMembers, every refresh starts from an empty selection.
   */
  public final void refreshView(){
    showTab(currentTab.getId());
    updateButtons();
  }

  /**
   * Sets the select-all ring, then relabels the active tab's action button as label(selected/100),
   * e.g. "(3/100)" for three picks, and disables it at zero. The all tab has no case here, so only
   * the ring changes there.
   */
  public final void updateButtons() {
    if ((this.selectedMembers.size() >= this.maxSelectCount)
            && (this.maxSelectCount != 0)) {
      this.allSelected = true;
      MoloUtils.setMembershipRingState(this.selectAllImage, true);
    } else {
      this.allSelected = false;
      MoloUtils.setMembershipRingState(this.selectAllImage, false);
    }
    Log.d("GON", getClass().getName() + ":resetButton:"
            + this.selectedMembers.size());
    switch (this.currentTab.getId()) {
      case R.id.btn_showremoveMembers:
        this.reInviteButton.setText(String.format("%s(%d/%d)",
                AppUtils.getStringById(R.string.string_MemberManagement_reInvite),
                selectedMembers.size(), 100));
        if (this.selectedMembers.size() == 0) {
          this.reInviteButton.setEnabled(false);
        } else {
          this.reInviteButton.setEnabled(true);
        }
        break;
      case R.id.btn_shownowMembers:
        this.removeButton.setText(String.format("%s(%d/%d)",
                AppUtils.getStringById(R.string.string_MemberManagement_remove),
                selectedMembers.size(), 100));
        if (this.selectedMembers.size() == 0) {
          this.removeButton.setEnabled(false);
        } else {
          this.removeButton.setEnabled(true);
        }
        break;
    }
  }

}
