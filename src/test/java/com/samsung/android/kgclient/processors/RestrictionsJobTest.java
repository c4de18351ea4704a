/*
 * Calls three PolicyEventProcessor restriction methods in turn and checks both the flags each one
 * returns and what MdmUtils' policy objects report afterwards, so a correct return value alone
 * cannot pass. All steps share MdmUtils' static policy state, and the last call, with an empty
 * set, relies on the blacklist written just before it.
 */
package com.samsung.android.kgclient.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.samsung.android.kgclient.models.kgpolicy.BlockedApp;
import com.samsung.android.kgclient.utils.MdmUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashSet;

/** The policy's restrictions (adb, factory reset, blocked apps) reach the device policy and read back as set. */
@RunWith(RobolectricTestRunner.class)
public class RestrictionsJobTest {

    @Test
    public void restrictionsReachTheDevicePolicyAndReadBack() {
        // blockAdb(true) must set both flags, and the next line checks that the restriction policy
        // then reports USB debugging as off.
        FlagPair adb = PolicyEventProcessor.blockAdb(true);
        assertTrue(adb.visible && adb.enabled);
        assertFalse(MdmUtils.restrictionPolicy.isUsbDebuggingEnabled());

        FlagTriple reset = PolicyEventProcessor.blockFactoryResetAndFirmwareRecovery(true);
        assertTrue(reset.enabled && reset.visible && reset.forced);
        assertFalse(MdmUtils.isFactoryResetAllowed2());
        assertFalse(MdmUtils.isFirmwareRecoveryAllowed2());

        // The returned set must equal the requested one.
        LinkedHashSet blocked = PolicyEventProcessor.syncBlackListedApps(Collections.singleton(new BlockedApp("com.example.game")));
        assertEquals(Collections.singleton(new BlockedApp("com.example.game")), blocked);
        // The first package blacklist must hold exactly the one package name; if no blacklist
        // exists, get(0) throws instead of failing the assertion.
        assertEquals(Collections.singletonList("com.example.game"), MdmUtils.applicationPolicy.getAppPackageNamesAllBlackLists().get(0).entries);

        // An empty target lifts the block again.
        PolicyEventProcessor.syncBlackListedApps(Collections.emptySet());
        assertTrue(MdmUtils.applicationPolicy.getAppPackageNamesAllBlackLists().isEmpty());
    }
}
