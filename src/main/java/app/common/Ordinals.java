/*
 * Builds the array {1, 2, ..., count}: count 3 gives {1, 2, 3}, count 0 gives an empty array, and
 * a negative count throws NegativeArraySizeException.
 */
package app.common;

/** The constants 1..count that stand for the values of a small enum stored as ints. */
public class Ordinals {

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
