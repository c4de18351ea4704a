/*
 * Registers a SemStatusBarManager as "sem_statusbar" in the application's base context, then
 * parses a policy with a company name and an ACTION_LOCK message through HttpConfigs.config.
 * LockProcessor's lock must set locked and remoteLocked, move taState from 3 to 4, use the company
 * as title and end the message with the policy's text. The static unlock must clear both flags,
 * empty the message and bring taState back to 3.
 */
package com.samsung.android.kgclient.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.utils.HttpConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import android.app.SemStatusBarManager;

import app.kg.helper.GuardService;
import app.kg.helper.KGServiceManager;
import prilelio.device.LockScreenMessages;

/** Locking puts the policy's message and the lock flag on the guard service; unlocking clears them. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenJobTest {

    @Test
    public void lockSetsMessageAndFlagOnTheGuardServiceAndUnlockClearsThem() {
        // The device's status bar service, which the lock and unlock steps call.
        Shadow.<ShadowContextImpl>extract(RuntimeEnvironment.getApplication().getBaseContext())
                .setSystemService("sem_statusbar", new SemStatusBarManager());
        GuardService guard = KGServiceManager.kgService;
        // Starting from 3 lets the test see the lock move the state to 4 and the unlock return it.
        guard.taState = 3;
        KGPolicy policy = HttpConfigs.config.fromJson(
                "{\"generalInfo\":{\"companyName\":\"Acme\"},\"actions\":{\"ACTION_LOCK\":{\"message\":\"Please pay your bill\"}}}",
                KGPolicy.class);

        new LockProcessor(1, LockScreenMessages.getInstance()).lockDeviceWithStateChangeOnError(policy);
        assertTrue(guard.locked);
        assertTrue(guard.remoteLocked);
        assertEquals(4, guard.taState);
        assertEquals("Acme", guard.lockTitle);
        // endsWith allows text placed before the policy's message.
        assertTrue(guard.lockMessage.endsWith("Please pay your bill"));

        LockProcessor.unlockDeviceWithStateChangeOnError();
        assertFalse(guard.locked);
        assertFalse(guard.remoteLocked);
        assertEquals("", guard.lockMessage);
        assertEquals(3, guard.taState);
    }
}
