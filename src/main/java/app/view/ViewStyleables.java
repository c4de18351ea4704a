package app.view;

/** The view attributes saved for inspection. */
public final class ViewStyleables {
    public static final int[] attrs = {android.R.attr.src};
}
