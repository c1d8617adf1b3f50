/*
 * One storage root for the folder chooser, with a path and a type that are fixed once built.
 */
package app.chooser;

/**
 * One storage the folder chooser can browse: its root path and its type (1 internal, 2 removable).
 */
public class StorageEntry {
    public final String path;
    public final int type;

    public StorageEntry(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
