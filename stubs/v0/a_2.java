// Stand-in for AndroidX DocumentFile (minified v0.a_2): a file or folder of a document tree.
package v0;

/** A document in a tree: b finds a child by name, a creates a child folder. */
public abstract class a_2 {
    /** findFile: the child with this display name, or null. */
    public abstract a_2 b(String displayName);

    /** createDirectory: a new child folder, or null when it cannot be made. */
    public abstract a_2 a(String displayName);
}
