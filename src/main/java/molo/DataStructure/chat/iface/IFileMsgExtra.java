package molo.DataStructure.chat.iface;

/**
 * Extra info of a message that carries a file: the file's name (a number) and the directory (also
 * a number) it is stored under.
 */
public interface IFileMsgExtra {
    long getFileName();

    long getDestinationDirectory();
}
