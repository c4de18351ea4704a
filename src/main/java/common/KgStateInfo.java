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

    /** The TA state and lock flag the state is shown for. */
    public int taState;
    public boolean locked;

    public KgStateInfo(Object message, Object phoneNumber, Object companyName, int taState, boolean locked) {
        this.message = message;
        this.phoneNumber = phoneNumber;
        this.companyName = companyName;
        this.taState = taState;
        this.locked = locked;
    }

    /** Reads the stored company name again. */
    public void refresh() {
        companyName = KGSharedPreferences.getInstance().getCompanyName();
    }

    /** Styled attributes the state's colours are read from (a TypedArray). */
    public Object attributes;

    public android.content.res.ColorStateList getColorStateList(int id) {
        return ((android.content.res.TypedArray) attributes).getColorStateList(id);
    }
}
