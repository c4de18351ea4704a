package c5;

import appcontext.AppContextHolder;

import android.content.Context;

import reflection.ReflectiveAccessor;

/** Calls the platform's hidden lock pattern utilities, found by name at run time. */
public final class LockPatternReflection extends ReflectiveAccessor {
    /** The lock pattern utilities of the app's context; calls are made on it. */
    public final Object lockPatternUtils;

    public LockPatternReflection() throws Exception {
        super("com.android.internal.widget.LockPatternUtils");
        lockPatternUtils = Class.forName(className).getConstructor(Context.class).newInstance(AppContextHolder.getInstance().getContext());
    }
}
