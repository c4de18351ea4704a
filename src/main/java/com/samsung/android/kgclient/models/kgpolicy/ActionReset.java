package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

/**
 * Reset action. It carries no values; its presence alone asks for the reset.
 */
public class ActionReset {
}
