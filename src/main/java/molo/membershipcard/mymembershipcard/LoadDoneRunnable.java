/*
 * Runs on the UI thread after a member-state update finishes, fails or errors. It stops loading,
 * rebuilds the current tab, drops the selection, and redraws the list and buttons.
 */
package molo.membershipcard.mymembershipcard;

final class LoadDoneRunnable implements Runnable {
    final MemberManagementPresenter presenter;

    LoadDoneRunnable(MemberManagementPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public final void run() {
        presenter.activity.stopLoading();
        presenter.refreshView();
        presenter.selectedMembers.clear();
        presenter.adapter.notifyDataSetChanged();
        presenter.updateButtons();
    }
}
