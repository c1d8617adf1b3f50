// Stand-in for Material's ShadowViewDelegate (named shadow.ShadowDelegate here).
package shadow;

/** The view side of a floating action button's shadow: takes the padding the shadow needs. */
public interface ShadowDelegate {
    void setShadowPadding(int left, int top, int right, int bottom);
}
