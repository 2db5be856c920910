package molo.gui.other.set;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * view holder pattern
 * 列表项 item 内的布局与控件
 * 
 */
final class RelativeAppViewHolder {
    
    /** 
     * 获得开始实例化本类的RelativeAppAdapter 
     * */
    final RelativeAppAdapter owner;

    
    /** 构造函数获得开始实例化本类的RelativeAppAdapter
     * 
     * @param r 本地RelativeAppAdapter
     */
    RelativeAppViewHolder( RelativeAppAdapter r ) {
        // Filled once per inflated row in RelativeAppAdapter.getView and reused with that row.
        owner = r;
    }
    
    ////////////////////////////////////
    /** 
     * 待初始化并管理
     * 布局横向
     * 
     */
    LinearLayout titlePanel;
    TextView titleView, timeView;
    ////////////////////////////////////
}
