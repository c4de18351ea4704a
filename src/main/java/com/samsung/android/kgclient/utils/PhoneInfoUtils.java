/*
 * Reads device identity values: the carrier or sales code and CSC version from system properties,
 * the serial number, the country ISO and the IMEIs through TelephonyManager. getImeis and
 * getImeiFallback both build on getFirstImei2 and getSecondImei2. On SDK 34 and later those two
 * helpers prefer the primary and secondary IMEI calls, and otherwise fall back to slot-indexed
 * getImei. Several methods catch failures and return null or an empty string instead of throwing,
 * so callers must handle both.
 */
package com.samsung.android.kgclient.utils;

import android.os.Build;
import android.os.SemSystemProperties;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import appcontext.AppContextHolder;

import device.DeviceFeatureHub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import logging.Logger2;

import reflection.ReflectiveAccessor;
import reflection.TelephonyMethodKind;

public abstract class PhoneInfoUtils {
    /**
     * Single-SKU or unified builds always use the sales code. Otherwise a non-empty boot carrier
     * id wins, with the sales code as fallback. The result is empty when neither property is set.
     */
    public static String getCarrierOrSalesCode() {
        if ("true".equals(SemSystemProperties.get("mdc.singlesku")) || "true".equals(SemSystemProperties.get("mdc.unified"))) {
            return SemSystemProperties.get("ro.csc.sales_code", "");
        }
        String str = SemSystemProperties.get("ro.boot.carrierid", "");
        if (TextUtils.isEmpty(str)) {
            return SemSystemProperties.get("ro.csc.sales_code", "");
        }
        return str;
    }

    /**
     * Build.getSerial throws SecurityException without the needed phone-state permission; any
     * failure is logged and gives null.
     */
    public static String getSerial() {
        try {
            return Build.getSerial();
        } catch (Throwable th) {
            Logger2.errorWithThrowable("PhoneInfoUtils", th.getMessage(), th);
            return null;
        }
    }

    public static String getCountryIso() {
        String str = null;
        try {
            str = SemSystemProperties.getCountryIso();
        } catch (Throwable e) {
            Logger2.info("PhoneInfoUtils", "@getCountryIso - exception : " + e.getMessage());
            e.printStackTrace();
        }

        return str;
    }

    public static String getCscVersion() {
        return SemSystemProperties.get("ril.official_cscver", "");
    }

    /**
     * When z is true each IMEI is passed through DeviceFeatureHub.encodeIdentifier. Null values
     * are skipped, and a result with no entries returns null, never an empty list. The first IMEI
     * comes before the second.
     */
    public static ArrayList<String> getImeis(boolean z) {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone");
        if (telephonyManager == null) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        String firstImei2;
        String secondImei2;
        try {
            firstImei2 = getFirstImei2(telephonyManager);
            secondImei2 = getSecondImei2(firstImei2, telephonyManager);
            if (z) {
                firstImei2 = DeviceFeatureHub.encodeIdentifier(firstImei2);
            }
            if (z) {
                secondImei2 = DeviceFeatureHub.encodeIdentifier(secondImei2);
            }
        } catch (Throwable e) {
            // getDeviceId gives "" rather than null, so unless encoding yields null this path
            // returns exactly one entry.
            firstImei2 = z ? DeviceFeatureHub.encodeIdentifier(getDeviceId()) : getDeviceId();
            Logger2.info("PhoneInfoUtils", "failed to call  getImei(SIMSLOT)" + e.getMessage());
            secondImei2 = null;
        }
        if (firstImei2 != null) {
            arrayList.add(firstImei2);
        }
        if (secondImei2 != null) {
            arrayList.add(secondImei2);
        }
        if (arrayList.size() == 0) {
            return null;
        }
        return arrayList;
    }

    /**
     * Concatenating with "" turns a null ICC id into the text "null". The result is never null,
     * only possibly empty.
     */
    public static HashSet<String> getIccIds() {
        HashSet<String> hashSet = new HashSet();
        List<SubscriptionInfo> subscriptions = DeviceFeatureHub.getActiveSubscriptionInfoList();
        if (subscriptions != null) {
            for (SubscriptionInfo iccId : subscriptions) {
                hashSet.add("" + iccId.getIccId());
            }
        }
        hashSet.toString();
        return hashSet;
    }

