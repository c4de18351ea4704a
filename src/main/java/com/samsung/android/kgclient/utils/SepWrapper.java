package com.samsung.android.kgclient.utils;

import android.widget.Button;
import android.widget.TextView;

import logging.Logger2;

public abstract class SepWrapper {

    public static void setButtonShape(Button button) {
        try {
            button.semSetButtonShapeEnabled(true);
        } catch (Throwable th) {
            Logger2.error("SepWrapper", th.getMessage());
        }
    }

    public static void setButtonShapeForTextView(TextView v) {
        try {
            v.semSetButtonShapeEnabled(true);
        } catch (Throwable th) {
            Logger2.error("SepWrapper", th.getMessage());
        }
    }
}
