/*
 * Dispatches clicks from the member-management toolbar by view id. Tab buttons switch the list,
 * re-invite and remove act on the current selection, the search button toggles the search row, and
 * select-all fills or clears the selection. Each branch edits the presenter's selectedMembers or
 * views and then calls back into the presenter, so the list and the counted button labels stay in
 * step.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

import java.util.List;

import gs.molo.moloapp.database.BaseVipCardMember;

import molo.molo.R;

/**
 * Handles view clicks and member selection of the member management panel
 */
final class MemberClickListener implements View.OnClickListener {


    final MemberManagementPresenter presenter;

    MemberClickListener(MemberManagementPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_showallMembers:
            case R.id.btn_showremoveMembers:
            case R.id.btn_shownowMembers:
                // Clicking the tab already shown skips showTab, so its selection and list are
                // kept; the search row is hidden either way.
                if (presenter.currentTab.getId() != view.getId()) {
                    presenter.showTab(view.getId());
                }
                presenter.searchBlock.setVisibility(View.GONE);
                break;
            case R.id.btn_reInvite:
                // Loading stops later, when a member-state callback on the presenter posts
                // LoadDoneRunnable.
                presenter.activity.startLoading();
                presenter.memberStateService.requestReInvite(presenter.selectedMembers);
                break;
            case R.id.btn_remove:
                // The live selection list itself is passed to the dialog, not a copy.
                presenter.showRemoveDialog(presenter.selectedMembers);
                break;
            case R.id.btn_searchTitle:
                if (presenter.searchBlock.getVisibility() == View.VISIBLE) {
                    presenter.searchBlock.setVisibility(View.GONE);
                } else {
                    presenter.searchBlock.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_selectall:
                // When all are selected, this clears everything. Otherwise it adds the unselected
                // rows the search shows, in adapter order, until 100 are selected.
                if (presenter.allSelected) {
                    presenter.selectedMembers.clear();
                } else {
                    for (BaseVipCardMember member : (List<BaseVipCardMember>) presenter.adapter.filteredMembers) {
                        if (!presenter.selectedMembers.contains(member)) {
                            presenter.selectedMembers.add(member);
                            // Example: with 98 already selected and five unselected rows in the
                            // filter, the first two are added and the loop stops at 100.
                            if (presenter.selectedMembers.size() >= 100) {
                                break;
                            }
                        }
                    }
                }
                presenter.adapter.notifyDataSetChanged();
                presenter.updateButtons();
                break;
        }
    }
}