    /**
     * Returns "" for country KR, for a missing telephony service, or for an IMEI that is shorter
     * than 14 characters or contains fourteen zeros. Phone type 2 (PHONE_TYPE_CDMA) tries getImei
     * first. If that is skipped or empty, the first slot-based IMEI is used, then the second.
     */
    public static String getImeiFallback() {
        if ("KR".equals(getCountryIso())) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone");
        if (telephonyManager == null) {
            return "";
        }
        String imei;
        String firstImei = null;
        String secondImei = null;
        try {
            if (telephonyManager.getPhoneType() == 2) {
                imei = telephonyManager.getImei();
            } else {
                imei = null;
            }
        } catch (Exception e) {
            Logger2.warn("PhoneInfoUtils", "Exception occurred when calling telephonyManager.getImei()");
            imei = null;
        }
        try {
            if (TextUtils.isEmpty(imei)) {
                firstImei = getFirstImei2(telephonyManager);
                secondImei = getSecondImei2(firstImei, telephonyManager);
            }
        } catch (Exception e) {
            Logger2.warn("PhoneInfoUtils", "Exception occurred when calling getFirstImei()/getSecondImei()");
        }
        if (TextUtils.isEmpty(imei)) {
            if (!TextUtils.isEmpty(firstImei)) {
                imei = firstImei;
            } else {
                imei = secondImei;
            }
        }
        // Example: "000000000000001" contains fourteen zeros and is rejected, and a 13-character
        // value fails the length check.
        if (imei == null || imei.length() < 14 || imei.contains("00000000000000")) {
            return "";
        }
        return imei;
    }

    public static String getDeviceId() {
        String str = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService("phone");
            if (telephonyManager == null) {
                return "";
            }
            str = telephonyManager.getDeviceId();
        } catch (Throwable e) {
            Logger2.info("PhoneInfoUtils", "Exception : " + e.getMessage() + ", Stacktrace : " + Log.getStackTraceString(e));
        }
        if (str == null || str.isEmpty()) {
            return "";
        }
        return str;
    }

    public static String getSalesCode() {
        return SemSystemProperties.getSalesCode();
    }

    /**
     * On SDK 34+, UnsupportedOperationException means the device has no IMEI and returns null
     * without trying slot 0. Any other error falls through to getImei(0). On older SDKs getImei(0)
     * runs directly and its exceptions propagate.
     */
    public static String getFirstImei2(TelephonyManager telephonyManager) {
        if (DeviceFeatureHub.isSdkAtLeast(34)) {
            try {
                return telephonyManager.getPrimaryImei();
            } catch (UnsupportedOperationException e) {
                Logger2.warn("PhoneInfoUtils", "Device does not support IMEI.");
                return null;
            } catch (NoSuchMethodError | Exception e) {
                Logger2.warn("PhoneInfoUtils", "an error occurred when calling getPrimaryImei(), use getImei(0)");
            }
        }
        return telephonyManager.getImei(0);
    }

    /**
     * str is the first IMEI already found. If reflection gives no string, this returns whichever
     * of slot 0 and slot 1 is not str: slot 1 when str is empty or equals slot 0, otherwise slot
     * 0. Example: str=A, slot0=B, slot1=A returns B.
     */
    public static String getSecondImei2(String str, TelephonyManager telephonyManager) {
        if (!DeviceFeatureHub.isSdkAtLeast(34)) {
            return telephonyManager.getImei(1);
        }
        ReflectiveAccessor accessor = DeviceFeatureHub.getTelephonyReflection();
        String str2 = null;
        try {
            Object result = accessor.invokeMethod(TelephonyMethodKind.CL, "getSecondaryImei", null);
            if (result instanceof String) {
                str2 = (String) result;
            }
        } catch (Throwable th) {
            Logger2.errorWithThrowable("TelephonyManagerReflection", th.getMessage(), th);
        }
        if (str2 != null) {
            return str2;
        }
        str2 = telephonyManager.getImei(0);
        String imei = telephonyManager.getImei(1);
        if (!TextUtils.isEmpty(str)) {
            if (str.equals(str2)) {
                return imei;
            }
        } else {
            return imei;
        }
        return str2;
    }
}
