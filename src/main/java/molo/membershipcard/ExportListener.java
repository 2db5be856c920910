/*
 * Opens the event order export screen from the row's talk button. No card data goes into the
 * intent, so the export screen is started without knowing which row was clicked.
 */
package molo.membershipcard;

import android.content.Intent;
import android.view.View;

final class ExportListener implements View.OnClickListener
{
	final CardItemHolder holder;
	
	ExportListener(CardItemHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public final void onClick(View v)
	{
        Intent intent = new Intent();
        intent.setClass(holder.adapter.activity, MembershipCardEventOrderExportActivity.class);
        holder.adapter.activity.startActivity(intent);
	}
}
