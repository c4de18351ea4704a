/*
 * Supplies contact details for three warning screens. The int constructor fills policyAction for
 * kind 0, from the current policy's blink action, or customerApps for any other kind, from the
 * lock's support options, and checks each step for null. The Activity constructor only sets view.
 * The contact getters check view first: with a view they read the stored offline-lock warning
 * values, and without one they read the blink action. The support getters read stored preferences
 * whichever constructor was used.
 */
package presenter;

import android.app.Activity;

import com.samsung.android.kgclient.models.kgpolicy.ActionBlink;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.DisplayCustomerApp;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.SupportOptions;
import com.samsung.android.kgclient.utils.KGSharedPreferences;

import app.kg.helper.KGServiceManager;
import app.lock.LockUtils;
import ui.contact.ContactItem;

/**
 * Data behind the blink screen (kind 0: the policy's blink action), the support screen (kind 1: the
 * lock's customer apps and the stored support contact) and the offline-lock warning screen (built
 * with its view: the stored warning contact).
 */
public final class WarningPresenter implements ContactItem {
    public Object policyAction;
    public Object customerApps;
    public Object view;

    public WarningPresenter(int kind) {
        if (kind == 0) {
            KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
            Actions actions = kgPolicy == null ? null : kgPolicy.getActions();
            // If the policy, its actions or its blink action is missing, policyAction stays null
            // and both contact getters return null.
            policyAction = actions == null ? null : actions.getActionBlink();
        } else {
            SupportOptions supportOptions = LockUtils.getSupportOptions();
            DisplayCustomerApp displayCustomerApp = supportOptions == null ? null : supportOptions.getDisplayCustomerApp();
            // Stays null when the support options or their customer-app part are missing.
            customerApps = displayCustomerApp == null ? null : displayCustomerApp.getLockScreenAppList();
        }
    }

    public WarningPresenter(Activity view) {
        this.view = view;
    }

    @Override
    public String getPhoneNumber2() {
        if (view != null) {
            // A stored value that was never set comes back as an empty string here, while the
            // policy path gives null.
            return KGSharedPreferences.getInstance().preferences.getString("OFFLINE_LOCK_WARNING_PHONENUMBER", "");
        }
        // Reached only by a presenter built with an int; a kind other than 0 never sets
        // policyAction, so this returns null.
        return policyAction == null ? null : ((ActionBlink) policyAction).getPhoneNumber();
    }

    @Override
    public String getEmail() {
        if (view != null) {
            return KGSharedPreferences.getInstance().preferences.getString("OFFLINE_LOCK_WARNING_EMAILADDRESS", "");
        }
        return policyAction == null ? null : ((ActionBlink) policyAction).getEmailAddress();
    }

    public String getSupportName() {
        return KGSharedPreferences.getInstance().getCompanyName();
    }

    public String getSupportNumber() {
        // Unlike the warning values, support values default to null when they were never stored.
        return KGSharedPreferences.getInstance().preferences.getString("SUPPORT_PAGE_PHONE_NUMBER", null);
    }

    public String getSupportEmail() {
        return KGSharedPreferences.getInstance().preferences.getString("SUPPORT_PAGE_EMAIL_ADDRESS", null);
    }
}
