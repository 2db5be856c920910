/*
 * ListView adapter for the relative-app list. getCount follows the items list. When a position has
 * no view to recycle, getView inflates a row and caches its title panel and two text views in a
 * RelativeAppViewHolder stored as the row's tag. Rows are returned as inflated, with no text set.
 */
package molo.gui.other.set;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import molo.molo.R;

/**
 * 已关联应用列表适配器
 * 
 */
public final class RelativeAppAdapter extends BaseAdapter {
    
    /** activity的layout与视图组件 */
    Activity activity;
    BaseAdapter adapter;
    
    /** 列表内容 */
    ArrayList<String> items = new ArrayList<String>();
    String[] names = null;
    
    /////////////////////////////
    public RelativeAppAdapter( Activity a ) {
        activity = a;
        adapter = this;
    }
    /////////////////////////////
    
    @Override
    public final int getCount() {
        // items starts empty, so the list shows no rows until it is filled.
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
        if( convertView == null ) {
            RelativeAppViewHolder holder = new RelativeAppViewHolder(this);
            // With attachToRoot false the row takes the ListView's layout params, but the ListView
            // adds the row itself.
            convertView = ((LayoutInflater)activity.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE)).inflate
                    (R.layout.set_relativeapp_adapter, parent, false);
            holder.titlePanel = ((LinearLayout)convertView.findViewById(R.id.ll_TitlePanel));
            holder.titleView = ((TextView)convertView.findViewById(R.id.tv_NewsTitle));
            holder.timeView = ((TextView)convertView.findViewById(R.id.tv_NewsTime));
            convertView.setTag(holder);
        }
        else {
            convertView.getTag();
        }
        return convertView;
    }
}
