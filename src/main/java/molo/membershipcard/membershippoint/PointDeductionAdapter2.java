/*
 * Backs the point-item list: setItems reorders a delivered list and copies it into the adapter's
 * own list, and getView binds each row's name, point, expired marker, selection square and icon.
 * Row taps go to one shared ItemClickListener3, which finds the item through the tag set on each
 * frame. Icons come from a cached bitmap when the item's file exists; otherwise an ImageLoadTask
 * asks the card request to prepare it. Selection is read from the fragment's selectedItems, so
 * whoever changes that list must notify the adapter, as ItemClickListener3 does.
 */
package molo.membershipcard.membershippoint;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gs.molo.moloapp.model.membercard.MembershipCardApi;
import molo.Data.Extra.DivisionTextView;
import molo.ui.MoloUtils;
import molo.gui.image.MembershipCardRequest;
import molo.molo.OfflineService;
import molo.molo.R;

public final class PointDeductionAdapter2 extends BaseAdapter {

    private Activity activity = null;
    PointDeductionFragment fragment = null;
    private List items = null;
    MembershipCardApi selectionHolder = null;
    /**
     * Read from the fragment in the constructor, so the fragment must create its card request
     * first, as onCreateView does.
     */
    MembershipCardRequest dataSync = null;
    private View.OnClickListener clickListener = new ItemClickListener3(this);

    public PointDeductionAdapter2(Activity activity, PointDeductionFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        items = new ArrayList();
        selectionHolder = OfflineService.dataModel.fileManagerHub.getShare();
        dataSync = fragment.dataSync;
        MembershipCardRequest.clearPointCache();
    }

    public void setItems(List list) {
        // The caller's list is reversed in place before the stable sort, so each availability
        // group ends up opposite to the delivered order: A, B, C, all available, become C, B, A.
        Collections.reverse(list);
        Collections.sort(list, new ExpiredFirstComparator(this));
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId 0 for every position; rows reach their item through
        // view tags instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views looked up once, then kept as the row's tag for
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder(this, (byte) 0);
            convertView = LayoutInflater.from(activity).inflate(R.layout.mocard_point_deduction_adapter, null);
            holder.pointDeductionLayout = (FrameLayout) convertView.findViewById(R.id.fl_point_deduction);
            holder.pointDeductionLayout.setOnClickListener(clickListener);
            holder.checkLayout = ((FrameLayout) convertView.findViewById(R.id.fl_check));
            holder.checkLayout.setOnClickListener(clickListener);
            holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
            holder.expiredView = convertView.findViewById(R.id.v_is_expried);
            holder.pointView = ((DivisionTextView)convertView.findViewById(R.id.tv_deduction_point));
            holder.selectorView = ((ImageView)convertView.findViewById(R.id.img_selector));
            holder.cardIconView = ((ImageView)convertView.findViewById(R.id.icon_membershipcard));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MoCardPointItem item = (MoCardPointItem) items.get(position);
        // Tags are set on every bind because a recycled row may have shown another item.
        holder.pointDeductionLayout.setTag(item);
        holder.checkLayout.setTag(item);
        holder.nameView.setText(item.getName());
        holder.pointView.setDivisionText(item.getPoint().toString());
        // The icon stays hidden until a cached bitmap is shown below.
        holder.cardIconView.setVisibility(View.GONE);

        boolean available = item.isAvailable().booleanValue();
        // The expired marker is shown only for unavailable items.
        holder.expiredView.setVisibility(available ? View.GONE : View.VISIBLE);
        MoloUtils.setMoPointSquareState(holder.selectorView, holder.adapter.fragment.selectedItems.contains(item));

        if (item.isPointFileExists()) {
            holder.cardIconView.setImageBitmap(item.loadPointBitmap());
            holder.cardIconView.setVisibility(View.VISIBLE);
        } else {
            // runOnUiThread runs the task at once when already on the UI thread, where getView is
            // normally called.
            holder.adapter.activity.runOnUiThread(new ImageLoadTask(holder, item));
        }

        return convertView;
    }
}
