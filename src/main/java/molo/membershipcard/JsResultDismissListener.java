/*
 * When the category page's JavaScript dialog is closed, confirms the pending JsResult so the
 * page's script can continue, then dismisses the activity's dialog.
 */
package molo.membershipcard;

import android.webkit.JsResult;

import molo.gui.utils.dialog.DialogDismissListener;

    final class JsResultDismissListener implements DialogDismissListener {
        final CategoryChromeClient outerHolder;
        final JsResult result;

        JsResultDismissListener(CategoryChromeClient outerHolder, JsResult jsResult) {
            super();
            this.outerHolder = outerHolder;
            this.result = jsResult;
        }

        @Override
        public final void dialogDissmiss() {
            this.result.confirm();
            this.outerHolder.activity.dialog.dismiss();
        }
    }
