/*
 * Sets a four-digit pass code on RegistPassActivity, where a mismatched confirmation keeps the
 * screen open with a hint. It then checks that InputPassActivtiy ignores a wrong code and the back
 * key, and finishes with RESULT_OK on the right code.
 */
package molo.passlock;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.model.DataManager;
import molo.molo.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassLockTest {

    @Test
    public void passCodeSetTwiceThenOnlyTheRightCodeUnlocks() {
        RegistPassActivity regist = Robolectric.buildActivity(RegistPassActivity.class).setup().get();
        type(regist, R.id.et_pass_input, "2468");
        // The check field differs from the input in two swapped digits, so the codes do not match.
        type(regist, R.id.et_pass_check, "2486");
        regist.findViewById(R.id.btn_pass_ok).performClick();
        assertFalse(regist.isFinishing());
        assertEquals(regist.getString(R.string.hint_passwdNotMatch), ((TextView) regist.findViewById(R.id.tv_pass_hint)).getText().toString());
        type(regist, R.id.et_pass_check, "2468");
        regist.findViewById(R.id.btn_pass_ok).performClick();
        assertTrue(regist.isFinishing());
        // After the code is saved, DataManager.lastError reads as the confirmed code.
        assertEquals("2468", DataManager.lastError);

        InputPassActivtiy lock = Robolectric.buildActivity(InputPassActivtiy.class).setup().get();
        type(lock, R.id.et_pass_input, "1111");
        lock.findViewById(R.id.btn_pass_ok).performClick();
        assertFalse(lock.isFinishing());
        // Back does not dismiss the lock screen, so a code remains the only way out.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        type(lock, R.id.et_pass_input, "2468");
        lock.findViewById(R.id.btn_pass_ok).performClick();
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
