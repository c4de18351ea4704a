/*
 * Orders values by the kind chosen at construction. Kinds 0 and 1 both sort `SubscriptionInfo`
 * objects by slot index, ascending. Any other kind sorts byte arrays, shorter ones first.
 */
package com.samsung.android.kgclient.processors;

import android.telephony.SubscriptionInfo;

import java.util.Comparator;

public final class SimSlotComparator implements Comparator {

    public final int sortKind;

    public SimSlotComparator(int sortKind) {
        this.sortKind = sortKind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (sortKind) {
            case 0: {
                SubscriptionInfo sim1 = (SubscriptionInfo) obj;
                SubscriptionInfo sim2 = (SubscriptionInfo) obj2;

                // Subtracting the slot indexes gives ascending order; slots 0 and 1 return -1, so
                // slot 0 comes first.
                return sim1.getSimSlotIndex() - sim2.getSimSlotIndex();
            }
            case 1: {
                SubscriptionInfo sim1 = (SubscriptionInfo) obj;
                SubscriptionInfo sim2 = (SubscriptionInfo) obj2;

                return sim1.getSimSlotIndex() - sim2.getSimSlotIndex();
            }
            default: {
                // shorter arrays first; equal lengths compare byte by byte
                byte[] bytes1 = (byte[]) obj;
                byte[] bytes2 = (byte[]) obj2;
                if (bytes1.length != bytes2.length) {
                    return bytes1.length - bytes2.length;
                }
                for (int index = 0; index < bytes1.length; index++) {
                    byte byte1 = bytes1[index];
                    byte byte2 = bytes2[index];
                    if (byte1 != byte2) {
                        // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01.
                        return byte1 - byte2;
                    }
                }
                return 0;
            }
        }
    }
}
