package androidx.fragment.app;

import android.content.DialogInterface;

/**
 * Stand-in for the library class of this name: only the members the bundled library fragments use (the real class does not have them under these names).
 */
public interface c_2 {
    void onDismiss(DialogInterface dialog);
}
