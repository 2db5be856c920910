/*
 * Opens the QR capture activity from the point send fragment, passing the fragment's pointCopy as
 * the int extra "point". When exceedsMaximum rejects the amount, it shows its own dialog and
 * nothing opens.
 */
package molo.membershipcard.membershippoint;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenQRClickListener implements View.OnClickListener{

    final PointSendFragment fragment;

    OpenQRClickListener(PointSendFragment paramPointSendFragment){
        fragment = paramPointSendFragment;
    }

    @Override
    public final void onClick(View paramView)
    {
        if (!fragment.exceedsMaximum()) {
            Intent q=new Intent(fragment.getActivity(), MoCardPointQRCodeCaptureActivity.class);
            Bundle b=new Bundle();
            b.putInt("point", fragment.pointCopy);
            q.putExtras(b);
            fragment.startActivity(q);
        }
    }
}
