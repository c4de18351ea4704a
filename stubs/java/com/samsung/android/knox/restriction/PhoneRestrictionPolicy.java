/*
 * Keeps per-slot channel blocks as strings in one set, so every query answers allowed until that
 * exact slot and channel is blocked.
 */
package com.samsung.android.knox.restriction;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class PhoneRestrictionPolicy {
    /** Blocked channels, as "slot:channel" (e.g. "0:data"); a channel not listed is allowed. */
    public final Set<String> blocked = new HashSet<>();
    public String incomingCallRestriction;
    public String incomingCallExceptionPattern;

    /**
     * Answers 0 for every call, where the real policy returns an error code when the change fails.
     */
    private int allow(int slot, String channel, boolean allow) {
        if (allow) {
            blocked.remove(slot + ":" + channel);
        } else {
            blocked.add(slot + ":" + channel);
        }
        return 0;
    }

    private boolean allowed(int slot, String channel) {
        return !blocked.contains(slot + ":" + channel);
    }

    public int allowDataNetworkFromSimSlot(int slot, boolean allow) { return allow(slot, "data", allow); }
    public int allowIncomingCallFromSimSlot(int slot, boolean allow) { return allow(slot, "incomingCall", allow); }
    public int allowOutgoingCallFromSimSlot(int slot, boolean allow) { return allow(slot, "outgoingCall", allow); }
    public int allowIncomingSmsFromSimSlot(int slot, boolean allow) { return allow(slot, "incomingSms", allow); }
    public int allowOutgoingSmsFromSimSlot(int slot, boolean allow) { return allow(slot, "outgoingSms", allow); }
    public int allowMmsFromSimSlot(int slot, boolean allow) { return allow(slot, "mms", allow); }
    public int setRCSEnabled(int feature, boolean enable, int slot) { return allow(slot, "rcs" + feature, enable); }
    public boolean isDataAllowedFromSimSlot(int slot) { return allowed(slot, "data"); }
    public boolean isIncomingCallAllowedFromSimSlot(int slot) { return allowed(slot, "incomingCall"); }
    public boolean isOutgoingCallAllowedFromSimSlot(int slot) { return allowed(slot, "outgoingCall"); }
    public boolean isIncomingSmsAllowedFromSimSlot(int slot) { return allowed(slot, "incomingSms"); }
    public boolean isOutgoingSmsAllowedFromSimSlot(int slot) { return allowed(slot, "outgoingSms"); }
    public boolean isMmsAllowedFromSimSlot(int slot) { return allowed(slot, "mms"); }
    public boolean isRCSEnabled(int feature, int slot) { return allowed(slot, "rcs" + feature); }

    public boolean addIncomingCallRestriction(String pattern) { incomingCallRestriction = pattern; return true; }
    public boolean removeIncomingCallRestriction() { incomingCallRestriction = null; return true; }
    public boolean addIncomingCallExceptionPattern(String pattern) { incomingCallExceptionPattern = pattern; return true; }
    public boolean removeIncomingCallExceptionPattern() { incomingCallExceptionPattern = null; return true; }
}
