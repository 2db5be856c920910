package molo.membershipcard.membershippoint;

import android.view.View;

final class ClearSelectionClickListener implements View.OnClickListener{

    final MoCardPointExchangeOnceActivity activity;

    ClearSelectionClickListener(MoCardPointExchangeOnceActivity paramMoCardPointExchangeOnceActivity)
    {
        activity = paramMoCardPointExchangeOnceActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        PointDeductionAdapter localPointDeductionAdapter = activity.adapter;
        // Clearing alone would leave ticks drawn. The redraw removes them, and the buttons are
        // disabled because nothing is selected.
        localPointDeductionAdapter.selectedItems.clear();
        localPointDeductionAdapter.notifyDataSetChanged();
        activity.updateButtons(false);
    }
}
