/*
 * Telephony callback that watches service state for roaming; when a state reports roaming, it
 * unregisters the telephony listener and handles the SIM state as LOADED. getInstance lazily
 * creates one shared instance without synchronization.
 */
package com.samsung.android.kgclient.processors;

import android.telephony.ServiceState;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import kg.util.KgUtils;

public final class RoamingCallback extends TelephonyCallback implements TelephonyCallback.ServiceStateListener {
    public static RoamingCallback instance;

    public static RoamingCallback getInstance() {
        if (instance == null) {
            instance = new RoamingCallback();
        }
        return instance;
    }

    public final void onServiceStateChanged(ServiceState serviceState) {
        TelephonyManager telephonyManager = SimProcessor.telephonyManager;
        serviceState.getRoaming();
        serviceState.getState();
        // Roaming gets the same handling as a SIM reaching the LOADED state.
        if (serviceState.getRoaming()) {
            SimProcessor.unregisterTelephonyListener();
            KgUtils.handleSimStateChange("LOADED");
        }
    }
}
