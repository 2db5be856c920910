/*
 * Provides the screen for sending points to members. onCreateView loads the saved default point,
 * copies it to pointCopy, and wires the QR, send and send-all buttons, two dialogs, the member
 * picker and the point input. Each button checks exceedsMaximum on pointCopy before acting.
 * saveDefaultPoint writes a value back only while saveDefault is true.
 */
package molo.membershipcard.membershippoint;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import gs.molo.moloapp.model.membercard.MembershipCardApi;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.DivisionEditText;
import molo.main.MoloFragment;
import molo.membershipcard.ui.MemberPickerPanel;
import molo.molo.OfflineService;
import molo.molo.R;

public final class PointSendFragment extends MoloFragment {
    /**
     * Both start at 1; pointCopy is the amount handed to the QR screen and the send-all dialog.
     */
    int point = 1;
    int pointCopy = point;
    boolean saveDefault = false;
    Dialog confirmDialog;
    MemberPickerPanel pointSender;
    MembershipCardApi memberCard;
    DivisionEditText pointInput;
    Dialog sendAllDialog;

    // Stores the given point as the default when saving is enabled
    static void saveDefaultPoint(PointSendFragment fragment, int value) {
        if (fragment.saveDefault) {
            // The value goes under the same file name and key that onCreateView reads, so it
            // becomes the starting amount the next time the view is created.
            AppHelper.savePreference(OfflineService.dataModel.service.getApplicationContext(), "MoloApp", 0,
                    "MoCard_dafultPoint", Integer.valueOf(value), 2);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        Integer i = (Integer) AppHelper.loadPreference(OfflineService.dataModel.service.getApplicationContext(),
                "MoloApp", 0, "MoCard_dafultPoint", Integer.valueOf(1), 2);
        // A missing preference falls back to 1, the same default passed to loadPreference.
        if (i != null) {
            point = i;
        } else {
            point = 1;
        }
        pointCopy = point;
        memberCard = OfflineService.dataModel.fileManagerHub.getShare();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mocard_point_send_fragment,
                container, false);
        root.findViewById(R.id.btn_QR).setOnClickListener(new OpenQRClickListener(this));
        root.findViewById(R.id.btn_send).setOnClickListener(new SendPointClickListener(this));
        root.findViewById(R.id.btn_sendAll).setOnClickListener(new SendAllClickListener(this));
        sendAllDialog = new Dialog(getActivity(), R.style.dialog);
        confirmDialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar);
        // The picker lists the normal members held by the hub's deleter object and is given a
        // PointSendListener bound to this fragment.
        pointSender = new MemberPickerPanel(getActivity(), new PointSendListener(this),
                OfflineService.dataModel.fileManagerHub.getDeleter().normalMembers);
        pointInput = (DivisionEditText) root.findViewById(R.id.et_point);
        pointInput.setInputListener(new ExceedMaxPointCallback(this));
        pointInput.addTextChangedListener(new PointInputWatcher(this));
        getActivity().getWindow().setSoftInputMode(2);
        ((CheckBox) root.findViewById(R.id.cb_save)).setOnCheckedChangeListener(new PointCheckChangeListener(this));
        return root;
    }

    /**
     * The limit is inclusive: 1000000000 passes, while 1000000001 shows the exceed-maximum dialog
     * and returns true.
     */
    final boolean exceedsMaximum() {
        boolean bool;
        if (pointCopy > 1000000000) {
            AppHelper.showMessageDialogText(getActivity(), getString(R.string.mocard_point_exceed_maximum));
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }
}
