package molo.molophotobrowse;

/**
 * One picture or video found on the device.
 */
public final class MediaInfo {
  public String path;
  public int folderId;
  /** Row of the media query. */
  public int index;
  /** Newest first: 0 is the last row of the query. */
  public int sequence;
}
