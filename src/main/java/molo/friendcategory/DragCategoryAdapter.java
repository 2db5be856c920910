package molo.friendcategory;

import android.widget.BaseAdapter;

/**
 * An adapter whose rows DragListView can reorder: the dragged row swaps places with the row it
 * passes over.
 */
public abstract class DragCategoryAdapter extends BaseAdapter {

	public abstract void swapItems(int from, int to);
}
