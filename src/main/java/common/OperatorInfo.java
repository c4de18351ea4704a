package common;

/**
 * The SIM and network operators of one subscription with its voice and data registration states
 * (0 is in service, -1 unknown).
 */
public final class OperatorInfo {
    public final Object simOperator;
    public final Object networkOperator;
    public final int serviceState;
    public final int dataRegState;

    public OperatorInfo(String simOperator, String networkOperator, int serviceState, int dataRegState) {
        this.simOperator = simOperator;
        this.networkOperator = networkOperator;
        this.serviceState = serviceState;
        this.dataRegState = dataRegState;
    }
}
