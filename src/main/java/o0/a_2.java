package o0;

import android.content.BroadcastReceiver;

/**
 * One registered receiver of o0.b; d marks it as unregistered, so it is skipped.
 */
public final class a_2 {
    public final BroadcastReceiver b;
    public boolean d;

    public a_2(BroadcastReceiver receiver) {
        this.b = receiver;
    }
}
