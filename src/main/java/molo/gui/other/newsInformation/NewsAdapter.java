/*
 * Feeds a ListView with UserProfile rows that expand one at a time. Each row has a title strip
 * with an arrow and a content panel, and the panel shows only when the row's position equals
 * selectedPosition. NewsItemClickListener, held in itemClickListener, changes selectedPosition and
 * calls notifyDataSetChanged through the adapter field. That makes getView rebind every visible
 * row with the matching arrow image and panel visibility. The activity's newsList must exist
 * before the first getView, because each call attaches the listener to it.
 */
package molo.gui.other.newsInformation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import molo.Data.Extra.UserProfile;
import molo.molo.R;

/**
 * 最新动态信息的adapter
 *
 */
public final class NewsAdapter extends BaseAdapter {
    
    /** 记录当前选中位置，该值不为 -1 时表示有 item 被选中了  */
    public int previousPosition, selectedPosition = -1;
    
    /** activity的layout与视图组件 */
    NewInformationActivity activity;
    /**
     * Points back at this adapter so the click listener can call notifyDataSetChanged through it.
     */
    BaseAdapter adapter;

    /** 列表内容 */
    ArrayList<UserProfile> items = new ArrayList<UserProfile>();
    
    /////////////////////////////
    public NewsAdapter(NewInformationActivity a ){
        activity = a;
        adapter = this;
    }
    /////////////////////////////

    public final void setItems( ArrayList<UserProfile> i ) {
        // Keeps the caller's list by reference instead of copying it, then has the ListView
        // re-read getCount and rebind its rows.
        items = i;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem( int position ) {
        return null;
    }

    @Override
    public final long getItemId( int position ) {
        return 0;
    }
    
    @Override
    public final View getView( int position, View convertView, ViewGroup parent ) {
        // view holder pattern
        NewsViewHolder holder = null;
        // With no row to recycle, inflate one, look up its views once and park them in a holder as
        // the row's tag; recycled rows reuse that holder.
        if( convertView == null ) {
            holder = new NewsViewHolder(this);
            convertView = ((LayoutInflater)activity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate
                    (R.layout.newinformation_adapter, parent, false);
            holder.titlePanel = (LinearLayout)convertView.findViewById(R.id.ll_TitlePanel);
            holder.arrow = (ImageView)convertView.findViewById(R.id.img_Arrow);
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_NewsTitle);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_NewsTime);
            holder.contentPanel = (FrameLayout)convertView.findViewById(R.id.fl_content);
            holder.contentView = (TextView)convertView.findViewById(R.id.tv_NewsContent);
            holder.loadingBar = (ProgressBar)convertView.findViewById(R.id.pb_NewsContentloading);
            convertView.setTag(holder);
        }
        else {
            holder = (NewsViewHolder)convertView.getTag();
        }
        
        // Guards an empty list; otherwise position is taken to be below items.size().
        if( items.size()>0 ) {
            holder.titleView.setText(items.get(position).getAvatar());
            holder.timeView.setText(items.get(position).getNickname());
            holder.contentView.setText(items.get(position).getSignature());
        }
        // 非初始化阶段时，去除news_content中的progressbar
        if( selectedPosition != -1 ) {
            // The loading bar is hidden only in rows bound while some row is selected.
            holder.loadingBar.setVisibility(View.GONE);
        }
        // 设置tag，可通过此tag传递点到的position
        holder.titlePanel.setTag(position);
        // 设置 item 点击事件监听器
        activity.newsList.setOnItemClickListener(itemClickListener);
        // 更新item
        if( position == selectedPosition ) {
            // Every row is set one way or the other, so a recycled row never keeps a stale
            // expansion.
            holder.arrow.setImageResource(R.drawable.but_under_2);
            holder.contentPanel.setVisibility(View.VISIBLE);
        }
        else {
            holder.arrow.setImageResource(R.drawable.but_under_1);
            holder.contentPanel.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** item 点击事件监听器 */
    AdapterView.OnItemClickListener itemClickListener
    = new NewsItemClickListener(this);
}
