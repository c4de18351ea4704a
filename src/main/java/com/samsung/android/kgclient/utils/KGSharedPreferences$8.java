/*
 * Keeps ArrayList<Push> at runtime so Gson restores each element as a Push.
 */
package com.samsung.android.kgclient.utils;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.kgclient.models.kgpolicy.Push;

import java.util.ArrayList;

class KGSharedPreferences$8 extends TypeToken<ArrayList<Push>> {
	public KGSharedPreferences$8() {}
}
