/*
 * Prints what the app's first screens show, under Robolectric with OfflineService as the
 * application. It starts a StandInServer, builds the launcher that the manifest names for
 * molo.molo, prints its visible texts, and does the same for the screen it starts, if one is
 * started. print walks the view tree depth first from the content view.
 */
package molo.molo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The README's start command: the stand-in server, then the app from the manifest's launcher
 * under Robolectric, printing what its first screens show. The app's own application, not the
 * tests' (robolectric.properties).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OfflineService.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInSession.startStandIn();
        System.out.println("stand-in server: socket 127.0.0.1:" + server.getPort() + ", http 127.0.0.1:" + server.getHttpPort());
        // The launcher class is taken from the manifest, not named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("molo.molo");
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        show(screen);
        // nextStarted gives null after waitFor's 40-second limit, and in that case only the
        // launcher is printed.
        Intent next = StandInSession.nextStarted(screen);
        if (next != null) {
            Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(nextClass, next).setup().get());
        }
        server.stop();
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        print(screen.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only views with non-empty text are printed, each one tagged with its simple class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
