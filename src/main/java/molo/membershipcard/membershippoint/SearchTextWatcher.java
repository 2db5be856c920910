/*
 * Refilters the exchange list after every edit of the search field, passing its full text to the
 * adapter's filter. The other two callbacks do nothing, so filtering always uses the text as it
 * stands after the change.
 */
package molo.membershipcard.membershippoint;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

    final MoCardPointExchangeOnceActivity activity;

    SearchTextWatcher(MoCardPointExchangeOnceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        activity.adapter.filter(text.toString());
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
