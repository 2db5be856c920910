package molo.membershipcard;

import android.view.View;

final class ToggleDetailListener implements View.OnClickListener
{
	final CardItemHolder holder;

	ToggleDetailListener(CardItemHolder holder)
	{
		this.holder = holder;
	}
	
    @Override
    public final void onClick(View v)
    {
        /* If detail panel is visible, collapse it. 收合 */
        if (holder.detailLayout.getVisibility() == View.VISIBLE)
            holder.detailLayout.setVisibility(View.GONE);
        /* If detail panel is hided, expand it. 展開 */
        else
            holder.detailLayout.setVisibility(View.VISIBLE);
    }
}
