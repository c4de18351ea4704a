/*
 * Builds the data shown on the lock screen from the stored policy and a lock message.
 * buildLockScreenInfo falls back to empty strings and a localized default message, and can add the
 * HOTP challenge. It also picks a support number or an app Bundle from the primary support option.
 * Fields are untyped Objects whose contents depend on the constructor used: the four-argument one
 * stores an account, sets and a sign-in config, while buildLockScreenInfo stores strings, a Bundle
 * and a CompoundButtonTintHelper used as a value holder.
 */
package com.samsung.android.kgclient.processors;

import android.accounts.Account;
import android.os.Bundle;
import android.text.TextUtils;

import appcontext.AppContextHolder;
import collection.CompactSet;
import app.kg.helper.KGServiceManager;
import app.lock.LockUtils;
import prilelio.device.LockScreenMessages;
import signin.SignInConfig;
import support.CastHelper;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgpolicy.GeneralInfo;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.LockMessage;
import com.samsung.android.kgclient.models.kgpolicy.LockscreenApp;
import com.samsung.android.kgclient.models.kgpolicy.SupportOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class LockScreenInfo {
    public String companyName;
    public Object email;
    public Object extras;
    public Object lockMessage;
    public Object options;
    public Object phoneNumber;
    public Object supportNumber;

    /**
     * Wraps items as an unmodifiable set, empty when items is null, and stores it in email;
     * lockMessage gets an unmodifiable copy of that set, phoneNumber the account and options the
     * default sign-in config.
     */
    public LockScreenInfo(Account account, CompactSet items, String primaryName, String secondaryName) {
        SignInConfig defaultConfig = SignInConfig.DEFAULT;
        this.phoneNumber = account;
        Set set;
        if (items == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.unmodifiableSet(items);
        }
        email = set;
        Map map = Collections.emptyMap();
        companyName = primaryName;
        this.supportNumber = secondaryName;
        options = defaultConfig;
        HashSet combined = new HashSet<>(set);
        // the map is always empty, so this branch never runs
        Iterator iterator = map.values().iterator();
        if (iterator.hasNext()) {
            CastHelper.castValue(iterator.next());
            throw null;
        }
        lockMessage = Collections.unmodifiableSet(combined);
    }

    /**
     * Only supportOptions, lockMessage, includeChallenge and extraFlag shape the result; label and
     * flag are just copied into the options holder.
     */
    public static LockScreenInfo buildLockScreenInfo(SupportOptions supportOptions, String label, LockMessage lockMessage, boolean flag, boolean includeChallenge, boolean extraFlag) {
        String companyName = "";
        String phoneNumber = "";
        String email = "";
        String message = "";
        // companyName stays empty when there is no policy or general info; it is also formatted
        // into the default message.
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        if (kgPolicy != null) {
            GeneralInfo generalInfo = kgPolicy.getGeneralInfo();
            if (generalInfo != null) {
                companyName = generalInfo.getCompanyName();
            }
        }
        // Without a lock message, phone number, email and message stay empty strings.
        if (lockMessage != null) {
            phoneNumber = lockMessage.getPhoneNumber();
            email = lockMessage.getEmail();
            message = lockMessage.getMessage();
        }
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the localized
        // sim_lockscreen_msg text with the company name filled in.
        if (TextUtils.isEmpty(message)) {
            message = AppContextHolder.getInstance().getContext().getString(R.string.sim_lockscreen_msg, companyName);
        }
        String deviceMessage;
        // With includeChallenge the current HOTP challenge goes into the device message; otherwise
        // the message is built without it.
        if (includeChallenge) {
            KGServiceManager.getInstance().getClass();
            deviceMessage = LockScreenMessages.buildDeviceMessage(message, KGServiceManager.getInstance().getHotpChallenge(), null, false);
        } else {
            deviceMessage = LockScreenMessages.buildDeviceMessage(message, null, null, false);
        }
        Object supportNumber = null;
        Object extras = null;
        String primarySupportOption = null;
        if (supportOptions != null) {
            primarySupportOption = supportOptions.getPrimarySupportOption();
            // the number is only offered when phone is the primary support option
            if ("PHONE".equals(primarySupportOption)) {
                supportNumber = phoneNumber;
            }
            // For APP, the first lock-screen app supplies the package and display names, with
            // empty values stored as null in the Bundle; with no such app, extras stays null.
            if ("APP".equals(primarySupportOption)) {
                LockUtils.getInstance().getClass();
                LockscreenApp firstLockScreenApp = LockUtils.getFirstLockScreenApp(supportOptions);
                if (firstLockScreenApp != null) {
                    Bundle bundle = new Bundle();
                    String appPkgName = firstLockScreenApp.getCustomerAppPackageName();
                    String customizedName = firstLockScreenApp.getCustomizedName();
                    bundle.putCharSequence("customer_package_name", TextUtils.isEmpty(appPkgName) ? null : appPkgName);
                    bundle.putCharSequence("customer_app_name", TextUtils.isEmpty(customizedName) ? null : customizedName);
                    extras = bundle;
                }
            }
        }
        // hasTintMode is false only when includeChallenge and extraFlag are both true; for example
        // includeChallenge true and extraFlag false give hasTintList true and hasTintMode true.
        CompoundButtonTintHelper compoundButtonTintHelper = new CompoundButtonTintHelper();
        compoundButtonTintHelper.hasTintList = includeChallenge;
        compoundButtonTintHelper.hasTintMode = !includeChallenge || !extraFlag;
        compoundButtonTintHelper.button = label;
        compoundButtonTintHelper.hasFlag = flag;
        compoundButtonTintHelper.tintMode = supportOptions;
        compoundButtonTintHelper.tintList = primarySupportOption;
        // Uses the no-argument constructor, so every field comes from the values computed above.
        LockScreenInfo info = new LockScreenInfo();
        info.companyName = companyName;
        info.supportNumber = supportNumber;
        info.phoneNumber = phoneNumber;
        info.email = email;
        info.lockMessage = deviceMessage;
        info.extras = extras;
        info.options = compoundButtonTintHelper;
        return info;
    }

    public LockScreenInfo() {}
}
