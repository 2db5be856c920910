/*
 * Base for screens that run requests. It adds a non-cancelable loading ProgressDialog, shown with
 * showProgress and hidden with hideProgress, and a shared toast handler for two error codes.
 */
package molo.molo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import molo.resources.AppUtils;

public class baseProcActivity extends baseActivity {

    /**
     * Returns true after showing the disconnect hint for 65535 or the trans-package-fail hint for
     * 65534. Any other code returns false and shows nothing, leaving it to the caller.
     */
    protected final boolean handleErrorCode(int errorCode) {

        boolean isHandled = true;

        switch (errorCode) {
            case 65535:
                Toast.makeText(baseProcActivity.this, R.string.hint_Disconnect, Toast.LENGTH_SHORT).show();
                break;
            case 65534:
                Toast.makeText(baseProcActivity.this, R.string.hint_TransPackageFail, Toast.LENGTH_SHORT).show();
                break;
            default:
                isHandled = false;
                break;
        }

        return isHandled;
    }

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(baseProcActivity.this);
        // Not cancelable, so the back key cannot close it; only hideProgress or onDestroy dismiss
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(AppUtils
                .getStringById(R.string.string_loadingMSG));
    }

    public final void showProgress() {

        progressDialog.show();

    }

    public final void hideProgress() {

        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog does not outlive the activity's window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
