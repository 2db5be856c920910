/*
 * Feeds the pending-card ListView. refreshItems copies one of four card-store lists into items,
 * chosen by the controller's current tab, and records the list size as the select limit. getView
 * then draws each card. Rows are inflated once and reused through CardViewHolder, and every reused
 * row has its hints reset before the card's state and the tab decide what to show. All tappable
 * row controls share one AdapterClickListener, which edits the controller's selectedCards; getView
 * reads that list back to draw check rings and masks.
 */
package molo.membershipcard.manager;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.membercard.InviteEvents;
import gs.molo.moloapp.model.FileManagerHub;
import gs.molo.moloapp.model.membercard.CardListManager;

import java.util.ArrayList;
import java.util.List;

import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.MembershipCard;

/**
 * 待驗明清單適配器
 */
public final class DisqualifiedAdapter extends BaseAdapter {

	/**
	 * Source of the four tab lists, and the target of the single-card requests sent from row
	 * buttons.
	 */
	CardListManager cardStore;
	// 刷新&事件監看
	InviteEvents cardDataSource;
	// 名單
	public List items;
	// 按鈕監聽
	android.view.View.OnClickListener clickListener;
	// 卡片管理畫面物件
	MembershipCardManagementActivity activity;
	/**
	 * Pending controller whose currentTab, selectedCards and selectLimit this adapter reads, and
	 * whose selectLimit it sets.
	 */
	PendingCardController state;

