package app.chip;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import text.ChipDrawableCallback;

/**
 * The drawing of a chip: its text (drawn when drawText is set) and whether its close icon shows.
 */
public class ChipDrawable extends Drawable implements ChipDrawableCallback {
    public boolean closeIconVisible;
    public boolean drawText = true;
    public CharSequence text = "";
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public float textWidth;

    /**
     * Measures the text again, as after a font change.
     */
    public void refreshTextState() {
        textWidth = textPaint.measureText(text, 0, text.length());
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawText) {
            Rect bounds = getBounds();
            canvas.drawText(text, 0, text.length(), bounds.left, bounds.exactCenterY(), textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
