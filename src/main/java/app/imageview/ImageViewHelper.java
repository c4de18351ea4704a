/*
 * Passes an image tint list or a tint mode straight to the ImageView's own platform setters.
 */
package app.imageview;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/** Sets an ImageView's image tint. */
public final class ImageViewHelper {
    public static void setImageTintList(ImageView imageView, ColorStateList tintList) {
        // The list gives the image's tint color for each view state; passing null removes the
        // tint.
        imageView.setImageTintList(tintList);
    }

    public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
        imageView.setImageTintMode(tintMode);
    }
}
