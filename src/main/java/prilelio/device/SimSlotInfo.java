package prilelio.device;

import java.io.Serializable;

/**
 * A class that holds the slot and subscription identifiers for a device SIM.
 */
public final class SimSlotInfo implements Serializable {
    /**
     * Slot and subscription ids are fixed at construction; the allowlist, roaming and ISO fields
     * stay mutable and start false or null.
     */
    public final int slotId;
    public final int subId;

    /**
     * A flag that indicates this SIM's allowlist status
     */
    public boolean allowlisted;

    /**
     * A flag that indicates if this SIM is roaming or not
     */
    public boolean slotRoaming;

    /**
     * A {@link String} that holds the network ISO country code.
     */
    public String networkIso;

    /**
     * Constructs an instance of {@link SimSlotInfo}
     *
     * @param slotId The SIM slot id.
     * @param subId  The subscription id.
     */
    public SimSlotInfo(int slotId, int subId) {
        this.slotId = slotId;
        this.subId = subId;
    }
}
