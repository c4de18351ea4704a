/*
 * Gson type token for a single LockInfo value.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.kgstatus.LockInfo;

class KGSharedPreferences$6 extends TypeToken<LockInfo> {
	public KGSharedPreferences$6() {}
}
