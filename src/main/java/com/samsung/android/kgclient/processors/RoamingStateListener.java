/*
 * PhoneStateListener form of the roaming check: when a service state reports roaming, the
 * telephony listener is unregistered and the SIM state is handled as LOADED.
 */
package com.samsung.android.kgclient.processors;

import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import kg.util.KgUtils;

public final class RoamingStateListener extends PhoneStateListener {
    @Override
    public final void onServiceStateChanged(ServiceState serviceState) {
        super.onServiceStateChanged(serviceState);
        serviceState.getRoaming();
        serviceState.getState();
        if (serviceState.getRoaming()) {
            SimProcessor.unregisterTelephonyListener();
            KgUtils.handleSimStateChange("LOADED");
        }
    }
}
