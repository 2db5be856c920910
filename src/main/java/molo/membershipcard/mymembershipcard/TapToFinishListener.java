/*
 * Closes EventImageActivity on a tap. The down position is stored on the activity, and the up
 * event finishes the activity if the touch moved less than 3 pixels on both axes.
 */
package molo.membershipcard.mymembershipcard;

import android.view.MotionEvent;
import android.view.View;

final class TapToFinishListener implements View.OnTouchListener {
    final EventImageActivity activity;

    TapToFinishListener(EventImageActivity activity)
    {
        this.activity = activity;
    }

    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN :
                this.activity.posX = event.getX();
                this.activity.posY = event.getY();
                break;

            case MotionEvent.ACTION_UP:

                // Down at (10, 10) and up at (12, 11) differ by 2 and 1, so the activity finishes.
                // Up at (14, 10) differs by 4 in x, so it does not.
                if ((Math.abs(this.activity.posX - event.getX()) < 3f) && (Math.abs(this.activity.posY - event.getY()) < 3f))
                    this.activity.finish();

                this.activity.isMove = false;
                break;

            default:
                break;
        }

        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
