/*
 * Static pass-throughs to TextView's auto-size and font variation methods, so callers reach them
 * through one class.
 */
package app.compat;

import android.widget.TextView;

public abstract class TextViewAutoSizeCompat {
   public static int getAutoSizeStepGranularity(TextView view) {
      return view.getAutoSizeStepGranularity();
   }

   /**
    * Returns the platform's result, which is false when the settings string cannot be applied.
    */
   public static boolean setFontVariations(TextView view, String settings) {
      return view.setFontVariationSettings(settings);
   }

   public static void setAutoSizePresetSizes(TextView view, int[] presetSizes, int unit) {
      view.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, unit);
   }

   /**
    * Sizes and granularity are read in the given unit, a TypedValue complex unit constant.
    */
   public static void setUniformAutoSize(TextView view, int minSize, int maxSize, int stepGranularity, int unit) {
      view.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepGranularity, unit);
   }
}
