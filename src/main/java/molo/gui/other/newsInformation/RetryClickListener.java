package molo.gui.other.newsInformation;

import android.view.View;

/**
 * Retry on the no-network panel: shows the loading bar again and asks for the first page.
 */
final class RetryClickListener implements View.OnClickListener {
    final NewInformationActivity activity;

    RetryClickListener(NewInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.noNetLayout.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.requestNews();
    }
}
