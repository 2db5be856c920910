/*
 * Turns the result of a my-card request into navigation, hiding loading first in every case. A
 * created card opens MyMembershipCardActivity and a failure opens the edit activity, both started
 * for a result on the main activity with request codes 11 and 16.
 */
package molo.main.membershipcard;

import android.content.Intent;

import gs.molo.moloapp.dispatch.membercard.listener.CardDataCallback;
import molo.Data.MembershipCard.MyMembershipCardInfo;
import molo.membershipcard.mymembershipcard.MyMembershipCardActivity;
import molo.membershipcard.mymembershipcard.MyMembershipCardEditActivity;

final class MyMembershipCardCallback implements CardDataCallback {
	final MembershipCardFragment fragment;

	MyMembershipCardCallback(final MembershipCardFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDone(final MyMembershipCardInfo myMembershipCard) {
		fragment.activity.hideLoading();
		// If the card data arrives with isMyCardCreate false, nothing opens after loading hides.
		if (myMembershipCard.isMyCardCreate) {
			Intent intent = new Intent();
			intent.setClass(fragment.activity, MyMembershipCardActivity.class);
			fragment.activity.startActivityForResult(intent, 11);
		}
	}

	@Override
	public final void onError(final int code) {
		fragment.activity.hideLoading();
	}

	@Override
	public final void onFailed(final String error) {
		fragment.activity.hideLoading();
		Intent intent = new Intent();
		intent.setClass(fragment.activity, MyMembershipCardEditActivity.class);
		fragment.activity.startActivityForResult(intent, 16);
	}
}
