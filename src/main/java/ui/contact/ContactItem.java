/*
 * Declares the phone number and email an item supplies, with a default label, plus static helpers
 * that send a support email and place a phone call. Calls start from the activity held by
 * AppContextHolder. On a device that is not voice capable, a status dialog is shown instead, with
 * its message chosen by BuildFlags.TABLET.
 */
package ui.contact;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import java.util.Objects;

import app.kg.BuildFlags;
import appcontext.AppContextHolder;
import logging.Logger2;
import ui.UiManager;

/**
 * Static utility methods for showing UI feedback and handling system intents 
 * like phone calling.
 */
public interface ContactItem {

    /**
     * Opens the feedback form, with message naming the screen it was opened from.
     */
    public static void showNotice(final String message, final ActionButtonsBinder activity) {
        // Throws NullPointerException at once for a null activity, though the activity is not
        // otherwise used.
        Objects.requireNonNull(activity, "activity cannot be null");

        final UiManager uiManager = UiManager.getInstance();
        uiManager.getClass();
        // The call is static, so the instance fetched above is used only by the getClass call.
        UiManager.sendSupportEmail(message);
    }

    /**
     * Starts the system phone dialer intent with the provided number.
     */
    public static void callPhone(String phone, ActionButtonsBinder activity) {
        // A null or empty number returns without a dialog or a log entry.
        if (!TextUtils.isEmpty(phone)) {
            activity.getClass();
            if (KgUtils.isVoiceCapable()) {
                try {
                    UiManager.getInstance().getClass();
                    Logger2.info("UIManager", "@startPhoneActivity");
                    Uri uri = Uri.fromParts("tel", phone, null);
                    Intent intent = new Intent("android.intent.action.CALL_PRIVILEGED", uri);
                    intent.addFlags(268435456);
                    AppContextHolder.getInstance().getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing handler for the call intent is logged and not rethrown, so the
                    // caller sees no failure.
                    Logger2.errorWithThrowable("IBaseActivity", e.getMessage(), e);
                }
            } else {
                AppContextHolder activity2 = AppContextHolder.getInstance();
                
                KgUtils.showStatusDialog(activity2.getActivity(), BuildFlags.TABLET? R.string.call_unsupported_tablet : R.string.call_unsupported_phone);
                
            }
        }
    }

    public String getPhoneNumber2();
    public String getEmail();

    /**
     * Returns the company name stored in KGSharedPreferences unless an implementer overrides it.
     */
    public default String getDefaultLabel() {
        return KGSharedPreferences.getInstance().getCompanyName();
    }
}
