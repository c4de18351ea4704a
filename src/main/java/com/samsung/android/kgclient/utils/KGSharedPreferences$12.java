/*
 * Type token for a string-to-string HashMap, so keys and values both come back as strings.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class KGSharedPreferences$12 extends TypeToken<HashMap<String, String>> {
	public KGSharedPreferences$12() {}
}
