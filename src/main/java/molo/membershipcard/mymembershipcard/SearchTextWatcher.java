/*
 * Feeds each edit of the search box into the adapter's filter once the text has changed. The
 * filtered rows are the ones select-all adds from. The before and during callbacks are empty, so
 * filtering runs once per edit with the final text.
 */
package molo.membershipcard.mymembershipcard;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
	final MemberManagementPresenter presenter;

	SearchTextWatcher(MemberManagementPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void afterTextChanged(Editable text) {
		this.presenter.adapter.filterMembers(text.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start,
										int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start,
									int before, int count) {
	}
}
