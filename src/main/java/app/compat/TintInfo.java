/*
 * Mutable holder for a tint color list and a blend mode, each paired with a flag recording whether
 * it has been set.
 */
package app.compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class TintInfo {
   public ColorStateList tintList;
   public boolean hasTintList;
   public boolean hasTintMode;
   public PorterDuff.Mode tintMode;
}
