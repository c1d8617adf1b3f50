// Stand-in for Glide's Transition (minified s3.b_2).
package s3;

/** How a loaded resource is brought onto its target; the stand-in shows resources at once. */
public interface b_2 {
}
