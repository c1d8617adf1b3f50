// Stand-in for a compiler-generated string-concatenation helper (named text.StringBuilders here).
package text;

/** Starts a StringBuilder from two pieces of text. */
public final class StringBuilders {
    public static StringBuilder of(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }
}
