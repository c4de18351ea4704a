package com.samsung.android.kgclient.agent;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device administrator. The device-management calls (restrictions, wipe) are made on
 * behalf of this admin once it is active.
 */
public class KGDeviceAdminReceiver extends DeviceAdminReceiver {
}
