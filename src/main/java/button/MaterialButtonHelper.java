/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with the surface layer at index 0 and the
 * background layer at index 1, and its mask is a third shape drawable. updateBackground creates
 * that tree from the stored fields and installs it. getShapeDrawable and getRippleLayer walk back
 * into the tree, so they return null until updateBackground has run. updateShapeAppearance and
 * updateTintedColors push changed fields into the existing layers without rebuilding, while
 * updateInsets rebuilds unless pressed is set.
 */
package button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import c0.n0_2;
import c0.y_2;

import com.google.android.material.button.MaterialButton;
import com.samsung.android.kgclient.R;

import y2.f_2;
import y2.g_2;
import y2.k_2;
import y2.v_2;

public final class MaterialButtonHelper {
    public final MaterialButton button;
    public k_2 shapeAppearance;
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode tintMode;
    public ColorStateList rippleColor;
    public ColorStateList strokeColor;
    public ColorStateList backgroundTint;
    public RippleDrawable rippleDrawable;
    public g_2 shapeDrawable;
    public int checkedIconTint;
    public boolean checkable = false;
    public boolean pressed = false;
    public boolean checked = false;
    public boolean enabled = true;
    public boolean hasRippleDrawable;

    public MaterialButtonHelper(MaterialButton materialButton, k_2 shapeAppearanceModel) {
        this.button = materialButton;
        this.shapeAppearance = shapeAppearanceModel;
    }

