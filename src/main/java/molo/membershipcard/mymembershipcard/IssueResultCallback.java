/*
 * Routes the outcome of a card issue request to the presenter: an error code goes to
 * handleIssueError, a value to onCardIssued, and an error text to onIssueFailed.
 */
package molo.membershipcard.mymembershipcard;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class IssueResultCallback implements DataCallback {
	final MyMembershipCardPresenter presenter;
	
	IssueResultCallback(MyMembershipCardPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onIndex(int errorCode) {
		presenter.handleIssueError(errorCode);
	}

	@Override
	public final void onValue(Object value) {
		// The value must be an Integer; a null fails when unboxed into onCardIssued's int.
		Integer residue = (Integer) value;
        presenter.onCardIssued(residue);
	}

	@Override
	public final void onText(String errorMessage) {
        presenter.onIssueFailed(errorMessage);
	}

}
