/*
 * Builds a typeface of the given weight, from 1 to 1000, and italic style based on an existing
 * family.
 */
package app.compat;

import android.graphics.Typeface;

public abstract class TypefaceCompat {
   public static Typeface createWeighted(Typeface family, int weight, boolean italic) {
      return Typeface.create(family, weight, italic);
   }
}
