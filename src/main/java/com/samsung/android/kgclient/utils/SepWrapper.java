/*
 * Turns on button-shape styling by looking up semSetButtonShapeEnabled(boolean) on TextView
 * through reflection. This lets the code run on builds without that method, where any lookup or
 * call failure is only logged.
 */
package com.samsung.android.kgclient.utils;

import android.widget.Button;
import android.widget.TextView;

import logging.Logger2;

public abstract class SepWrapper {

    /**
     * Button extends TextView, so the method found on TextView can be invoked on it.
     */
    public static void setButtonShape(Button button) {
        try {
            TextView.class.getMethod("semSetButtonShapeEnabled", boolean.class).invoke(button, true);
        } catch (Throwable th) {
            Logger2.error("SepWrapper", th.getMessage());
        }
    }

    public static void setButtonShapeForTextView(TextView v) {
        try {
            TextView.class.getMethod("semSetButtonShapeEnabled", boolean.class).invoke(v, true);
        } catch (Throwable th) {
            Logger2.error("SepWrapper", th.getMessage());
        }
    }
}
