package molo.molo;

import android.os.Bundle;

/**
 * Shows the loading message until MessageDispatcher reports (code 40) that the messages are
 * loaded, then closes.
 */
public class LoadingMessageActivity extends baseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadingmessage_activity);
    }

    public final void onMessagesLoaded() {
        setResult(RESULT_OK);
        finish();
    }

}
