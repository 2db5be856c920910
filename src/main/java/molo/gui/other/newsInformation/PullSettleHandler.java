package molo.gui.other.newsInformation;

import android.os.Handler;
import android.os.Message;

/**
 * 距离完成时的处理器
 *
 */
final class PullSettleHandler extends Handler {
	/** 获得开始实例化本类的PullToRefreshLayout */
    final PullToRefreshLayout layout;

    ///////////////////////////////////
    /** 构造函数获得开始实例化本类的PullToRefreshLayout
     * 
     * @param layout 本类的本地PullToRefreshLayout
     */
    PullSettleHandler( PullToRefreshLayout layout ) {
        this.layout = layout;
    }
    
    ///////////////////////////////////
    /** 完成下拉或上拉工作 */
    @Override
    public final void handleMessage( Message message ) {
        // Ends a pull on the handler's Looper thread: state 5, resetFlags, then the rebound.
        layout.setState(5);
        layout.resetFlags();
        layout.animator.start();
    }
    ///////////////////////////////////
}
