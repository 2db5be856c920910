/*
 * Click handler for the point button on the card screen; it opens MoCardPointShowGoodsActivity
 * with no extras and no request for a result.
 */
package molo.membershipcard.mymembershipcard;

import android.content.Intent;
import android.view.View;

import molo.membershipcard.membershippoint.MoCardPointShowGoodsActivity;

final class ShowGoodsClickListener implements View.OnClickListener {
	final MyMembershipCardPresenter presenter;
	
	ShowGoodsClickListener(MyMembershipCardPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
         intent.setClass(presenter.activity, MoCardPointShowGoodsActivity.class);
         presenter.activity.startActivity(intent);
	}

}
