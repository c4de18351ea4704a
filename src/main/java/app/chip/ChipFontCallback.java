/*
 * Reacts to the result of a font load for one of two kinds of target, chosen by kind. For kind 0
 * the target is a Chip: a retrieved font makes it set its text again, lay out and redraw, while a
 * failure is ignored. For any other kind the target is a WeakFontHolder that holds its drawable
 * weakly. A failure or an asynchronous retrieval marks the font as loaded and, if the drawable
 * still exists, refreshes its text state and redraws it.
 */
package app.chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import device.DeviceFeatureHub;

import text.ChipDrawableCallback;
import text.WeakFontHolder;

public final class ChipFontCallback extends DeviceFeatureHub {
    // 0: target is a Chip, otherwise a WeakFontHolder
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontRetrievalFailed(int reason) {
        switch (this.kind) {
            case 0:
                return;
            default:
                ChipDrawable chipDrawable;
                WeakFontHolder weakFontHolder = (WeakFontHolder) target;
                // The flag is set on failure too, so a failed load and an asynchronous success
                // leave the holder in the same loaded state.
                weakFontHolder.fontLoaded = true;
                // The weak reference may already be cleared. get then returns null, and only the
                // loaded flag changes.
                ChipDrawableCallback callback = (ChipDrawableCallback) weakFontHolder.drawableRef.get();
                if (callback != null) {
                    chipDrawable = (ChipDrawable) callback;
                    chipDrawable.refreshTextState();
                    chipDrawable.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean synchronous) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipDrawable chipDrawable = chip.e;
                // The text is taken from the drawable when it draws text itself, otherwise from
                // the chip. Setting it again applies the new font before the re-layout and redraw.
                chip.setText(chipDrawable.drawText ? chipDrawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                ChipDrawable drawable;
                // A synchronous retrieval returns without touching the holder. Only an
                // asynchronous result marks it loaded and refreshes the drawable.
                if (!synchronous) {
                    WeakFontHolder weakFontHolder = (WeakFontHolder) target;
                    weakFontHolder.fontLoaded = true;
                    ChipDrawableCallback callback = (ChipDrawableCallback) weakFontHolder.drawableRef.get();
                    if (callback != null) {
                        drawable = (ChipDrawable) callback;
                        drawable.refreshTextState();
                        drawable.invalidateSelf();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
