/*
 * Type token that lets Gson read a list of strings.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class KGSharedPreferences$11 extends TypeToken<ArrayList<String>> {
	public KGSharedPreferences$11() {}
}
