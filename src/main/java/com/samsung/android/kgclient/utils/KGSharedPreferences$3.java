/*
 * Type token for a LinkedHashSet of strings, so insertion order survives reading.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashSet;

class KGSharedPreferences$3 extends TypeToken<LinkedHashSet<String>> {
	public KGSharedPreferences$3() {}
}
