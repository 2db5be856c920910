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
        // field keeps the last pointCopy. Otherwise the text is parsed as a long and clamped to the
        // int range; text too long to parse is treated as the largest int.
        if (!TextUtils.isEmpty(s.toString())) {
            try {
                long value = Long.parseLong(this.fragment.pointInput.getPointText());
                this.fragment.pointCopy = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
            } catch (NumberFormatException e) {
                this.fragment.pointCopy = Integer.MAX_VALUE;
            }
        }
    }
}
