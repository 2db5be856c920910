/*
 * Adds one entry to memberIconPaths for each callback it receives. onSuccess adds the stored name.
 * onResultCode adds the string "null", so a result-code callback still adds an entry.
 */
package molo.setting;

import gs.molo.moloapp.request.base.RequestListener2;

final class ShortCutResultCallback extends RequestListener2 {
    final CreateShortCutActivity activity;
    final String name;
    ShortCutResultCallback(CreateShortCutActivity activity,
                           String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public final void onResultCode(int resultCode) {
        activity.memberIconPaths.add("null");
    }

    @Override
    public final void onSuccess(String result) {
            activity.memberIconPaths.add(name);
    }
}
