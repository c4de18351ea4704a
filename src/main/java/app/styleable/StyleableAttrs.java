package app.styleable;

/** The image view attributes read by SyncHttpClient.loadFromAttributes: src, src (resource), tint, tintMode. */
public final class StyleableAttrs {
    public static final int[] imageViewAttrs = {android.R.attr.src, android.R.attr.src, android.R.attr.tint, android.R.attr.tintMode};
}
