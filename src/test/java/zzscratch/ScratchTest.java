package zzscratch;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.module.RegisterModule;
import molo.molo.MoloRoot;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.registration.InputPhoneActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private static ActivityController<?> openNext(ActivityController<?> from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); next = shadowOf(from.get()).getNextStartedActivity(); }
        System.out.println("SCRATCH open " + next);
        from.pause();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup();
    }

    @Test
    public void t() throws Exception {
        server.StandInServer server = molo.molo.ScratchAccess.start();
        ActivityController<MoloRoot> root = Robolectric.buildActivity(MoloRoot.class).setup();
        ActivityController<?> agreement = openNext(root);
        ((CheckBox) agreement.get().findViewById(R.id.cb_Agreement)).setChecked(true);
        agreement.get().findViewById(R.id.btn_Continue).performClick();
        ActivityController<?> phone = openNext(agreement);
        InputPhoneActivity phoneScreen = (InputPhoneActivity) phone.get();
        phoneScreen.countrySpinner.getOnItemSelectedListener().onItemSelected(phoneScreen.countrySpinner, null, 0, 0);
        phoneScreen.phoneInput.setText("912345678");
        phoneScreen.findViewById(R.id.login_sumit).performClick();
        ModuleDispatcher md = OfflineService.serviceLocator.findComponent(ModuleDispatcher.class);
        System.out.println("SCRATCH registerModule=" + md.findComponent(RegisterModule.class));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            Intent n = shadowOf(phoneScreen).getNextStartedActivity();
            if (n != null) { System.out.println("SCRATCH next " + n); return; }
        }
        System.out.println("SCRATCH toast=" + ShadowToast.getTextOfLatestToast());
    }
}
