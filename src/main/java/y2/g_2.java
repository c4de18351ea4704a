/*
 * Strokes a rectangle around the drawable's bounds with the width and state-matched color held in
 * a. Setting elevation or the shape model only stores the value and invalidates, so draw runs
 * again; draw itself reads only a, the bounds and the current state.
 */
package y2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A shape drawable that draws its outline with the state in a.
 */
public class g_2 extends Drawable implements v_2 {
    public final f_2 a = new f_2();
    public k_2 shapeAppearanceModel;
    public float elevation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public g_2(k_2 shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        // Stroke style makes drawRect draw only the outline, not a filled box.
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Prepares drawing for the context's theme; this drawable draws no theme overlay.
     */
    public void i(Context context) {
    }

    public void j(int elevation) {
        this.elevation = elevation;
        invalidateSelf();
    }

    @Override
    public void setShapeAppearanceModel(k_2 shapeAppearanceModel) {
        this.shapeAppearanceModel = shapeAppearanceModel;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // A width of zero or less, or no color list, draws nothing, so a new g_2 stays invisible
        // until both are set.
        if (a.d == null || a.k <= 0) {
            return;
        }
        // Falls back to the list's default color when no entry matches the current state.
        paint.setColor(a.d.getColorForState(getState(), a.d.getDefaultColor()));
        paint.setStrokeWidth(a.k);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public boolean onStateChange(int[] state) {
        invalidateSelf();
        // Returning true reports a changed look, so the next draw picks the color for the new
        // state.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
