package y2;

import android.content.res.ColorStateList;

/**
 * Drawing state of a g_2: the outline colors d and the outline width k.
 */
public final class f_2 {
    public ColorStateList d;
    public float k;
}
