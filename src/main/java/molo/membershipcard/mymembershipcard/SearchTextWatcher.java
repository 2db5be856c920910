package molo.membershipcard.mymembershipcard;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After every edit, filters the adapter with the whole search text. A cleared box passes an empty
 * string.
 */
final class SearchTextWatcher implements TextWatcher {
	final MemberManagementPresenter presenter;

	SearchTextWatcher(MemberManagementPresenter presenter2) {
		this.presenter = presenter2;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
		this.presenter.adapter.filterMembers(paramEditable.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1,
										int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1,
									int paramInt2, int paramInt3) {
	}
}
