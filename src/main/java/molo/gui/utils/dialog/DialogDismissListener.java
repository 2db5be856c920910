package molo.gui.utils.dialog;

/**
 * Told when a popup's button has closed it; the screen that placed the popup dismisses its dialog.
 */
public interface DialogDismissListener {

	public void dialogDissmiss();
}
