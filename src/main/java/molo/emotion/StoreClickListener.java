/*
 * One click listener shared by the store screen's buttons, which dispatches on the view id.
 * btn_MyEmotion opens MyEmotionActivity for a result with request code 999, btn_Retry calls
 * onRefresh, and any other id is ignored.
 */
package molo.emotion;

import android.content.Intent;
import android.view.View;

import molo.molo.R;

final class StoreClickListener implements View.OnClickListener {
    final EmotionStoreActivity activity;

    StoreClickListener(EmotionStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_MyEmotion:
                Intent intent = new Intent();
                intent.setClass(activity.context, MyEmotionActivity.class);
                activity.context.startActivityForResult(intent, 999);
                break;
            case R.id.btn_Retry:
                activity.onRefresh();
                break;
        }
    }
}
