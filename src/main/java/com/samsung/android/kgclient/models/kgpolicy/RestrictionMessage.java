package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

/**
 * Restriction message of the SIM control action. No caller reads its values.
 */
public class RestrictionMessage {
}
