/*
 * Keeps ArrayList<LockStatus> at runtime so Gson restores each element as a LockStatus.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.kgpolicy.LockStatus;

import java.util.ArrayList;

class KGSharedPreferences$10 extends TypeToken<ArrayList<LockStatus>> {
	public KGSharedPreferences$10() {}
}
