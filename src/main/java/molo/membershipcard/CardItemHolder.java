/*
 * Holds the views of one card row in MembershipCardAdapter and listens for the result of that
 * card's order request. The constructor wires four click listeners, each keeping a reference back
 * to this holder, and binds a nested detail list through MembershipCardAdapter2. The adapter's
 * getView sets card before the row is shown. Each order callback first removes the holder from the
 * adapter's shared orderService, so one registration handles one result. On success the order id
 * is stored on the card and passed to the order QR screen.
 */
package molo.membershipcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import molo.molo.R;
import molo.Data.MembershipCard.Activity2;
import molo.Data.MembershipCard.Shop;
import gs.molo.moloapp.dispatch.membercard.listener.MembershipCardListener;

final class CardItemHolder implements MembershipCardListener
{
    /**
     * The owning list adapter; listeners reach its activity, orderService and removeCard through
     * this field.
     */
    final MembershipCardAdapter  adapter;
    ListView             detailList;
    MembershipCardAdapter2 detailAdapter;
    
    FrameLayout          itemLayout;
    View                 detailLayout,deleteButton,talkButton,qrButton,openButton;
    TextView  titleView, totalView;
    
    /**
     * Set by the adapter's getView for each position, so it changes when a recycled row is bound
     * to another card.
     */
    Shop     card;
    
    CardItemHolder(MembershipCardAdapter adapter, View convertView, Activity activity)
    {
        this.adapter        = adapter;
        // The listeners are created before the views are looked up because the setOnClickListener
        // calls below need them.
        toggleListener      = new ToggleDetailListener(this);
        deleteListener      = new DeleteCardListener(this);
        talkListener        = new ExportListener(this);
        qrListener          = new CreateOrderListener(this);

        itemLayout              = (FrameLayout)convertView.findViewById(R.id.fl_list_item);
        // The row frame and the open button share one toggle listener, so either one expands or
        // collapses the detail panel.
        itemLayout.setOnClickListener(toggleListener);

        detailLayout            = convertView.findViewById(R.id.ll_detail);
        titleView               = (TextView)convertView.findViewById(R.id.tv_storetitle);
        openButton              = convertView.findViewById(R.id.btn_open);
        openButton.setOnClickListener(toggleListener);

        qrButton                = convertView.findViewById(R.id.btn_QRCode);
        qrButton.setOnClickListener(qrListener);
        talkButton              = convertView.findViewById(R.id.btn_Talk);
        talkButton.setOnClickListener(talkListener);
        
        deleteButton            = convertView.findViewById(R.id.btn_del);
        deleteButton.setOnClickListener(deleteListener);
        
        totalView               = (TextView)convertView.findViewById(R.id.tv_total);

        detailList     = (ListView)convertView.findViewById(R.id.lv_detail);
        detailAdapter  = new MembershipCardAdapter2(this, activity);
        detailList.setAdapter(detailAdapter);
    }

    /**
     * Recomputes each activity's sold value and shows the sum behind a dollar sign; quantities 2
     * and 1 at prices 50 and 30 give sold values 100 and 30 and show "$130".
     */
    public final void updateTotal()
    {
        long total = 0;
        for (Activity2 item : (List<Activity2>) card.activities)
        {
            // Any stored sold value is overwritten with the current quantity times price.
            item.sold = item.quantity*item.price;
            total += item.sold;
        }
        totalView.setText("$"+total);
    }

    View.OnClickListener toggleListener;
    View.OnClickListener deleteListener;
    View.OnClickListener talkListener;
    View.OnClickListener qrListener;

    @Override
    public void onOrderError(int errCode)
    {
        // The listener is removed first so that a later order result is not also handled by this
        // holder.
        adapter.orderService.removeListener(this);
        Log.d("KAI", getClass().getName()+":onAddOrderError!"+" code="+errCode);
    }

    @Override
    public void onOrderFailed(String result)
    {
        adapter.orderService.removeListener(this);
        Log.d("KAI", getClass().getName()+":onAddOrderFailed!"+" msg="+result);
    }

    @Override
    public void onOrderCreated(long orderId)
    {
        adapter.orderService.removeListener(this);
        Log.d("KAI", getClass().getName()+":QRCode訂單成立!"+" 訂單編號="+orderId);
        // The card keeps the new order id before the QR screen opens.
        card.id = orderId;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The QR activity reads this id under the key "orderID" to build its code.
        bundle.putLong("orderID", orderId);
        intent.putExtras(bundle);
        intent.setClass(adapter.activity, MembershipcardEventOrderQRActivity.class);
        adapter.activity.startActivity(intent);
    }
}
