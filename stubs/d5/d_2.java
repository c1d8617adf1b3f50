// Stand-in for Play services Feature (minified as d5.d_2).
package d5;

/** A named, versioned capability of a Play services API. */
public class d_2 {
    public final String a;
    public final long b;

    public d_2(String name, long version) {
        this.a = name;
        this.b = version;
    }
}
