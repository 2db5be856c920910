package gs.molo.moloapp.dispatch;

import android.os.Looper;
import android.widget.Button;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.group.ChooseMemberCallback;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.setting.SettingsAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replies of the models go through ModuleHub to the hub of their code, and from there to the
 * listener the screen in front registered.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleHubTest {

    /** The replies come from the models' thread: runs the main looper until they are in. */
    private static void waitFor(Runnable check) throws Exception {
        for (int i = 0; ; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i == 200) {
                    throw e;
                }
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void userInfoReplyReachesTheAccountScreenInFront() throws Exception {
        OfflineService.instance.initServices();
        MyUserInfo self = OfflineService.getDataModel().selfManager.getUserInfo();
        self.setCountryCode(886);
        self.setPhoneNumber(912345678L);

        // The screen asks the model for the user info (12005) and registers on its resume.
        ActivityController<SettingsAccountActivity> screen = Robolectric.buildActivity(SettingsAccountActivity.class).setup();
        final Button phone = (Button) screen.get().findViewById(R.id.btn_PhoneNum);
        waitFor(new Runnable() {
            public void run() {
                assertEquals("886-912345678", String.valueOf(phone.getHint()));
            }
        });

        // Paused, it is no longer told.
        screen.pause();
        self.setPhoneNumber(911111111L);
        DataManager.dispatchToService(MessageFactory.create(12005, self));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("886-912345678", String.valueOf(phone.getHint()));
    }

    @Test
    public void roomRepliesReachTheMemberPickerWithTheirCode() throws Exception {
        OfflineService.instance.initServices();
        final List<Object> events = new ArrayList<Object>();
        OfflineService.serviceLocator.getChatRoomManager().addListener(new ChooseMemberCallback() {
            public void handleEvent(Object... args) {
                events.add(Arrays.asList(args));
            }
        });

        // Only the room codes (13xxx) reach the picker, its payload after the code.
        DataManager.dispatchToService(MessageFactory.create(12005, new MyUserInfo()));
        DataManager.dispatchToService(MessageFactory.create(13023, "room7", Boolean.TRUE));
        waitFor(new Runnable() {
            public void run() {
                assertEquals(Arrays.<Object>asList(Arrays.<Object>asList(13023, "room7", Boolean.TRUE)), events);
            }
        });
    }
}
