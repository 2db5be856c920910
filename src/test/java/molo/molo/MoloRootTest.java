/*
 * Walks the launcher MoloRoot through Robolectric against a StandInServer. openNext builds the
 * screen that its predecessor started, from the intent it started, and pauses the predecessor
 * first. returnTo waits for a screen to finish, hands its result code and intent to the screen
 * below, and resumes that screen. The first test goes through agreement, phone, profile and PIN,
 * unwinds in reverse order, and checks that a second launcher opens the main screen as the same
 * user. The second test calls checkVersion(65577) on two launchers and clicks each of the prompt's
 * two buttons.
 */
package molo.molo;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import molo.main.MainActivity;
import molo.registration.InputPhoneActivity;
import molo.registration.InputPinActivity;
import molo.registration.LoginSynchronizeActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher against the stand-in server: a new user's way to the main screen, a later start,
 * and the forced update prompt's two choices.
 */
@RunWith(RobolectricTestRunner.class)
public class MoloRootTest {

    @Test
    public void newUserRegistersToMainAndALaterStartLogsIn() throws Exception {
        StandInServer server = StandInSession.startStandIn();
        ActivityController<MoloRoot> root = Robolectric.buildActivity(MoloRoot.class).setup();

        ActivityController<?> agreement = openNext(root);
        ((CheckBox) agreement.get().findViewById(R.id.cb_Agreement)).setChecked(true);
        agreement.get().findViewById(R.id.btn_Continue).performClick();

        ActivityController<?> phone = openNext(agreement);
        InputPhoneActivity phoneScreen = (InputPhoneActivity) phone.get();
        // The country is chosen by calling the spinner's listener for position 0, the way a user's
        // pick would reach the screen.
        phoneScreen.countrySpinner.getOnItemSelectedListener().onItemSelected(phoneScreen.countrySpinner, null, 0, 0);
        phoneScreen.phoneInput.setText("912345678");
        phoneScreen.findViewById(R.id.login_sumit).performClick();

        ActivityController<?> profile = openNext(phone);
        type(profile, R.id.et_molo_name_Input, "Alice");
        type(profile, R.id.et_PassWord_Input, "secret12");
        type(profile, R.id.et_PassWord_Check, "secret12");
        profile.get().findViewById(R.id.btn_next).performClick();

        ActivityController<?> pin = openNext(profile);
        InputPinActivity pinScreen = (InputPinActivity) pin.get();
        // The PIN is the code the server recorded for country code 886 and the number typed on the
        // phone screen.
        pinScreen.pinInput.setText(server.getSmsCode(886, 912345678L));
        pinScreen.submitButton.performClick();
        // The screens unwind in the reverse of their opening order, each result going to the
        // screen that started it.
        returnTo(pin, profile);
        returnTo(profile, phone);
        returnTo(phone, agreement);
        returnTo(agreement, root);

        // The login sync screen shows while the first sync is still running.
        ActivityController<?> next = openNext(root);
        // If the first sync is still running, MoloRoot shows LoginSynchronizeActivity first. Once
        // that screen finishes, MoloRoot starts the main screen.
        if (next.get() instanceof LoginSynchronizeActivity) {
            returnTo(next, root);
            next = openNext(root);
        }
        assertTrue(next.get() instanceof MainActivity);
        long moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
        // A zero id would mean no account was stored after the sign-up.
        assertTrue(moloId != 0);

        // A later start goes straight to the main screen as the same user.
        ActivityController<MoloRoot> again = Robolectric.buildActivity(MoloRoot.class).setup();
        assertTrue(openNext(again).get() instanceof MainActivity);
        assertEquals(moloId, OfflineService.getDataModel().selfManager.getUserInfo().getMoloid());
        server.stop();
    }

    @Test
    public void aForcedUpdateOnTheLauncherOpensTheMarketOrClosesTheApp() throws Exception {
        StandInServer server = StandInSession.startStandIn();
        ActivityController<MoloRoot> root = Robolectric.buildActivity(MoloRoot.class).setup();
        // Drops the intents started during setup, so that the check below reads only the one the
        // Open button starts.
        shadowOf(root.get()).clearNextStartedActivities();
        OfflineService.getDataModel().userSession.forceUpdateManager.checkVersion(65577);
        StandInSession.waitFor(() -> root.get().openDialog.isShowing());
        root.get().confirmPanel.getPanel().findViewById(R.id.btn_open).performClick();
        assertTrue(root.get().isFinishing());
        assertEquals("market://details?id=molo.molo", shadowOf(root.get()).getNextStartedActivity().getDataString());
        // The first launcher is paused before the second one is built on top of it.
        root.pause();

        MoloRoot other = Robolectric.buildActivity(MoloRoot.class).setup().get();
        shadowOf(other).clearNextStartedActivities();
        OfflineService.getDataModel().userSession.forceUpdateManager.checkVersion(65577);
        StandInSession.waitFor(() -> other.openDialog.isShowing());
        other.confirmPanel.getPanel().findViewById(R.id.btn_close).performClick();
        assertTrue(other.isFinishing());
        // Close finishes the launcher without starting any other screen.
        assertEquals(null, shadowOf(other).getNextStartedActivity());
        server.stop();
    }

    /** The screen the given one opened, in front of it as the device would put it. */
    private static ActivityController<?> openNext(ActivityController<?> from) throws Exception {
        // If nothing was started within waitFor's 40 seconds, nextStarted gives null and the
        // getComponent call below throws.
        Intent next = StandInSession.nextStarted(from.get());
        // The opener is paused before the next screen is built, as it would be when a new screen
        // comes to the front.
        from.pause();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** Waits until the screen closes, then hands its result to the one below, which resumes. */
    private static void returnTo(final ActivityController<?> child, ActivityController<?> parent) throws Exception {
        StandInSession.waitFor(() -> child.get().isFinishing());
        child.pause();
        // The child's own intent serves as the request; the result code and intent come from what
        // the child set before finishing.
        shadowOf(parent.get()).receiveResult(child.get().getIntent(), shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
        parent.resume();
    }

    private static void type(ActivityController<?> screen, int id, String text) {
        ((EditText) screen.get().findViewById(id)).setText(text);
    }
}
