package molo.molophotobrowse;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures or videos as MediaFolderLoader groups them; id 0 holds every item.
 */
public final class MediaFolder {
  public int id;
  public String name;
  public int selectedCount;
  public int count;
  public List<MediaInfo> mediaList = new ArrayList<MediaInfo>();
}
