// Stand-in for Google Mobile Ads RequestConfiguration (minified i4.m_2).
package i4;

import java.util.ArrayList;
import java.util.List;

/** Request settings: child-directed and under-age tags, maximum content rating, test devices. */
public class m_2 {
    public final int childDirected;
    public final int underAge;
    public final String maxRating;
    public final List<String> testDeviceIds;

    public m_2(int childDirected, int underAge, String maxRating, List<String> testDeviceIds) {
        this.childDirected = childDirected;
        this.underAge = underAge;
        this.maxRating = maxRating;
        this.testDeviceIds = new ArrayList<>(testDeviceIds);
    }
}
