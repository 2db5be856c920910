package molo.molophotobrowse.fileslist;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists a folder for the file and folder pickers: folders first (folderCount of them), then files,
 * each group by name. listRoots gives the display names of the last listing.
 */
public final class FileListHelper {
  /** Number of folders at the head of the last listing. */
  public static int folderCount;

  private final boolean withFiles;
  private final List names = new ArrayList();

  public FileListHelper() {
    this(false);
  }

  public FileListHelper(boolean withFiles) {
    this.withFiles = withFiles;
  }

  /**
   * Full paths of the entries of path; null when path is not a readable folder. Hidden entries
   * are left out.
   */
  public final List listDirs(String path) {
    File[] entries = new File(path).listFiles();
    if (entries == null) {
      return null;
    }
    Arrays.sort(entries);
    List paths = new ArrayList();
    names.clear();
    for (File entry : entries) {
      if (entry.isDirectory() && !entry.isHidden()) {
        paths.add(entry.getPath());
        names.add(entry.getName());
      }
    }
    folderCount = paths.size();
    if (withFiles) {
      for (File entry : entries) {
        if (entry.isFile() && !entry.isHidden()) {
          paths.add(entry.getPath());
          names.add(entry.getName());
        }
      }
    }
    return paths;
  }

  /**
   * Names of the entries of the last listDirs, in the same order.
   */
  public final List listRoots() {
    return new ArrayList(names);
  }
}
