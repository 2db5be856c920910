/*
 * Caches the views of one news row, filled once by NewsAdapter.getView and stored as the row's
 * tag, so recycled rows and NewsItemClickListener reach them without new lookups.
 */
package molo.gui.other.newsInformation;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * view holder pattern
 *
 */
final class NewsViewHolder {
    
    /** 
     * 获得开始实例化本类的NewsAdapter 
     * */
    final NewsAdapter owner;

    
    /** 构造函数获得开始实例化本类的NewsAdapter
     * 
     * @param n 本类的本地NewsAdapter
     */
    NewsViewHolder( NewsAdapter n ) {
        owner = n;
    }
    
    ////////////////////////////////////
    /** 
     * 待初始化并管理news_title
     * 
     */
    LinearLayout titlePanel;
    ImageView arrow;
    TextView titleView, timeView;
    /**
     * Visible only in the selected row; NewsItemClickListener measures it to plan scrolling.
     */
    FrameLayout contentPanel;
    
    /** 待初始化并管理news_content中的控件 */
    TextView contentView;
    ProgressBar loadingBar;
    ////////////////////////////////////
}