    /**
     * The tree built by updateBackground gives the RippleDrawable two layers, content and mask, so
     * index 1 (the mask) is returned. Index 2 is used when there are more than two layers, and
     * null is returned when there are fewer than two layers or no drawable exists.
     */
    public final v_2 getRippleLayer() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        return layerDrawable != null && layerDrawable.getNumberOfLayers() > 1 ? (this.rippleDrawable.getNumberOfLayers() > 2 ? (v_2)this.rippleDrawable.getDrawable(2) : (v_2)this.rippleDrawable.getDrawable(1)) : null;
    }

    /**
     * When surface is true this returns layer 0 of the inner LayerDrawable (the surface drawable),
     * and when false it returns layer 1 (the background drawable). It returns null before any
     * background has been installed.
     */
    public final g_2 getShapeDrawable(boolean surface) {
        int layerIndex = 0;
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        if (!surface) {
            layerIndex = 1;
        }
        return (g_2)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(layerIndex);
    }

    /**
     * The model is stored first so that a later updateBackground uses it, then it is applied to
     * each layer that exists. Each getter re-walks the tree and may return null, which is why each
     * layer has its own check.
     */
    public final void updateShapeAppearance(k_2 shapeAppearanceModel) {
        this.shapeAppearance = shapeAppearanceModel;
        if (this.getShapeDrawable(false) != null) {
            this.getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (this.getShapeDrawable(true) != null) {
            this.getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
        }
        if (this.getRippleLayer() != null) {
            this.getRippleLayer().setShapeAppearanceModel(shapeAppearanceModel);
        }
    }

    /**
     * The padding shifts by the change in inset so the content keeps its place inside the inset
     * background: with paddingTop 20, old insetTop 6 and new insetTop 10, the top padding becomes
     * 24.
     */
    public final void updateInsets(int newInsetTop, int newInsetBottom) {
        int[] viewStates = n0_2.a;
        MaterialButton materialButton = this.button;
        int paddingStart = y_2.f(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = y_2.e(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        // The new insets are stored before updateBackground runs, because it reads them when
        // building the InsetDrawable.
        this.insetBottom = newInsetBottom;
        this.insetTop = newInsetTop;
        // While pressed is set the current background is kept, but the padding below is still
        // adjusted.
        if (!this.pressed) {
            this.updateBackground();
        }
        // The two values read through y_2 go back unchanged; only the top and bottom padding move
        // by the inset difference.
        y_2.k(materialButton, paddingStart, paddingTop + newInsetTop - oldInsetTop, paddingEnd, paddingBottom + newInsetBottom - oldInsetBottom);
    }

    public final void updateBackground() {
        g_2 backgroundDrawable = new g_2(this.shapeAppearance);
        MaterialButton materialButton = this.button;
        backgroundDrawable.i(materialButton.getContext());
        v.b.h(backgroundDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.tintMode;
        if (mode != null) {
            v.b.i(backgroundDrawable, mode);
        }
        // The cornerRadius value and rippleColor are stored in the drawable's state. onStateChange
        // runs only when the color list is a different object, since the comparison is by
        // reference.
        float width = this.cornerRadius;
        ColorStateList colorStateList = this.rippleColor;
        backgroundDrawable.a.k = width;
        backgroundDrawable.invalidateSelf();
        f_2 state = backgroundDrawable.a;
        if (state.d != colorStateList) {
            state.d = colorStateList;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        g_2 surfaceDrawable = new g_2(this.shapeAppearance);
        surfaceDrawable.setTint(0);
        float surfaceWidth = this.cornerRadius;
        // The surface color is the theme's colorSurface attribute for checkable buttons and 0
        // (transparent) otherwise.
        int surfaceColor = this.checkable ? x1.a_2.o(materialButton, R.attr.colorSurface) : 0;
        surfaceDrawable.a.k = surfaceWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
        f_2 surfaceState = surfaceDrawable.a;
        if (surfaceState.d != surfaceColors) {
            surfaceState.d = surfaceColors;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        this.shapeDrawable = new g_2(this.shapeAppearance);
        v.b.g(this.shapeDrawable, -1);
        ColorStateList strokeColors = this.strokeColor;
        // The ripple's color list comes from strokeColor, and falls back to transparent when
        // strokeColor is null.
        ColorStateList rippleColors = strokeColors == null ? ColorStateList.valueOf(0) : strokeColors;
        // This layer order fixes the indices getShapeDrawable relies on: surface at 0, background
        // at 1.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{surfaceDrawable, backgroundDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        this.rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, this.shapeDrawable);
        materialButton.setInternalBackground(this.rippleDrawable);
        // This must run after rippleDrawable is assigned, because getShapeDrawable reads that
        // field to find the background layer.
        g_2 currentDrawable = this.getShapeDrawable(false);
        if (currentDrawable != null) {
            currentDrawable.j(this.checkedIconTint);
            currentDrawable.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Refreshes the existing background and surface layers from cornerRadius, rippleColor and
     * checkable without rebuilding them. It does nothing before updateBackground has run, and it
     * touches the surface layer only when the background layer exists.
     */
    public final void updateTintedColors() {
        g_2 backgroundDrawable = this.getShapeDrawable(false);
        g_2 surfaceDrawable = this.getShapeDrawable(true);
        if (backgroundDrawable != null) {
            int surfaceColor = 0;
            float width = this.cornerRadius;
            ColorStateList colorStateList = this.rippleColor;
            backgroundDrawable.a.k = width;
            backgroundDrawable.invalidateSelf();
            f_2 state = backgroundDrawable.a;
            if (state.d != colorStateList) {
                state.d = colorStateList;
                backgroundDrawable.onStateChange(backgroundDrawable.getState());
            }
            if (surfaceDrawable != null) {
                width = this.cornerRadius;
                if (this.checkable) {
                    surfaceColor = x1.a_2.o(this.button, R.attr.colorSurface);
                }
                surfaceDrawable.a.k = width;
                surfaceDrawable.invalidateSelf();
                ColorStateList surfaceColors = ColorStateList.valueOf(surfaceColor);
                f_2 surfaceState = surfaceDrawable.a;
                if (surfaceState.d != surfaceColors) {
                    surfaceState.d = surfaceColors;
                    surfaceDrawable.onStateChange(surfaceDrawable.getState());
                }
            }
        }
    }
}
