/*
 * Starts the HANDLE_BROWSER_ENROLLMENT task event with no extra data and finishes at once, without
 * setting any layout.
 */
package com.samsung.android.kgclient.ui.activities.browserenrollment;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.android.kgclient.utils.KgUtils;

import app.kg.TaskType;

public class LaunchActivity extends Activity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KgUtils.startEvent(TaskType.HANDLE_BROWSER_ENROLLMENT, null);
        finish();
    }
}
