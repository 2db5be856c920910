/*
 * Callbacks for list scrolling: any scroll, reaching the top edge, and reaching the bottom edge.
 */
package molo.chathistory;

public interface ListScrollCallback {
  void onScrolled();
  void onTopReached(int first);
  void onBottomReached(int visible, int total);
}
