/*
 * Tracks scroll direction on an SListView by comparing each onScroll with the previous
 * first-visible position and first child's top, both stored on the list view. Scrolling toward the
 * start checks whether row 0 sits flush at the top. Scrolling toward the end checks whether the
 * last row is visible and its bottom meets the list's bottom. Either match sets edgePosition and
 * calls the list view's scrollCallback.
 */
package molo.chathistory;

import android.view.View;
import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
  final SListView listView;
  final ListScrollCallback listener;
  
  ListScrollListener(SListView listView, ListScrollCallback listener) {
    this.listView = listView;
    this.listener = listener;
  }
  
  /**
   * Top edge means position 0 is first and its child's top is exactly 0; a partly scrolled row 0
   * does not count.
   */
  private void handleEdgeScroll(AbsListView view, int first, int total) {
    View c = view.getChildAt(0);
    if (c != null) {
      int t = c.getTop();
      if (first == 0 && Math.abs(t) == 0) {
        listView.edgePosition = SListView.EDGE_TOP;
        listView.scrollCallback.onTopReached(total);
      }
    }
  }

  @Override
  public final void onScroll(
      AbsListView view,
      int first,
      int visible,
      int total) {
    // With no listener, the method skips everything, including the lastTop and lastFirstVisible
    // updates, so no direction tracking happens.
    if (listener != null) {
      listener.onScrolled();

      View c = view.getChildAt(0);
      int top = c == null ? 0 : c.getTop();

      listView.edgePosition = SListView.EDGE_NONE;

      // Same first row: a larger top means content moved toward the start; for example, lastTop
      // -20 and top 0 at position 0 reach the top edge.
      if (first == listView.lastFirstVisible) {
        if (top > listView.lastTop) {
          handleEdgeScroll(view, first, total);
        } else if (top < listView.lastTop) {
          View last = view.getChildAt(visible - 1);
          if (last != null) {
            int bottom = last.getBottom();
            // Bottom edge example: total 50, last visible position 49, and the last child's bottom
            // equal to the list height.
            if (view.getLastVisiblePosition() == total - 1) {
              if (bottom == view.getHeight()) {
                listView.edgePosition = SListView.EDGE_BOTTOM;
                listView.scrollCallback.onBottomReached(visible, total);
              }
            }
          }
        }
      } else if (first < listView.lastFirstVisible) {
        handleEdgeScroll(view, first, total);
      } else {
        View last = view.getChildAt(visible - 1);
        if (last != null) {
          int bottom = last.getBottom();
          if (view.getLastVisiblePosition() == total - 1) {
            if (bottom == view.getHeight()) {
              listView.edgePosition = SListView.EDGE_BOTTOM;
              listView.scrollCallback.onBottomReached(visible, total);
            }
          }
        }
      }

      // Saved after the checks so the next call compares against this one.
      listView.lastTop = top;
      listView.lastFirstVisible = first;
    }
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    // Only recorded here; this listener makes no decisions based on it.
    listView.scrollState = scrollState;
  }
}
