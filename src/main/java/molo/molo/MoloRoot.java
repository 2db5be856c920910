package molo.molo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import molo.registration.AgreementActivity;
import molo.registration.LoginSynchronizeActivity;

/**
 * Launcher. LoginManager's start check decides where to go: the terms and registration chain
 * (15002), the login sync (15004), the nickname screen (15003) or MainActivity (15001). Every
 * screen of the app passes results 4 (close or update) and 6 (logout) down to here.
 */
public class MoloRoot extends baseActivity {

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // baseActivity starts the service (initServices) before anything below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moloroot_panel);
        checkLogin();
    }

    /**
     * The answer comes back as one of 15001-15004 through the module dispatcher.
     */
    final void checkLogin() {
        OfflineService.getDataModel().userSession.loginManager.checkLoginPreconditions();
    }

    /** 15002: never registered. */
    public final void startRegistration() {
        startActivityForResult(new Intent(activity, AgreementActivity.class), 1);
    }

    /** 15004: a login sync or a version update is pending. */
    public final void startLoginSync() {
        startActivityForResult(new Intent(activity, LoginSynchronizeActivity.class), 8);
    }

    /** 15003: logged in, but the nickname must be entered first. */
    public final void inputNickname(long moloId) {
        handler.post(new ProfileFieldLaunchRunnable(this, moloId));
    }

    /** 15001: logged in, synced and named. */
    public final void goToMain() {
        handler.post(new MoloRootGoToMainRunnable(this));
        handler.post(new MoloRootFadeRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 4:
                // notUpdate true comes from the update button: open the market, then close.
                if (data != null && data.getBooleanExtra("notUpdate", false)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=molo.molo")));
                }
                finish();
                return;
            case 6:
                // Logged out: the start check leads to the terms again.
                checkLogin();
                return;
            default:
                break;
        }
        switch (requestCode) {
            case 1:
                // The terms screen returns 2 with AuthCheckSuccess once the SMS code is accepted.
                if (resultCode == 2 && data != null && data.getBooleanExtra("AuthCheckSuccess", false)) {
                    checkLogin();
                } else {
                    finish();
                }
                break;
            case 8:
                if (resultCode == 2) {
                    checkLogin();
                } else {
                    finish();
                }
                break;
            case 7:
                // 2 saved the name, 1 found one already stored.
                if (resultCode == 1 || resultCode == 2) {
                    OfflineService.getDataModel().userSession.loginManager.clearShouldInputName();
                    checkLogin();
                } else {
                    finish();
                }
                break;
            default:
                // Leaving MainActivity (request 9) leaves the app.
                finish();
                break;
        }
    }
}
