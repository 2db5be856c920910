/*
 * Posted to the UI thread by onCardIssued. It writes the remaining issue count into the counter
 * text and shows a success message with the same number; for example, residue 2 fills both format
 * strings with 2.
 */
package molo.membershipcard.mymembershipcard;

import molo.molo.R;
import molo.resources.AppUtils;

final class ResidueDegreeUpdater implements Runnable {
	final MyMembershipCardPresenter presenter;
	final int residue;
	
	ResidueDegreeUpdater(MyMembershipCardPresenter presenter, int residue) {
		this.presenter = presenter;
		this.residue = residue;
	}

	@Override
	public final void run() {
		presenter.residueCountText.setText(String.format(
                AppUtils.getStringById(R.string.residue_degree), residue));
        presenter.showMessageDialog(String.format(AppUtils
                .getStringById(R.string.post_Card_Success_residue_degree),
                residue));
	}

}
