/*
 * Holds four padding values in dp, one per side, set once in the constructor and fixed after that.
 */
package app.ads;

/** Padding of a dialog in dp. */
public class Padding {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Padding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
