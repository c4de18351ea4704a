/*
 * Serves two unrelated uses that share the `data` and `next` fields, so one instance should only
 * be used one way. `applyTaStoredKGPolicy` reads the stored policy and checks it for missing
 * sections. It then either locks the device on a TA error or re-applies the heartbeat, lock
 * screen, lock, blink, restrictions, offline notice and FOTA steps, and ends by starting a
 * self-update check tagged "reboot". With mode 1 the object is one 64-bit bucket of a growable bit
 * list. Bit `i` lives in this bucket's `data` when `i < 64`, otherwise in the bucket chain through
 * `next` at index `i - 64`.
 */
package com.samsung.android.kgclient.processors;

import android.util.Log;

import com.samsung.android.kgclient.models.kgpolicy.ActionBlink;
import com.samsung.android.kgclient.models.kgpolicy.ActionOfflineLockWarningNotice;
import com.samsung.android.kgclient.models.kgpolicy.ActionRestrictions;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.GeneralInfo;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.Metadata;
import com.samsung.android.kgclient.models.kgpolicy.PolicyInfo;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import app.alarm.AlarmScheduler;
import device.DeviceUtils;
import app.kg.helper.KGServiceManager;
import logging.Logger2;
import ui.UiManager;
import app.kg.TaskType;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Applies the stored KG policy after boot. With mode 1 it also serves as a chained 64-bit set.
 */
public final class BootCompleteProcessor {
    public static BootCompleteProcessor instance;
    // next bucket in bit-set mode; the action-to-policy map when applying a policy
    public Object next;
    /**
     * Mode 1 selects the bit-set behaviour in the constructor and `toString`; other values use the
     * object's default `toString`.
     */
    public final int mode;
    // bit word in bit-set mode; the policy's server timestamp when applying a policy
    public long data;

