/*
 * A RelativeLayout whose first three children are a header, a content view implementing
 * PullCondition, and a footer, stacked vertically and moved together by a drag offset.
 * dispatchTouchEvent turns vertical finger movement into headerOffset (pull down) or footerOffset
 * (pull up) and updates a small state machine. On release past a threshold it calls the
 * RefreshCallback. onLayout places the three children from the offsets, and a ScrollTimer built
 * with this layout's handler takes over after release. Owners call finishHeaderRefresh or
 * finishFooterRefresh when loading ends.
 */
package molo.gui.other.newsInformation;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import molo.molo.R;

public class PullToRefreshLayout extends RelativeLayout {

    ScrollTimer animator;
    private float startY;
    private float lastY;

    private RefreshCallback refreshListener;
    private View contentView;
    private View headerView;
    private View footerView;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    /**
     * 0 while moves are tracked; -1 makes the next move skip its offset change after a finger is
     * added or lifted.
     */
    private int activePointer;
    Handler scrollHandler;
    int state = 0;
    /**
     * Header pull distance, kept between 0 and the layout's measured height; footerOffset mirrors
     * it, kept between minus that height and 0.
     */
    public float headerOffset=0;
    float footerOffset=0;
    /**
     * Defaults until the first layout replaces them with the heights of the header's and footer's
     * first children.
     */
    float headerThreshold = 200;
    float footerThreshold = 200;
    public float cancelDistance = 8;
    private boolean initialized = false;
    /**
     * Set when the user drags while a refresh runs, and cleared on a release beyond either
     * threshold.
     */
    boolean triggered = false;
    /**
     * Divisor that turns finger movement into offset; it is recomputed after each move, so pulling
     * gets harder the further it goes.
     */
    private float dragFactor = 2;

    private Context context;

    /**
     * A drag that crosses back over zero disables the side it left until the next touch down or an
     * idle move.
     */
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;


    public PullToRefreshLayout(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        scrollHandler = new PullRefreshHandler(this);
        // The handler must exist before init, which passes it to the ScrollTimer.
        init(ctx);
    }

