/*
 * Fills the detail layout from one card. When "isOut" is missing or true, the card is read from
 * the card database by the "moloKey" extra; otherwise it is my own card info. If no card is found,
 * the layout is shown with its views left unfilled.
 */
package molo.membershipcard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseVipCard;
import gs.molo.moloapp.membercard.MembershipCardFacade;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ui.MoloUtils;

/**
 * A card shown large with its store details: my own card ("isOut" false) or a subscribed card
 * from the card database. Touching it goes back.
 */
public class MembershipCardDetailInfoActivity extends moloProcActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = getLayoutInflater().inflate(R.layout.membershipcard_detailinfo_activity, null);
		layout.setOnTouchListener(new BackTouchListener(this));
		String moloKey = getIntent().getStringExtra("moloKey");
		// Because isOut defaults to true, a caller that passes only moloKey gets a card from the
		// database.
		BaseVipCard card = getIntent().getBooleanExtra("isOut", true)
				? OfflineService.vipCardDatabase.getCard(moloKey) : MembershipCardFacade.getMyCardInfo();
		if (card != null) {
			// The image is loaded only when the card has an image value; that value, as a long,
			// goes with moloKey to MoloUtils.loadCardBitmap.
			if (card.getCardImage() != null)
				((ImageView) layout.findViewById(R.id.iv_membershipcard)).setImageBitmap(
						MoloUtils.loadCardBitmap(moloKey, card.getCardImage().longValue()));
			((TextView) layout.findViewById(R.id.tv_storename)).setText(card.getStoreName());
			((TextView) layout.findViewById(R.id.tv_intro)).setText(card.getIntro());
			((TextView) layout.findViewById(R.id.tv_phone)).setText(card.getPhone());
			((TextView) layout.findViewById(R.id.tv_url)).setText(card.getUrl());
			((TextView) layout.findViewById(R.id.tv_addr)).setText(card.getAddr());
		}
		setView(layout);
	}
}
