/*
 * Carries one of three UI actions, chosen by which constructor built it and recorded in kind. The
 * actions are a long toast from a string resource, a typeface and style change on a TextView, and
 * a call on a BottomSheetBehavior with a view and an int. The two Object fields and subType mean
 * different things for each kind, so run casts them back according to kind. Like any toast or view
 * change, it must run on a thread that may touch UI.
 */
package com.samsung.android.kgclient.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import ui.AlertDialogBuilder;

public final class UiTask implements Runnable {
    public final Object _target;
    public final Object dupedTarget;
    public final int kind; // 0 = toast, 1 = typeface, 2 = bottom sheet settle
    /**
     * Holds the string resource id for a toast, the text style for a typeface change, or the int
     * argument for the bottom-sheet call.
     */
    public final int subType;

    public UiTask(AlertDialogBuilder target, int contextRes, Context context) {
        this.kind = 0;
        _target = target;
        subType = contextRes;
        dupedTarget = context;
    }

    public UiTask(TextView target, Typeface face, int contextRes) {
        this.kind = 1;
        _target = target;
        dupedTarget = face;
        subType = contextRes;
    }

    public UiTask(BottomSheetBehavior behavior, View view, int flags) {
        this.kind = 2;
        dupedTarget = behavior;
        _target = view;
        subType = flags;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The AlertDialogBuilder is used first; the Context given to the constructor is
                // used only when it is null.
                Context context = (AlertDialogBuilder) _target;
                if (context != null) {
                    Toast.makeText(context, context.getString(subType), 1).show();
                } else  {
                    Context appContext = (Context) dupedTarget;
                    Toast.makeText(appContext, appContext.getString(subType), 1).show();
                }
                return;
            }
            case 1: {
                ((TextView) _target).setTypeface((Typeface) dupedTarget, subType);
                break;
            }
            // Any kind other than 0 or 1 comes here and expects the bottom-sheet field types.
            default: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) dupedTarget;
                bottomSheetBehavior.C((View) _target, subType, false);
            }
        }
    }
}
