/*
 * Caches the child views of one list row, so DisqualifiedAdapter.getView looks them up once per
 * inflated row and reuses them each time the row view is recycled.
 */
package molo.membershipcard.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 卡片view容器
 */
final class CardViewHolder {
	final DisqualifiedAdapter adapter;
	View itemRoot;
	TextView nameText;
	//卡片選擇圖示
	ImageView selectIcon;
	//卡片大頭貼
	ImageView typeIcon;
	/**
	 * Shown only while the bound card reports itself as new, and hidden otherwise.
	 */
	View newBadge;
	View notAgreeHint;
	View suspensionHint;
	// 邀請
	View inviteLayout;
	// 無回應
	View notResponseLayout;
	// 申請中
	View applyingHint;
	// 不認同
	View notAgreeButton;
	// 認同
	View agreeButton;
	// 重發
	View reApplyButton;
	// 核取卡
	View checkedView;
	// 遮罩
	View maskView;

	CardViewHolder(DisqualifiedAdapter adapter) {
		this.adapter = adapter;
	}
}
