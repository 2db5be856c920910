/*
 * Checks the main screen three ways. The title bar switches with the tab and Back asks before
 * leaving; the broadcast bar stays hidden for a signed-in account; and the no-internet bar appears
 * once the server stops while the screen is open. Only the last two tests start a server, and the
 * first builds the activity without one.
 */
package molo.main;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void titleBarFollowsTheTabAndLeavingAsksFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_title_friend).getVisibility());

        main.tabHost.setCurrentTab(3);
        assertEquals(View.GONE, main.findViewById(R.id.ll_title_friend).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_title_other).getVisibility());

        TextView badge = new TextView(main);
        // setBadgeText is static; a text of 0 is expected to hide the badge and 2 to show it.
        MainActivity.setBadgeText(badge, "0");
        assertEquals(View.GONE, badge.getVisibility());
        MainActivity.setBadgeText(badge, "2");
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The other tab takes no Back itself: the exit question comes, and yes closes with 4.
        main.onBackPressed();
        assertTrue(main.dialog.isShowing());
        // The yes button is looked up inside confirmDialogView's panel rather than through the
        // dialog object.
        main.confirmDialogView.getPanel().findViewById(R.id.btn_open).performClick();
        assertTrue(main.isFinishing());
        assertEquals(4, shadowOf(main).getResultCode());
    }

    /** Logged in with the current version (the stand-in's service id), no screen offers an update. */
    @Test
    public void theUpdateBarStaysHiddenForTheCurrentVersion() throws Exception {
        StandInServer server = StandInSession.connect();
        try {
            signUp(server, 912100241L, "Ida");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.GONE, main.findViewById(R.id.ll_broadcast_message).getVisibility());
        } finally {
            server.stop();
        }
    }

    /** The server goes while the main screen is in front: its no-internet bar comes up. */
    @Test
    public void noInternetBarComesUpWhenTheServerGoes() throws Exception {
        StandInServer server = StandInSession.connect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper is idled before the first check, so the bar is seen hidden while the server
        // still runs, and stopping the server is the only change the wait can observe.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.noInternetBarLayout.getVisibility());
        // The server is stopped here and not in a finally block, because losing it is the event
        // under test.
        server.stop();
        waitFor(() -> main.noInternetBarLayout.getVisibility() == View.VISIBLE);
    }
}
