/*
 * Receives the picker's outcome: a confirmed selection, a cancel, or a single member to send.
 */
package molo.membershipcard.ui;

import java.util.List;

public interface MemberSelectionListener
{
	public void onConfirm(List selectedMember);
	public void onCancel();
	public void onSendOne(List sendMember);
}