    /**
     * Mode 1 sets `data` to zero, which it already is by default, so both modes start with an
     * empty word.
     */
    public BootCompleteProcessor(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                data = 0L;
                return;
            default:
                return;
        }
    }

    /**
     * `next` is overwritten with a new map, so calling this on a bit-set instance drops its bucket
     * chain.
     */
    public void applyTaStoredKGPolicy() {
        Logger2.info("BootCompleteProcessor", "@applyTaStoredKGPolicy");
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();

        if (kgPolicy != null) {
            KgUtils.logLongString("applyTaStoredKGPolicy : " + HttpConfigs.config.toJson(kgPolicy));
            Actions actions = kgPolicy.getActions();
            GeneralInfo generalInfo = kgPolicy.getGeneralInfo();
            List<PolicyInfo> policies = kgPolicy.getPolicies();
            Metadata metadata = kgPolicy.getMetadata();

            // If any of the four sections is missing, nothing is applied and the method goes
            // straight to fetching a fresh policy, so a partial stored policy is never
            // half-applied.
            if (actions == null || generalInfo == null || policies == null || metadata == null) {
                Logger2.error("BootCompleteProcessor", "@preApplyKGPolicy - KG policy is null or one of the expected fields are null");
                Logger2.info("BootCompleteProcessor", "@applyTaStoredKGPolicy - done. Now fetching new policy..");
                KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, "reboot");
                return;
            }

            KgUtils.processGeneralInfo(generalInfo);

            //map every policy by its action
            Logger2.info("BootCompleteProcessor", "buildActionToPolicyInfoMap");
            HashMap<Object, PolicyInfo> actionToPolicyInfoMap = new HashMap<>();
            next = actionToPolicyInfoMap;
            if (kgPolicy.getPolicies() != null && !kgPolicy.getPolicies().isEmpty()) {
                for (PolicyInfo policyInfo : kgPolicy.getPolicies()) {
                    // A `HashMap` keeps one entry per key, so when two policies share an action
                    // the later one in the list replaces the earlier.
                    actionToPolicyInfoMap.put(policyInfo.getAction(), policyInfo);
                }
            }
            Logger2.info("BootCompleteProcessor", "buildActionToPolicyInfoMap - done");
            //end of the map

            if (KGSharedPreferences.getInstance().isLockedByTaError()){
                // When the TA reports an error lock, only the error lock and heartbeat are set;
                // the rest of the stored policy is skipped.
                LockProcessor.getLockInstance().lockDeviceOnError();
                // The interval is multiplied by a long, so the product cannot overflow an int; for
                // example, 300 becomes 300000L.
                PolicyEventProcessor.getHeartbeatProcessor().setHeartbeat(generalInfo.getHeartbeatInterval() * 1000L);
            } else {
                Logger2.info("BootCompleteProcessor", "@applyKGPolicyAfterReboot ######### applying policies #########");
                // Stored here because the FOTA step at the end of this block reads the timestamp
                // from `this.data`.
                this.data = metadata.getServerTimestamp();
                // Any `Throwable` from these steps is logged and the remaining steps are skipped,
                // but the method still falls through to the policy fetch below.
                try {
                    GeneralInfo currentGeneralInfo = kgPolicy.getGeneralInfo();
                    PolicyEventProcessor.getHeartbeatProcessor().setHeartbeat(currentGeneralInfo.getHeartbeatInterval() * 1000L);

                    // The stored target flag alone picks between the full and the compact lock
                    // screen.
                    if (KGSharedPreferences.getInstance().isPaygTarget()) {
                        UiManager.getInstance().showFullLockScreen();
                    } else {
                        UiManager.getInstance().showCompactLockScreen();
                    }

                    LockProcessor.getLockInstance().reapplyLockForReboot();

                    //Blink
                    PolicyEventProcessor.getBlinkProcessor().stopBlinkScreen();
                    // Blinking was stopped just above, so a policy without a blink action leaves
                    // the screen not blinking after reboot.
                    ActionBlink actionBlink = kgPolicy.getActions() != null ? kgPolicy.getActions().getActionBlink() : null;
                    if (actionBlink == null) {
                        Logger2.info("BlinkEventProcessor", "@processBlink - null!");
                    } else {
                        PolicyEventProcessor.getBlinkProcessor().processBlink(kgPolicy, actionBlink);
                    }
                    LockProcessor.getLockInstance().applyPaygLockOnReboot();
                    DeviceUtils.updateSimControlState();
                    //End of Blink

                    //process restrictions on factory reset, blocked apps, adb and developer mode
                    PolicyEventProcessor restrictionProcessor = PolicyEventProcessor.getFactoryResetProcessor();
                    ActionRestrictions actionRestrictions = actions.getActionRestrictions();
                    // Without a restrictions section, each restriction is lifted explicitly and
                    // the blocked-app set is emptied, so nothing stays blocked from an earlier
                    // policy.
                    if (actionRestrictions != null) {
                        restrictionProcessor.blockFactoryResetAndFirmwareRecovery(actionRestrictions.isFactoryResetBlocked());
                        restrictionProcessor.syncBlackListedApps(actionRestrictions.getBlockedAppList());
                        restrictionProcessor.blockAdb(actionRestrictions.isAdbBlocked());
                        restrictionProcessor.blockDevMode(actionRestrictions.isDevModeBlocked());
                    } else {
                        restrictionProcessor.blockFactoryResetAndFirmwareRecovery(false);
                        restrictionProcessor.syncBlackListedApps(new LinkedHashSet<>());
                        restrictionProcessor.blockAdb(false);
                        restrictionProcessor.blockDevMode(false);
                    }

                    //Set offline or warning notice
                    if (!KGSharedPreferences.getInstance().preferences.getBoolean("policy_downloaded", false)) {
                        LockProcessor.getLockInstance().applyOfflineLockControl(actions.getActionOfflineLockControl());
                    } else {
                        ActionOfflineLockWarningNotice offlineNotice = actions.getActionOfflineLockWarningNotice();
                        Logger2.info("BootCompleteProcessor", "-- processActionOfflineLockWarningNotice --");
                        // clear the stored offline lock warning notice
                        PolicyEventProcessor.getNoticeProcessor();
                        // The three stored notice values are emptied first, so if the policy has
                        // no notice they stay empty rather than keeping old data.
                        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_EMAILADDRESS", "");
                        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_MESSAGE", "");
                        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_PHONENUMBER", "");
                        if (offlineNotice != null) {
                            Logger2.info("BootCompleteProcessor", "@processActionOfflineLockWarningNotice - Execute now.");
                            PolicyEventProcessor.getNoticeProcessor().saveOfflineLockWarningNoticeData(offlineNotice);
                        }
                        // The warning screen is shown again if it was ongoing, or if alarm job 4
                        // is pending while job 12 is not.
                        if (KGSharedPreferences.getInstance().preferences.getBoolean("isWarningScreenOngoing", false)) {
                            UiManager.getInstance().showWarningScreen();
                        } else {
                            boolean job12Pending = AlarmScheduler.getInstance().isJobPending(12);
                            boolean job4Pending = AlarmScheduler.getInstance().isJobPending(4);
                            if (!job12Pending && job4Pending) {
                                UiManager.getInstance().showWarningScreen();
                            }
                        }
                    }
                    //End of Set offline or warning notice

                    //apply FOTA restriction
                    PolicyEventProcessor.getRotProcessor().applyFotaRestriction(actions.getActionFota(), this.data);

                    Logger2.info("BootCompleteProcessor", "@applyKGPolicyAfterReboot - ######### DONE #########");
                } catch (Throwable th) {
                    Logger2.info("BootCompleteProcessor", "applyKGPolicyAfterReboot - Problem at processing KG Policy!");
                    Logger2.info("BootCompleteProcessor", "applyKGPolicyAfterReboot - Exception : " + th.getMessage() + ", stacktrace : " + Log.getStackTraceString(th));
                }
            }

        } else {
            Logger2.info("BootCompleteProcessor", "@applyTaStoredKGPolicy - nothing to apply");
        }

        // The null-policy path and the apply path, including one whose steps threw, both reach
        // this fetch.
        Logger2.info("BootCompleteProcessor", "@applyTaStoredKGPolicy - done. Now fetching new policy..");
        KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, "reboot");
    }

    /**
     * Index must be non-negative, because Java uses only the low six bits of a shift count. An
     * index past the existing chain is ignored, since this method never creates buckets.
     */
    public void clear(int index) {
        if (index >= 64) {
            BootCompleteProcessor nextBucket = (BootCompleteProcessor) next;
            if (nextBucket != null) {
                nextBucket.clear(index - 64);
            }
        } else {
            data &= ~(1L << index);
        }
    }

    /**
     * Counts the set bits at positions below `index` across the chain. For example, with `data` =
     * 0b1011 and index 2, the mask is 0b11, giving a count of 2. For index 64 or more, the whole
     * bucket is counted and the rest comes from the next bucket, or stops here if there is none.
     */
    public int countOnesBefore(int index) {
        BootCompleteProcessor nextBucket = (BootCompleteProcessor) next;
        if (nextBucket == null) {
            if (index >= 64) {
                return Long.bitCount(data);
            }
            return Long.bitCount((1L << index) - 1L & data);
        }
        if (index < 64) {
            return Long.bitCount((1L << index) - 1L & data);
        }
        int nextCount = nextBucket.countOnesBefore(index - 64);
        return Long.bitCount(data) + nextCount;
    }

    /**
     * Lazily appends an empty mode-1 bucket, so the chain grows only on demand.
     */
    public void ensureNext() {
        if ((BootCompleteProcessor) next == null) {
            next = new BootCompleteProcessor(1);
        }
    }

    /**
     * Reading beyond the chain allocates buckets as a side effect; for example, `get(200)` creates
     * three more buckets and returns false.
     */
    public boolean get(int index) {
        if (index >= 64) {
            ensureNext();
            return ((BootCompleteProcessor) next).get(index - 64);
        }
        return (1L << index & data) != 0L;
    }

    /**
     * Shifts every bit at or above `index` up by one and stores `value` at `index`. The bit pushed
     * out of position 63 is inserted at position 0 of the next bucket. For example, `data` = 0b101
     * with `insert(1, true)` becomes 0b1011.
     */
    public void insert(int index, boolean value) {
        if (index >= 64) {
            ensureNext();
            ((BootCompleteProcessor) next).insert(index - 64, value);
        } else {
            long data = this.data;
            // the highest bit is shifted out into the next bucket
            boolean lastBit = (0x8000000000000000L & data) != 0L;
            // Bits below `index` stay put and the upper part is shifted left, which frees position
            // `index` before it is set or cleared.
            long lowerMask = (1L << index) - 1L;
            this.data = (data & ~lowerMask) << 1 | data & lowerMask;
            if (value) {
                set(index);
            } else {
                clear(index);
            }
            // A new bucket is made only for a set carry bit; if a chain already exists, even a
            // zero carry must be inserted so the later buckets shift too.
            if (lastBit || (BootCompleteProcessor) next != null) {
                ensureNext();
                ((BootCompleteProcessor) next).insert(0, lastBit);
            }
        }
    }

    /**
     * Removes the bit at `index` and shifts all higher bits, including those in later buckets,
     * down by one; returns whether the removed bit was set.
     */
    public boolean remove(int index) {
        if (index >= 64) {
            ensureNext();
            return ((BootCompleteProcessor) next).remove(index - 64);
        }
        long bit = 1L << index;
        long data = this.data;
        boolean wasSet = (data & bit) != 0L;
        long cleared = data & ~bit;
        this.data = cleared;
        long lowerMask = bit - 1L;
        // shift the bits above the index down by one
        this.data = cleared & lowerMask | Long.rotateRight(~lowerMask & cleared, 1);
        BootCompleteProcessor nextBucket = (BootCompleteProcessor) next;
        // Bit 0 of the next bucket moves into this bucket's now-empty position 63. The next bucket
        // then removes its bit 0 in turn; buckets are never dropped, even when they become empty.
        if (nextBucket != null) {
            if (nextBucket.get(0)) {
                set(63);
            }
            ((BootCompleteProcessor) next).remove(0);
        }
        return wasSet;
    }

    /**
     * Zeroes every bucket but keeps the chain's length.
     */
    public void reset() {
        data = 0L;
        BootCompleteProcessor nextBucket = (BootCompleteProcessor) next;
        if (nextBucket != null) {
            nextBucket.reset();
        }
    }

    /**
     * Creates any missing buckets up to the target one; the index must be non-negative.
     */
    public void set(int index) {
        if (index >= 64) {
            ensureNext();
            ((BootCompleteProcessor) next).set(index - 64);
        } else {
            data |= 1L << index;
        }
    }

    @Override
    public String toString() {
        // In mode 1, higher buckets are printed first, joined by "xx". `Long.toBinaryString` drops
        // leading zeros, so bucket widths vary; for example, `data` 5 with a next bucket holding 1
        // prints "1xx101".
        switch (mode) {
            case 1:
                return (BootCompleteProcessor) next == null ? Long.toBinaryString(data) : ((BootCompleteProcessor) next).toString() + "xx" + Long.toBinaryString(data);
            default:
                return super.toString();
        }
    }
}
