// Stand-in for Play services OnConnectionFailedListener (minified as f5.i_2).
package f5;

/** Told when a client cannot connect; nothing in this code listens. */
public interface i_2 {
}
