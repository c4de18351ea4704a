/*
 * Type token for a HashSet of strings; duplicate entries collapse when read.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class KGSharedPreferences$4 extends TypeToken<HashSet<String>> {
	public KGSharedPreferences$4() {}
}
