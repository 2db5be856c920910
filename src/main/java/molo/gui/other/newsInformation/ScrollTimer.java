/*
 * Drives an animation by having a java.util.Timer send a message to the given handler every 5 ms
 * between start and stop. At most one task is scheduled at a time.
 */
package molo.gui.other.newsInformation;

import android.os.Handler;

import java.util.Timer;

/**
 * 定时向处理器发送消息的计时器
 */
final class ScrollTimer {
    
    /** PullToRefreshLayout */
    final PullToRefreshLayout layout;
    
    ////////////////////////////
    private ScrollTimerTask task;
    private Handler handler;
    private Timer timer;
    
    public ScrollTimer( PullToRefreshLayout l, Handler h ) {
        layout = l;
        handler = h;
        timer = new Timer();
    }
    
    public final void start() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        // 更新周期：5ms
        task = new ScrollTimerTask(this, handler);
        timer.schedule(task, 0, 5);
    }
    
    public final void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }
    ////////////////////////////
}
