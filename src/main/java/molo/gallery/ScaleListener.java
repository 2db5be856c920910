package molo.gallery;

/**
 * Told by a ScaleImageView how a drag on it goes, so the pager around it knows when to turn the
 * page.
 */
public interface ScaleListener {
  /**
   * The image is at its horizontal edge (or fits the screen): further swipes turn the page.
   */
  void onEdgeReached();

  /**
   * The image is being dragged.
   */
  void onDrag();
}
