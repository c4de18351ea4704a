package com.samsung.android.kgclient.utils;

/**
 * The file, component and collection helpers of KgUtils under the name the policy utilities use.
 */
public abstract class CommonUtils extends KgUtils {
}
