/*
 * Checks that KGSharedPreferences stores and reads back policy and lock data. A relock notice
 * parsed from server JSON and saved by PolicyEventProcessor must read back intact. A saved SIM
 * lock report must appear in the stored list, and a malformed stored notice must read as null.
 */
package com.samsung.android.kgclient.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.report.LockReport;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KGSharedPreferencesTest {

    @Test
    public void serverPolicyParsesAndItsStoredPartsReadBack() {
        // HttpConfigs.config maps the server JSON onto KGPolicy, so the ACTION_RELOCK_NOTICE
        // object becomes the notice object read below.
        KGPolicy policy = HttpConfigs.config.fromJson("{\"actions\":{\"ACTION_RELOCK_NOTICE\":"
                + "{\"name\":\"Shop\",\"phoneNumber\":\"555\",\"message\":\"Pay soon\"}}}", KGPolicy.class);
        // savePaygRelockReminder writes the notice where getPaygRelockNotice reads it back.
        PolicyEventProcessor.savePaygRelockReminder(policy.getActions().getActionRelockNotice());
        KGSharedPreferences prefs = KGSharedPreferences.getInstance();
        assertEquals("Pay soon", prefs.getPaygRelockNotice().getMessage());

        LockReport report = new LockReport();
        report.setType("SIM");
        report.setLock(true);
        prefs.saveSimLock(report);
        // The newest saved report is expected at the end of the list, so the last element is
        // checked, not the first.
        java.util.List<LockReport> stored = prefs.getSimLockList();
        assertEquals("SIM", stored.get(stored.size() - 1).getType());
        assertTrue(stored.get(stored.size() - 1).isLock());
    }

    @Test
    public void badStoredJsonAnswersNull() {
        // Malformed JSON under the notice key must yield null rather than an exception.
        KGSharedPreferences.getInstance().putString("PAYG_RELOCK_REMINDER_NOTICE", "{not json");
        assertNull(KGSharedPreferences.getInstance().getPaygRelockNotice());
    }
}
