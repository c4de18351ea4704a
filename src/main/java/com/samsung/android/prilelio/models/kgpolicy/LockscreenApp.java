package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Only getters and an empty constructor, so the three values cannot be set through this class and
 * may be null.
 */
public class LockscreenApp {

    @b("customerAppPackageName")
    private String customerAppPackageName;
    @b("customerAppPublicKey")
    private String customerAppPublicKey;
    @b("customizedName")
    private String customizedName;

    public LockscreenApp() {
    }

    public String getCustomerAppPackageName() {
        return customerAppPackageName;
    }

    public String getCustomerAppPublicKey() {
        return customerAppPublicKey;
    }

    public String getCustomizedName() {
        return customizedName;
    }
}
