/*
 * Places a call to a friend registered in the data model and checks the call screen through
 * dialing, muting and hanging up. The test builds the call screen from the intent that
 * CallHelper.startCall started. Its await helper polls conditions set from other threads and idles
 * the main looper between polls, so work posted to it gets to run.
 */
package molo.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.call.CallState;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest {

    /**
     * A call to a friend opens the call screen dialing over the audio transport; the microphone
     * mutes, and hanging up before an answer ends the session and closes the screen.
     */
    @Test
    public void callDialsMutesAndHangsUp() throws Exception {
        // The services must be initialised before getDataModel returns the model that is used
        // below.
        OfflineService.instance.initServices();
        DataManager data = OfflineService.getDataModel();
        ChatUser bob = new ChatUser(9);
        bob.setMoloKey("K9");
        bob.setName("Bob");
        bob.setRelationType(ChatUser.RELATION_TYPE_FRIEND);
        // The friend must be registered under key K9, so the call screen can look up the callee's
        // name.
        data.friendManager.updatePlayers(bob);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // startCall only starts the call screen, and the test builds that screen from the started
        // intent.
        CallHelper.startCall(chat, "K9");
        Intent dialed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        VoiceCallActivity screen = Robolectric.buildActivity(VoiceCallActivity.class, dialed).setup().get();
        // The audio session turns busy on another thread once dialing begins.
        await(() -> data.audioSession.isBusy());
        assertEquals(CallState.STATUS_DIALING, data.callState.status.intValue());
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.voice_name)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.voice_dialing).getVisibility());

        screen.findViewById(R.id.voice_mic).performClick();
        await(() -> data.callState.micMuted);

        screen.findViewById(R.id.voice_hang_up).performClick();
        await(() -> !data.audioSession.isBusy());
        assertEquals(CallState.STATUS_IDLE, data.callState.status.intValue());
        // Advances the main looper clock by 2 seconds, so the screen's delayed finish after
        // hang-up runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
    }

    /**
     * Polls for up to 10 s, idling the main looper and sleeping 20 ms each round, then asserts
     * once more so that a timeout fails the test.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