	public DisqualifiedAdapter(MembershipCardManagementActivity activity, PendingCardController state) {
		clickListener = new AdapterClickListener(this);
		this.activity = activity;
		this.state = state;
		// 刷新&事件監看
		cardDataSource = OfflineService.serviceLocator.getPlatformHub().getFileModule();
		cardStore = FileManagerHub.getInstance().getOperationsHelper();
		items = new ArrayList();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 刷新清單
	 */
	public void refreshItems() {
		items.clear();
		// The tab id picks the store list. All-invite shows reviewedCards, no-response shows
		// reapplicableCards, applying shows nonReapplicableCards and invite-list shows
		// rejectedCards. Any other id leaves items empty.
		switch (state.currentTab.getId()) {
		case R.id.btn_showallInvite:
			items.addAll(cardStore.reviewedCards);
			break;
		case R.id.btn_shownotResponse:
			items.addAll(cardStore.reapplicableCards);
			break;
		case R.id.btn_showapplying:
			items.addAll(cardStore.nonReapplicableCards);
			break;
		case R.id.btn_showinviteList:
			items.addAll(cardStore.rejectedCards);
			break;
		}
		// The limit equals the item count, so refreshSelectState reports all selected once every
		// listed card is checked. For example, 5 items with 5 selected turns the select-all ring
		// on, while an empty list never does.
		state.selectLimit = items.size();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardViewHolder holder;
		// With no recycled row, inflate one, look up its children once and attach the shared
		// listener to the four tappable controls. The holder is kept in the row's tag so later
		// binds skip the lookups.
		if (convertView == null) {
			holder = new CardViewHolder(this);
			//載入卡片列表項目
			convertView = LayoutInflater.from(activity).inflate(R.layout.membershipcardmanager_adapter, null);
			//設定卡片根層
			holder.itemRoot = convertView.findViewById(R.id.fl_list_item);
			//設定卡片名字
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
			//設定選擇圖示
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.img_selector);
			//設定卡片大頭貼
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.icon_membershipcard);
			//設定卡片新的
			holder.newBadge = convertView.findViewById(R.id.btn_new);
			// 設定卡片 不認同
			holder.notAgreeHint = convertView.findViewById(R.id.tv_pendint_notAgree);
			// 設定卡片 停權
			holder.suspensionHint = convertView.findViewById(R.id.tv_pendint_suspensionRight);
			// 設定卡片 邀請
			holder.inviteLayout = convertView.findViewById(R.id.ll_pendint_Invite);
			//設定卡片 無回應
			holder.notResponseLayout = convertView.findViewById(R.id.ll_pendint_NotResponse);
			// 設定卡片 申請中
			holder.applyingHint = convertView.findViewById(R.id.tv_pendint_Applying);
			// 設定卡片 不認同 按鈕
			holder.notAgreeButton = convertView.findViewById(R.id.btn_pendint_notAgree);
			holder.notAgreeButton.setOnClickListener(clickListener);
			// 設定卡片 認同 按鈕
			holder.agreeButton = convertView.findViewById(R.id.btn_pendint_Agree);
			holder.agreeButton.setOnClickListener(clickListener);
			// 設定卡片 重發 按鈕
			holder.reApplyButton = convertView.findViewById(R.id.btn_pendint_reApply);
			holder.reApplyButton.setOnClickListener(clickListener);
			// 設定卡片 核取
			holder.checkedView = convertView.findViewById(R.id.v_checked);
			holder.checkedView.setOnClickListener(clickListener);
			// 設定卡片 遮罩
			holder.maskView = convertView.findViewById(R.id.v_mask);
			convertView.setTag(holder);
		} else {
			//重用已有的view
			holder = (CardViewHolder) convertView.getTag();
		}
		//重設各項顯示
		holder.maskView.setVisibility(View.GONE);
		// Together with the mask above, every state hint is hidden here, because a recycled row
		// keeps the visibility set for its previous card. Only the state switch below turns one
		// back on.
		holder.notAgreeHint.setVisibility(View.GONE);
		holder.suspensionHint.setVisibility(View.GONE);
		holder.inviteLayout.setVisibility(View.GONE);
		holder.notResponseLayout.setVisibility(View.GONE);
		holder.applyingHint.setVisibility(View.GONE);
		//取出該位置的卡片
		MembershipCard card = (MembershipCard) items.get(position);
		Log.d("GON", (new StringBuilder()).append(getClass().getName()).append(":getView:").append(card.toString()).toString());
		//判斷卡片是否為新的，則該view設為可視
		if (card.getIsNew())
			holder.newBadge.setVisibility(View.VISIBLE);
		else
			holder.newBadge.setVisibility(View.GONE);
		//設定卡片物件為標籤依次為：核取，認同，不認同，重發
		holder.checkedView.setTag(card);
		// All four controls are re-tagged on every bind, so a recycled control acts on the card it
		// now shows and not the one it showed before.
		holder.agreeButton.setTag(card);
		holder.notAgreeButton.setTag(card);
		holder.reApplyButton.setTag(card);
		//將該卡片物件的名字取出顯示在畫面上
		holder.nameText.setText(card.getStoreName());
		activity.imageLoader.prepareCardImage(card.getMoloKey(), card.getCardImage());
		holder.typeIcon.setImageBitmap(MoloUtils.loadCardBitmap(card.getMoloKey(), card.getCardImage()));
		//依卡片狀態區分畫面顯示
		switch (card.getState()) {
		// Card state chooses the hint. States 3 or 9 show the no-response layout when the card can
		// be reapplied and the applying hint otherwise. State 2 shows the not-agree hint, 4 or 10
		// the invite layout, and 8 a background_mask overlay plus the suspension hint. Any other
		// state leaves everything hidden.
		default:
			break;
		case 3:
		case 9:
			if (card.isCanReApply()) {
				//無回應
				holder.notResponseLayout.setVisibility(View.VISIBLE);
				holder.applyingHint.setVisibility(View.GONE);
			} else {
				//申請中
				holder.notResponseLayout.setVisibility(View.GONE);
				holder.applyingHint.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			holder.notAgreeHint.setVisibility(View.VISIBLE);
			break;

		case 4:
		case 10:
			holder.inviteLayout.setVisibility(View.VISIBLE);
			break;

		case 8:
			holder.maskView.setBackgroundResource(R.color.background_mask);
			holder.maskView.setVisibility(View.VISIBLE);
			holder.suspensionHint.setVisibility(View.VISIBLE);
			break;
		}
		/**
		 * 設定卡片上的核取圖示
		 */
		switch (state.currentTab.getId()) {
			// Check rings appear only on the no-response and invite-list tabs, the two where cards
			// can be selected. Each listed card's ring is set on or off from selectedCards.
			case R.id.btn_showallInvite:
				holder.selectIcon.setVisibility(View.GONE);
				break;
			case R.id.btn_shownotResponse:
				holder.selectIcon.setVisibility(View.VISIBLE);
				//顯示是否已核取
				if (state.selectedCards.contains(card)) {
					MoloUtils.setMembershipRingState(holder.selectIcon, true);
				} else {
					MoloUtils.setMembershipRingState(holder.selectIcon, false);
					//到達核取上限，則加上遮罩
					if (state.selectedCards.size() >= activity.requestCode) {
						holder.maskView.setVisibility(View.VISIBLE);
						holder.maskView.setBackgroundResource(R.color.adapter_mask);
					}
				}
				break;
			case R.id.btn_showapplying:
				holder.selectIcon.setVisibility(View.GONE);
				break;
			case R.id.btn_showinviteList:
				holder.selectIcon.setVisibility(View.VISIBLE);
				//顯示是否已核取
				if (state.selectedCards.contains(card)) {
					MoloUtils.setMembershipRingState(holder.selectIcon, true);
				} else {
					MoloUtils.setMembershipRingState(holder.selectIcon, false);
					//到達核取上限，則加上遮罩
					if (state.selectedCards.size() >= activity.requestCode) {
						holder.maskView.setVisibility(View.VISIBLE);
						holder.maskView.setBackgroundResource(R.color.adapter_mask);
					}
				}
				break;
		}
		// 刷新&事件註冊
		cardDataSource.addInvite(card);
		// Before returning, each drawn card is passed to cardDataSource.addInvite, so this repeats
		// whenever a row is rebound.
		return convertView;
	}
}
