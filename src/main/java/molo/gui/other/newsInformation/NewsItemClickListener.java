/*
 * Handles a tap on a news row by toggling which row the owning NewsAdapter expands and rebinding
 * the rows. It then scrolls the list so the newly expanded row and as much of its content as fits
 * stay visible. Collapsing a row only records it in previousPosition and does not scroll.
 */
package molo.gui.other.newsInformation;

import android.view.View;
import android.widget.AdapterView;

/**
 * item 点击事件监听器
 *
 */
final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    
    /** 开始实例化本类的NewsAdapter */
    final NewsAdapter owner;

    /** 构造函数获得开始实例化本类的NewsAdapter
     * 
     * @param n 本类的本地NewsAdapter
     */
    NewsItemClickListener( NewsAdapter n ) {
        owner = n;
    }
    
    ////////////////////////////////////
    @Override
    public final void onItemClick( AdapterView<?> parent, View view, 
                                     int position, long id ) {
        // view holder，直接获得视图
        NewsViewHolder holder = (NewsViewHolder)view.getTag();
        // 更改点击位置
        if( position == owner.selectedPosition )   {
            // Tapping the expanded row collapses it; tapping any other row moves the expansion
            // there.
            owner.previousPosition = owner.selectedPosition;
            owner.selectedPosition = -1;
        }
        else {
            owner.selectedPosition = position;
        }
        owner.adapter.notifyDataSetChanged();
        int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED specs measure the panel at its natural height even while it is GONE;
        // view.getHeight() is a divisor below, so the row must be laid out with a nonzero height.
        holder.contentPanel.measure(w,h);
        int height = holder.contentPanel.getMeasuredHeight();
        int elementNum = height/view.getHeight();
        int window = parent.getHeight()/view.getHeight();
        int firstPosition = parent.getFirstVisiblePosition();
        if( elementNum > window ) {
            elementNum = window;
        }
        if( owner.selectedPosition != -1 ) {
            int move = 0;
            // Example: rows of 100 px and a 1000 px list give window 10, and 350 px of content
            // gives elementNum 3. Tapping position 12 with first visible 5 gives 15 >= 15 and
            // positionInWindow 7, so move is 700 - (3 - 3) * 100 = 700 px from the top.
            if( (position+elementNum) >= (firstPosition+window) ) {
                int positionInWindow = position - firstPosition;
                if( positionInWindow <= window ) {
                    move = view.getHeight()*positionInWindow - 
                            (elementNum-(window-positionInWindow))*view.getHeight();
                }
                else {
                    move = view.getHeight()*positionInWindow - 
                            (window-positionInWindow-elementNum)*view.getHeight();
                }
                // 内容高度几乎占满列表时，直接将该项置顶
                if( height >= parent.getHeight() - view.getHeight() ) {
                    // Pinning to the top and returning discards the move computed above.
                    owner.activity.newsList.setSelectionFromTop(position,0);
                    return;
                }
            }
            else if( owner.items.get(firstPosition) != null 
                    && firstPosition != position ) {
                move = (position - firstPosition - 1)*view.getHeight();
            } else {
                move = (position-firstPosition)*view.getHeight();
            }
            owner.activity.newsList.setSelectionFromTop(position,move);
        }
    }
    ////////////////////////////////////
}
