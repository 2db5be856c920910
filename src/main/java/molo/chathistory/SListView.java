/*
 * ListView that hands its edge reports to a ListScrollCallback through a ListScrollListener it
 * installs on itself.
 */
package molo.chathistory;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Message list that reports reaching its top and bottom edge (ListScrollListener keeps the state
 * below).
 */
public final class SListView extends ListView {
  public static final int EDGE_NONE = 0;
  public static final int EDGE_TOP = 1;
  public static final int EDGE_BOTTOM = 2;

  ListScrollCallback scrollCallback;
  /**
   * Starts at EDGE_NONE.
   */
  int edgePosition = EDGE_NONE;
  int lastTop;
  int lastFirstVisible;
  int scrollState;

  public SListView(Context context) {
    super(context);
  }

  public SListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Each call installs a new scroll listener, replacing any earlier one, and also keeps the
   * callback in scrollCallback.
   */
  public final void setScrollCallback(ListScrollCallback callback) {
    scrollCallback = callback;
    setOnScrollListener(new ListScrollListener(this, callback));
  }
}
