/*
 * Detail screen for one reward item, named by the long "id" extra. Its exchange button opens the
 * input popup and its count button opens the number picker, both inside one shared Dialog, while
 * the Content* listeners handle the popup buttons. The confirm path starts the result screen for a
 * result, and any returned result finishes this screen, so the user lands back on the list.
 */
package molo.mpoint;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.Data.reward.RewardItem;
import molo.gui.utils.NumberPickerPopup;
import molo.gui.utils.PassPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;

public class MPointContentActivity extends moloActivity {

    LinearLayout rootView;
    Button exchangeButton;
    TextView titleText;
    TextView pointText;
    TextView contentText;
    /**
     * Its text shows the picked count; ContentOpenNumberListener parses the text back.
     */
    Button numberInput;

    MPointContentActivity activity;
    long contentId;
    RewardItem entry;

    Dialog dialog;
    PassPopup inputDialog;
    NumberPickerPopup numberDialog;

    /**
     * Request code for the result screen; onActivityResult does not check it.
     */
    final int defaultCode = 1;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes for any result code, closing the detail screen that sits behind the result
        // screen.
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        rootView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.mpoitncontent_activity, null);

        exchangeButton = (Button) rootView.findViewById(R.id.btn_exchange);
        exchangeButton.setOnClickListener(openInputListener);

        numberInput = (Button) rootView.findViewById(R.id.btn_selectNum);
        numberInput.setOnClickListener(openNumberListener);

        titleText = (TextView) rootView.findViewById(R.id.tv_Title);
        pointText = (TextView) rootView.findViewById(R.id.tv_Point);
        contentText = (TextView) rootView.findViewById(R.id.tv_Content);

        Bundle bundle = this.getIntent().getExtras();
        // Without extras, contentId stays 0 and the text views keep their layout text.
        if (bundle != null) {
            contentId = bundle.getLong("id");
            // The id must be a key of rewardCatalog.items; a missing key gives null, and the
            // setText calls below throw NullPointerException.
            entry = (RewardItem) OfflineService.getDataModel().rewardCatalog.items
                    .get(contentId);

            titleText.setText(entry.title);
            // Shows the price followed by the point label; a price of 50 shows 50 and then that
            // string.
            pointText.setText(entry.price + getString(R.string.point));
            contentText.setText(entry.description);
        }

        dialog = new Dialog(activity, R.style.dialog);
        inputDialog = new PassPopup(activity,
                getString(R.string.cancel), cancelListener,
                getString(R.string.confirm), exchangeListener);
        numberDialog = new NumberPickerPopup(activity, pickNumberListener,
                cancelListener);

        setView(rootView);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Created during construction, before onCreate passes them to the popups.
     */
    View.OnClickListener cancelListener = new ContentCancelListener(this);

    View.OnClickListener exchangeListener = new ContentExchangeListener(this);

    View.OnClickListener openInputListener = new ContentOpenInputListener(this);

    View.OnClickListener openNumberListener = new ContentOpenNumberListener(this);

    View.OnClickListener pickNumberListener = new ContentPickNumberListener(this);
}
