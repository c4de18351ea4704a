/*
 * Type token for a list of Long, so Gson yields Long rather than Double.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class KGSharedPreferences$7 extends TypeToken<ArrayList<Long>> {
	public KGSharedPreferences$7() {}
}
