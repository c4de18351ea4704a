package prilelio.device;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A class that contains a collection of {@link SimSlotInfo} instances.
 */
public final class SimAllowlistState implements Serializable {

    /**
     * A list of {@link SimSlotInfo} objects containing the SIM slot's allowlisting state.
     */
    public ArrayList<SimSlotInfo> simSlots = new ArrayList<>();

    /**
     * A flag that indicates if any SIM is allowed
     */
    public boolean anySimAllowlisted;

    /**
     * A flag that indicates if all SIMs are allowed
     */
    public boolean allSimsAllowlisted = true;

    /**
     * This flag informs whether any of the SIMs is roaming.
     */
    public boolean roaming;

    /**
     * Debug text listing each slot's fields, then the three summary flags; the slot list is
     * skipped when simSlots is null.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        if (simSlots != null) {
            result.append("simSlots: [");
            for (SimSlotInfo simInfo : simSlots) {
                result.append("[")
                        .append(" slotId: ").append(simInfo.slotId).append(", ")
                        .append("isAllowlisted: ").append(simInfo.allowlisted).append(", ")
                        .append("isRoaming: ").append(simInfo.slotRoaming).append(", ")
                        .append("networkIso: ").append(simInfo.networkIso).append(", ")
                        .append("subId: ").append(simInfo.subId).append("]");
            }
            result.append("]").append(", ");
        }
        // These labels differ from the field names. With no slots, allSimsAllowlisted keeps its
        // default and prints true.
        return result.append("isASimAllowlisted: ").append(anySimAllowlisted).append(", ")
                .append("areAllSimsAllowlisted: ").append(allSimsAllowlisted).append(", ")
                .append("isRoaming: ").append(roaming).toString();
    }
}
