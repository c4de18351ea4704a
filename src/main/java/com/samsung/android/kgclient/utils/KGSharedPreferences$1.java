/*
 * Gson type token for a single ActionRelockNotice value.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.kgpolicy.ActionRelockNotice;

class KGSharedPreferences$1 extends TypeToken<ActionRelockNotice> {
	public KGSharedPreferences$1() {}
}
