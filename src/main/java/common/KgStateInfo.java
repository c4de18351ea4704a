package common;

import android.app.Activity;
import android.content.Intent;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

/**
 * State shown by a screen. Built from an activity, it holds the overdue message and phone number
 * of the activity's intent and the stored company name.
 */
public class KgStateInfo {
    public Object message;
    public Object phoneNumber;
    public Object companyName;

    public KgStateInfo(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            message = intent.getStringExtra("message");
            phoneNumber = intent.getStringExtra("phone");
        }
        companyName = KGSharedPreferences.getInstance().getCompanyName();
    }

    /** Reads the stored company name again. */
    public void refresh() {
        companyName = KGSharedPreferences.getInstance().getCompanyName();
    }
}
