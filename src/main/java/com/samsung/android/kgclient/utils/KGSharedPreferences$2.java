/*
 * Keeps ArrayList<LockReport> at runtime; without the element type, Gson would build generic maps.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.report.LockReport;

import java.util.ArrayList;

class KGSharedPreferences$2 extends TypeToken<ArrayList<LockReport>> {
	public KGSharedPreferences$2() {}
}
