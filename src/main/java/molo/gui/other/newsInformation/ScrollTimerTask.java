/*
 * Timer task that posts one empty message to its handler on every tick.
 */
package molo.gui.other.newsInformation;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 上拉、下拉时的动画进程
 *
 */
final class ScrollTimerTask extends TimerTask {
    
    /** 开始实例化本类的ScrollTimer */
    final ScrollTimer owner;
    
    /** 位移处理器（刷新动画处理器） */
    private Handler handler;
    
    ///////////////////////////////
    public ScrollTimerTask( ScrollTimer s, Handler handler ) {
       owner = s;
       this.handler = handler;
    }
    
    @Override
    public final void run() {
        // Runs on the Timer thread; the message moves the work onto the handler's Looper thread.
        handler.obtainMessage().sendToTarget();
    }
    ///////////////////////////////
}
