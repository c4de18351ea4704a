package core;

/**
 * View helper constants.
 */
public final class ViewHelpers {
    public static final int[] ids = new int[0];
}