    public PullToRefreshLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        scrollHandler = new PullRefreshHandler(this);
        init(ctx);
    }

    public PullToRefreshLayout(Context ctx) {
        super(ctx);
        scrollHandler = new PullRefreshHandler(this);
        init(ctx);
    }

    // states: 0 idle, 1 header past threshold, 2 header refreshing,
    // 3 footer past threshold, 4 footer refreshing, 5 done
    void setState(int state) {
        this.state = state;
        // Only idle, header refreshing and footer refreshing change spinner visibility; states 1,
        // 3 and 5 only record the value.
        switch (this.state) {
            case 0:
                headerProgress.setVisibility(View.INVISIBLE);
                footerProgress.setVisibility(View.INVISIBLE);
                break;

            case 2:
                headerProgress.setVisibility(View.VISIBLE);
                break;

            case 4:
                footerProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void init(Context ctx) {
        context = ctx;
        animator = new ScrollTimer(this, scrollHandler);
    }

    void resetFlags() {
        headerEnabled = true;
        footerEnabled = true;
    }

    public final void finishHeaderRefresh() {
        if (headerOffset > 0) {
            // If the header is still pulled down, this hands off to PullSettleHandler with zero
            // delay, so it runs on a later pass of the message loop; otherwise it marks the state
            // done and starts the animator.
            new PullSettleHandler(this).sendEmptyMessageDelayed(0, 0);
        } else {
            setState(5);
            animator.start();
        }
    }

    public final void setRefreshListener(RefreshCallback listener) {
        refreshListener = listener;
    }

    public final void finishFooterRefresh() {
        // Footer offsets are negative, so a value below zero means the footer is still pulled up.
        if (footerOffset < 0) {
            new PullSettleHandler(this).sendEmptyMessageDelayed(0, 0);
        } else {
            setState(5);
            animator.start();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                lastY = startY;
                // Stopping the animator lets a new touch take over in the middle of an animation.
                animator.stop();
                activePointer = 0;
                resetFlags();
                break;

            case MotionEvent.ACTION_UP:
                if (headerOffset > headerThreshold || -footerOffset > footerThreshold) {
                    triggered = false;
                }

                // Only a release from a past-threshold state starts a refresh: header state 1
                // becomes 2 and calls onRefreshStart, and footer state 3 becomes 4 and calls
                // onRefreshStop.
                if (state == 1) {
                    setState(2);
                    if (refreshListener != null) {
                        refreshListener.onRefreshStart();
                    }
                } else if (state == 3) {
                    setState(4);
                    if (refreshListener != null) {
                        refreshListener.onRefreshStop();
                    }
                }
                // Runs on every release, whether or not a refresh began.
                animator.start();
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                activePointer = -1; // ignore the next move of a multi-touch gesture
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointer == 0) {
                    // The header side is chosen when the header is already pulled, or when the
                    // content sits at its top, header pulls are allowed and no footer refresh is
                    // running; the footer branch mirrors this.
                    if (headerOffset > 0 || (((PullCondition) contentView).canPullDown() && headerEnabled && state != 4)) {
                        //header
                        headerOffset += ((ev.getY() - lastY) / dragFactor);
                        // Pushing back past zero pins the header at zero and switches the rest of
                        // this gesture to the footer side.
                        if (headerOffset < 0) {
                            headerOffset = 0;
                            headerEnabled = false;
                            footerEnabled = true;
                        }
                        if (headerOffset > getMeasuredHeight()) {
                            headerOffset = getMeasuredHeight();
                        }
                        if (state == 2) {
                            triggered = true;
                        }
                    } else if (footerOffset < 0 || (((PullCondition) contentView).canPullUp() && footerEnabled && state != 2)) {
                        //footer
                        footerOffset += ((ev.getY() - lastY) / dragFactor);
                        if (footerOffset > 0) {
                            footerOffset = 0;
                            headerEnabled = true;
                            footerEnabled = false;
                        }
                        if (footerOffset < -getMeasuredHeight()) {
                            footerOffset = -getMeasuredHeight();
                        }
                        if (state == 4) {
                            triggered = true;
                        }
                    } else {
                        resetFlags();
                    }
                } else {
                    // The skipped move still updates lastY below, so the next move measures from
                    // the current finger position.
                    activePointer = 0;
                }

                lastY = ev.getY();
                // With a measured height of 1000, a total offset of 0 gives 2, and 500 gives 2 +
                // 2·tan(pi/4) = 4. As the offset nears 1000 the tangent approaches pi/2, so the
                // factor grows without limit.
                dragFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (headerOffset + Math.abs(footerOffset))));

                // Force layout to move the content and headers. This layout call
                // invokes onLayout(boolean, int, int, int, int).
                if (headerOffset > 0 || footerOffset < 0) {
                    requestLayout();
                }
                //set state
                if (headerOffset > 0) {
                    //header
                    if (headerOffset <= headerThreshold && (state == 1 || state == 5)) {
                        setState(0);
                    }
                    if (headerOffset >= headerThreshold && state == 0) {
                        setState(1);
                    }
                } else if (footerOffset < 0) {
                    //footer
                    if (-footerOffset <= footerThreshold && (state == 3 || state == 5)) {
                        setState(0);
                    }
                    if (-footerOffset >= footerThreshold && state == 0) {
                        setState(3);
                    }
                }
                //cancel drag
                if (headerOffset + Math.abs(footerOffset) > 8.0F) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }

                break;
        }

        super.dispatchTouchEvent(ev);
        // Returning true keeps the whole gesture coming to this layout, even if no child consumes
        // it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("Test","Test");
        // Children are looked up once, by index, so the child order must be header, content,
        // footer, and the header and footer must each contain a ProgressBar with id progressBar.
        if (!initialized) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            initialized = true;

            headerProgress = (ProgressBar) headerView.findViewById(R.id.progressBar);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.progressBar);
            // A pull must reveal the header's or footer's first child fully before it counts as
            // past the threshold.
            headerThreshold = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();
            footerThreshold = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
        }

        // All three views shift by the same amount: with headerOffset 120 and a 300 px header, the
        // header spans -180 to 120 and the content starts at 120; a negative footerOffset moves
        // everything up.
        headerView.layout(0,
                ((int) (headerOffset + footerOffset)) - headerView.getMeasuredHeight(),
                headerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset));

        contentView.layout(0,
                (int) (headerOffset + footerOffset),
                contentView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight());

        footerView.layout(0,
                (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight(),
                footerView.getMeasuredWidth(),
                (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());
    }

}
