package reflection;

import appcontext.AppContextHolder;

import logging.Logger2;

/** Calls the platform status bar manager's hidden disable, found by name at run time. */
public final class StatusBarReflection extends ReflectiveAccessor {
    public StatusBarReflection() {
        super("android.app.StatusBarManager");
    }

    /** Disables the status bar features in flags (0 enables all); a failure is only logged. */
    public void disable(int flags) {
        try {
            invoke(AppContextHolder.getInstance().getContext().getSystemService("statusbar"), "disable", new Class[]{Integer.TYPE}, flags);
        } catch (Throwable e) {
            Logger2.errorWithThrowable("StatusBarManagerReflection", e.getMessage(), e);
        }
    }
}
