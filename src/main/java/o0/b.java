package o0;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Local broadcast queue drained by WorkerHandler's kind 1: a is the context handed to receivers,
 * b the lock, d the pending broadcast records (ui.UiManager with intent and receivers).
 */
public final class b {
    public final Context a;
    public final HashMap b = new HashMap();
    public final ArrayList d = new ArrayList();

    public b(Context context) {
        this.a = context;
    }
}
