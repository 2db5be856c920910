/*
 * Serves every button of the news panel by view id. The title button toggles the filter list. Each
 * filter button reloads the news with its action, closes the list and shows its own label as the
 * title; for example, the show-online button loads ACTION_ADD. Retry hides the fail hint and
 * reloads the page, but only when the panel's url is not the empty string.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;
import android.widget.Button;

import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import molo.molo.R;

final class NewsPanelClickListener implements View.OnClickListener {
	final ActivityNewsManagement_Panel panel;

	NewsPanelClickListener(ActivityNewsManagement_Panel panel) {
		this.panel = panel;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_newsmanager_searchTitle:
			if (panel.viewSelectList.getVisibility() == View.VISIBLE)
				panel.viewSelectList.setVisibility(View.GONE);
			else
				panel.viewSelectList.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_showallNews:
			panel.loadNews(MembershipUrlHelper.ACTION_NONE);
			panel.viewSelectList.setVisibility(View.GONE);
			panel.tvTitle.setText(((Button) v).getText());
			break;
		case R.id.btn_showOnline:
			panel.loadNews(MembershipUrlHelper.ACTION_ADD);
			panel.viewSelectList.setVisibility(View.GONE);
			panel.tvTitle.setText(((Button) v).getText());
			break;
		case R.id.btn_showOffline:
			panel.loadNews(MembershipUrlHelper.ACTION_EDIT);
			panel.viewSelectList.setVisibility(View.GONE);
			panel.tvTitle.setText(((Button) v).getText());
			break;
		case R.id.btn_ActivityNewsRetry:
			if (!panel.url.equals("")) {
				panel.ll_ActivityNewsConnetFailHint.setVisibility(View.GONE);
				panel.wv_ActivityNews.reload();
			}
			break;
		}
	}
}
