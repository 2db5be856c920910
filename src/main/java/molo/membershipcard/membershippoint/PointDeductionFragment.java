/*
 * Shows the point-deduction list with an add button and a delete bar, wiring the adapter, the card
 * controller and the shared dialog in onCreateView. Clicks go to FragmentClickListener and list
 * replies to PointListCallback; both a finished delete and a returning editor clear the selection
 * and hand the list listener to the controller's removeCallback. selectedItems is created in
 * onAttach, so it exists before any view or click uses it.
 */
package molo.membershipcard.membershippoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.dispatch.MembershipCardController;
import molo.gui.image.MembershipCardRequest;
import molo.gui.utils.AlertPopup;
import molo.main.MoloFragment;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;

public final class PointDeductionFragment extends MoloFragment {
	
	/**
	 * Set in onAttach; the cast assumes the host is a MoCardPointActivity.
	 */
	MoCardPointActivity activity2 = null;
    PointDeductionAdapter2 adapter = null;
    private FrameLayout addItemLayout = null;
    LinearLayout deleteLayout = null;
    private ListView listView = null;
    Button deleteButton = null;
    MembershipCardController repository = null;
    Dialog dialog = null;
    public MembershipCardRequest dataSync = null;
    public List selectedItems = null;
    public int maxSelectable = 30;
    /**
     * Size of the last delivered list, shown after the slash on the delete label.
     */
    int totalCount = 0;
    DataCallback listener = new PointListCallback(this);
    private View.OnClickListener clickListener = new FragmentClickListener(this);

    public void refreshDeleteButton() {
    	// The label and visibility change go through runOnUiThread, so callbacks can call this
    	// from any thread.
    	activity2.runOnUiThread(new DeleteButtonUpdater(this));
    }

    public void showMessageDialog(String s) {
        // Reuses the single Dialog made in onCreateView, so this must not run before that; the
        // popup's dismissal closes it through DialogDismissListener.
        AlertPopup alertpopup = new AlertPopup(activity2, new DialogDismissListener(this));
        alertpopup.setMessageText(s);
        dialog.setContentView(alertpopup.getPanel());
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // Any returning editor clears the selection and the delete bar, then hands the list
        // listener to removeCallback as DeleteCallback does.
        selectedItems.clear();
        refreshDeleteButton();
        // The point cache is cleared only on a cancelled result.
        if (j == Activity.RESULT_CANCELED) {
            MembershipCardRequest.clearPointCache();
        }
        repository.removeCallback(listener);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity2 = (MoCardPointActivity)activity;
        selectedItems = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        ViewGroup viewgroup1 = (ViewGroup)layoutinflater.inflate(R.layout.mocard_point_deduction_fragment, viewgroup, false);
        addItemLayout = ((FrameLayout)viewgroup1.findViewById(R.id.fl_AddMoPointItems));
        addItemLayout.setOnClickListener(clickListener);
        deleteLayout = ((LinearLayout)viewgroup1.findViewById(R.id.ll_delete));
        deleteLayout.setVisibility(View.GONE);
        listView = ((ListView)viewgroup1.findViewById(R.id.lv_membermanagement));
        deleteButton = ((Button)viewgroup1.findViewById(R.id.btn_Delete));
        deleteButton.setOnClickListener(clickListener);
        listView = ((ListView)viewgroup1.findViewById(R.id.lv_membermanagement));
        // The card request must exist before the adapter, whose constructor copies it.
        dataSync = new MembershipCardRequest(new Handler());
        MembershipCardRequest.clearPointCache();
        adapter = new PointDeductionAdapter2(activity2, this);
        listView.setAdapter(adapter);
        dialog = new Dialog(activity2, R.style.dialog);
        repository = OfflineService.serviceLocator.getPlatformHub().getCardController();
        // The list listener is first handed to the controller here, after the adapter exists,
        // since its reply writes into that adapter.
        repository.removeCallback(listener);
        return viewgroup1;
    }
    
}
