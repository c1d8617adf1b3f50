// Stand-in for Play services ConnectionCallbacks (minified as f5.c_2).
package f5;

/** Told about a client's connection; nothing in this code listens. */
public interface c_2 {
}
