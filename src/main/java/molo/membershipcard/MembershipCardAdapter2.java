/*
 * Lists Activity2 entries in rows that show a title, a quantity and a line total. Each row is
 * wired to a MembershipCardHolder whose buttons edit the shown entry in place. The adapter owns
 * the delete dialog fields that DeleteClickListener2 fills. Its host CardItemHolder is asked to
 * update its total whenever a holder changes a quantity. The items list starts empty. getCount
 * reports its size, while getItem returns null and getItemId returns 0 for every position.
 */
package molo.membershipcard;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import gs.molo.moloapp.model.membercard.ActivityHolder;

import java.util.ArrayList;
import java.util.List;

import molo.Data.MembershipCard.Activity2;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;

public final class MembershipCardAdapter2 extends BaseAdapter {

    /**
     * Set by DeleteClickListener2 on each delete request; there is one popup and one dialog per
     * adapter, not per row.
     */
    ConfirmPopup dialogHelper;
    Dialog deleteDialog;

    CardItemHolder host;
    Activity activity;

    ActivityHolder offlineService;
    List items;

    public MembershipCardAdapter2(CardItemHolder host, Activity activity) {
        this.host = host;
        this.activity = activity;

        this.offlineService = ActivityHolder.getInstance();

        this.items = new ArrayList();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View row, ViewGroup parent) {
        MembershipCardHolder holder = null;

        LayoutInflater inflater = null;
        View rowView = row;

        inflater = LayoutInflater.from(activity);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.eventorderlistdetail_adapter, parent, false);
        } else {
            // A recycled row keeps its holder only when its tag holds one; otherwise a new holder
            // is built below and binds fresh listeners to the row's buttons.
            if (row.getTag() instanceof MembershipCardHolder) {
                holder = (MembershipCardHolder) row.getTag();
            }
        }

        if (holder == null) {
            holder = new MembershipCardHolder(this, rowView);
        }

        Activity2 item = (Activity2) items.get(position);
        Log.i("GON", getClass().getName() + ":" + item.toString());

        holder.setTitle(item.name);

        // The count and sum show this position's entry, and the holder is pointed at it so the
        // add and minus buttons edit it.
        holder.countView.setText(String.valueOf(item.quantity));
        // Multiplication binds before string concatenation, so quantity 2 at price 30 shows "$60".
        holder.sumView.setText("$" + item.quantity * item.price);
        // The add and minus buttons act on whatever entry was bound here last.
        holder.card = item;
        holder.setTitle(item.name);

        return rowView;
    }

}
