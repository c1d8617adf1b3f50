// Stand-in for Play services ClientSettings (minified as g5.c_2).
package g5;

/** Settings a client is built with; none are needed here. */
public class c_2 {
}
