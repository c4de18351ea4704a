/*
 * Keeps ArrayList<NetworkAvailability> at runtime so Gson restores each element with that type.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.kgpolicy.NetworkAvailability;

import java.util.ArrayList;

class KGSharedPreferences$9 extends TypeToken<ArrayList<NetworkAvailability>> {
	public KGSharedPreferences$9() {}
}
