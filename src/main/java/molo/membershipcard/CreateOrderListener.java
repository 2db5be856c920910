/*
 * Requests an order for a card's activities when its QR button is clicked and the network is
 * available, and otherwise shows a no-internet toast. The holder is registered with the adapter's
 * orderService before the request, and its order callbacks remove it again.
 */
package molo.membershipcard;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.resources.AppUtils;
import molo.Data.Extra.AppHelper;
import molo.Data.MembershipCard.Activity2;
import gs.molo.moloapp.model.membercard.ProductInfo;

final class CreateOrderListener implements View.OnClickListener
{
	final CardItemHolder holder;
	
	CreateOrderListener(CardItemHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
	    if (AppHelper.isNetworkAvailable(holder.adapter.activity))
        {
            CardItemHolder h = this.holder;
		    // Registration comes before requestCardSync, so a result that arrives quickly is not
		    // missed.
		    h.adapter.orderService.addListener(h);
		    List<ProductInfo> list = new ArrayList<ProductInfo>();
		    for (Activity2 item : (List<Activity2>) h.card.activities)
		    {
		        ProductInfo info = new ProductInfo();
		        // number must parse as a long and serviceNo as an int; a non-numeric value throws
		        // NumberFormatException after the listener has already been added.
		        info.productId = Long.parseLong(item.number);
		        // The activity's quantity is carried in the type field of ProductInfo.
		        info.type = item.quantity;
		        list.add(info);
		    }
            h.adapter.orderService.requestCardSync(h.card.key, Integer.parseInt(h.card.serviceNo), list);
        }
        else
        {
            Toast.makeText(holder.adapter.activity, AppUtils.getStringById(R.string.hint_NoInterNet), Toast.LENGTH_SHORT).show();
        }
	}
}
