/*
 * Advances one step of a PullToRefreshLayout's rebound per message, moving headerOffset or
 * footerOffset back toward zero and requesting a new layout. The step grows with the total
 * displacement. The animator stops once both offsets reach zero or when an offset snaps to its
 * threshold.
 */
package molo.gui.other.newsInformation;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 刷新处理器，根据触发类型， 处理偏移
 *  并负责刷新状态下的回弹，采用如下公式计算回弹速度
 *  ___speed = 8 + 5*tan(1.5707/height*displacement)___
 *
 */
final class PullRefreshHandler extends Handler {
	/** 获得开始实例化本类的PullToRefreshLayout */
    final PullToRefreshLayout layout;
    
    ///////////////////////////////////
    /** 构造函数获得开始实例化本类的PullToRefreshLayout
     * 
     * @param layout 本类的本地PullToRefreshLayout
     */
    PullRefreshHandler( PullToRefreshLayout layout ) {
        this.layout = layout;
    }
    
    ///////////////////////////////////
    
    /** 刷新处理器 */
    @Override
    public final void handleMessage( Message message ) {
        // Step size: with a measured height of 1000 and a combined displacement of 500, tan(pi/4)
        // is 1 and the step is 13 px. At zero displacement it is 8 px, and it rises sharply as the
        // displacement nears the height.
        layout.cancelDistance = (float) (8 + 5 * Math.tan(Math.PI / 2
                / layout.getMeasuredHeight()
                * (layout.headerOffset + Math.abs(layout.footerOffset))));
        // 如果未触发监听器上移到位
        if (!layout.triggered) {
            // 刷新下移headerOffset
            if(layout.state == 2 && layout.headerOffset <= layout.headerThreshold ) {
                layout.headerOffset = layout.headerThreshold;
                layout.animator.stop();
            }
            // 上拉上移footerOffset
            else if( layout.state == 4 && -layout.footerOffset <= layout.footerThreshold ) {
            	layout.footerOffset = -layout.footerThreshold;
                layout.animator.stop();
            }
        }
        // 向上回弹
        if(layout.headerOffset > 0) {
            // The header takes priority, so when both offsets are nonzero only the header moves in
            // this call.
            layout.headerOffset  = layout.headerOffset  - layout.cancelDistance;
        }
        // 向下回弹
        else if(layout.footerOffset < 0) {
        	layout.footerOffset = layout.footerOffset + layout.cancelDistance;
        }
        // 如果回弹时超调，重置headerOffset为0
        if(layout.headerOffset  < 0) {
            // Clamping to exactly zero lets the equality check at the end stop the animator.
            layout.headerOffset  = 0;
            // 非刷新、加载状态下，在超调时重置状态
            if(layout.state != 2 && layout.state != 4) {
                layout.setState(0);
            }
            layout.animator.stop();
            layout.requestLayout();
        }
        // 如果下拉回弹时超调,重置footerOffset为0
        if (layout.footerOffset > 0) {
        	layout.footerOffset = 0;
            // 非刷新、加载状态下，在超调时重置状态
            if(layout.state != 2 && layout.state != 4) {
                layout.setState(0);
            }
            layout.animator.stop();
            layout.requestLayout();
        }
        Log.d("handle", "handle");
        layout.requestLayout();
        if(layout.headerOffset  + Math.abs(layout.footerOffset) == 0) {
            layout.animator.stop();
        }
    }
    ///////////////////////////////////
}
