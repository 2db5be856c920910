package molo.membershipcard.membershippoint;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refilters the deduction list after every edit, using the whole text after the change. The before
 * and on-change hooks stay empty.
 */
final class SearchTextWatcher implements TextWatcher {

    final MoCardPointExchangeOnceActivity activity;

    SearchTextWatcher(MoCardPointExchangeOnceActivity paramMoCardPointExchangeOnceActivity) {
        activity = paramMoCardPointExchangeOnceActivity;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        // The adapter matches names case-insensitively by substring.
        activity.adapter.filter(paramEditable.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
