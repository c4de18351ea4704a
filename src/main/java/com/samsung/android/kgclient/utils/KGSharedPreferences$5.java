/*
 * Keeps ArrayList<ApplicationReport> at runtime so Gson builds each element as ApplicationReport,
 * not a map.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.report.ApplicationReport;

import java.util.ArrayList;

class KGSharedPreferences$5 extends TypeToken<ArrayList<ApplicationReport>> {
	public KGSharedPreferences$5() {}
}
