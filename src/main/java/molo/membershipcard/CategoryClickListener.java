/*
 * Dispatches clicks on MembershipCardCategroyActivity by view id: the retry button calls
 * refreshPage and the category button calls openCategory.
 */
package molo.membershipcard;

import android.view.View;

import molo.molo.R;

    final class CategoryClickListener implements View.OnClickListener {
        final MembershipCardCategroyActivity activity;

        CategoryClickListener(MembershipCardCategroyActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_Retry:
                    this.activity.refreshPage();
                    return;
                case R.id.btn_catagory:
                    this.activity.openCategory();
                    return;
                // Clicks from any other view fall through with no effect.
                default:
                    break;
            }
        }
    }
