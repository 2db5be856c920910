/*
 * ListView that tells PullToRefreshLayout whether it sits at its top or bottom edge, so a drag can
 * become a header or footer pull; an empty list allows neither.
 */
package molo.gui.other.newsInformation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements PullCondition {


    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context) {
        super(context);
    }

    @Override
    public final boolean canPullDown() {
        if (getCount() == 0) {
            return false;
        } else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean canPullUp() {
        if (getCount() == 0) {
            return false;
        } else if (getLastVisiblePosition() == (getCount() - 1) && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
            return true;
        } else {
            return false;
        }
    }

}
