package molo.gui;

/**
 * One tab kept by TabRegistry: its type, when it was opened and the page it shows.
 */
public final class TabInfo {

	public int type;
	public long time;
	public String url;
}
