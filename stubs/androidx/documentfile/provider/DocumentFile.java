// Stand-in for AndroidX DocumentFile: a file or folder of a document tree.
package androidx.documentfile.provider;

/** A document in a tree: findFile finds a child by name, createDirectory creates a child folder. */
public abstract class DocumentFile {
    /** The child with this display name, or null. */
    public abstract DocumentFile findFile(String displayName);

    /** A new child folder, or null when it cannot be made. */
    public abstract DocumentFile createDirectory(String displayName);
}
