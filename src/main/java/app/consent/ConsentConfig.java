/*
 * Decides whether data collection is enabled for a given suffix and stores the answer in enabled.
 * A value stored in the per-suffix preferences file wins. Otherwise the app's manifest meta-data
 * entry is used. If neither exists, or the package lookup fails, the value stays true.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import compat.AppContextProvider;

public final class ConsentConfig {
	public final boolean enabled;

	public ConsentConfig(Context context, String str) {
		String str2 = "firebase_data_collection_default_enabled";
		Context applicationContext = AppContextProvider.getApplicationContext(context);
		String sb = "com.google.firebase.common.prefs:" + str;
		SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(sb, 0);
		boolean result = true;
		// contains is checked first so that an explicitly stored false is kept rather than
		// replaced by the manifest value.
		if (sharedPreferences.contains(str2)) {
			result = sharedPreferences.getBoolean(str2, true);
		} else {
			try {
				PackageManager packageManager = applicationContext.getPackageManager();
				if (packageManager != null) {
					String packageName = applicationContext.getPackageName();
					int i = PackageManager.GET_META_DATA;
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, i);
					if (applicationInfo != null) {
						BaseBundle bundle = applicationInfo.metaData;
						if (bundle != null && bundle.containsKey(str2)) {
							result = applicationInfo.metaData.getBoolean(str2);
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// keep the default
			}
		}
		this.enabled = result;
	}
}
