package molo.membershipcard.membershippoint;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class PointInputWatcher implements TextWatcher {
    final PointSendFragment fragment;

    PointInputWatcher(PointSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The emptiness check uses s, but the value comes from pointInput.getPointText(). An empty
        // field keeps the last pointCopy. Otherwise the text is parsed as a long and narrowed to
        // int.
        if (!TextUtils.isEmpty(s.toString())) {
            this.fragment.pointCopy = (int) Long.parseLong(this.fragment.pointInput.getPointText());
        }
    }
}
