package reflection;

/** The object a reflective telephony call is made on. */
public enum TelephonyMethodKind {
    TELEPHONY_MANAGER,
    SUBSCRIBER_ID,
    CL
}
