/*
 * Bundles reusable paints, a path and gradient color and stop arrays for drawing shadows. The
 * constructor derives three shadow colors from black and sets the shadow and clear paint colors.
 * The color and stop arrays are static, so every instance shares them.
 */
package graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import u.a_2;

public final class ShadowPaints {
    /**
     * Three colors, one per entry in smallStops; the array starts zeroed and is filled elsewhere.
     */
    public static final int[] smallColors = new int[3];
    public static final float[] smallStops = {0.0F, 0.5F, 1.0F};
    public static final int[] largeColors = new int[4];
    /**
     * Four stops, the first two both at 0, to pair with the four entries of largeColors.
     */
    public static final float[] largeStops = {0.0F, 0.0F, 0.5F, 1.0F};
    public final Paint clearPaint = new Paint();
    public final Paint cornerPaint;
    public final Paint edgePaint;
    public final Paint shadowPaint = new Paint();
    public int shadowColorMid;
    public int shadowColorNone;
    public int shadowColorStrong;
    public final Path path;

    public ShadowPaints() {
        path = new Path();
        shadowColorStrong = a_2.d(Color.BLACK, 68);
        shadowColorMid = a_2.d(Color.BLACK, 20);
        shadowColorNone = a_2.d(Color.BLACK, 0);
        shadowPaint.setColor(shadowColorStrong);
        clearPaint.setColor(Color.TRANSPARENT);
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        // Copies cornerPaint only after its fill style is set, so the edge paint gets both the
        // dither flag and the fill style.
        edgePaint = new Paint(cornerPaint);
    }
}
