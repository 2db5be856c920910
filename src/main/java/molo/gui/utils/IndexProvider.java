/*
 * Declares one method, getIndex, through which an implementer reports an int index.
 */
package molo.gui.utils;

public interface IndexProvider {
	public int getIndex();
}
