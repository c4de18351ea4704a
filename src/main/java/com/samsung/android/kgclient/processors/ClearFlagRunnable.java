/*
 * Runnable that, when run, stores false as the device-wiped flag through the service manager
 * singleton.
 */
package com.samsung.android.kgclient.processors;

import app.kg.helper.KGServiceManager;

public final class ClearFlagRunnable implements Runnable {
    @Override
    public final void run() {
        KGServiceManager.getInstance().saveIsDeviceWiped(Boolean.FALSE);
    }
}
