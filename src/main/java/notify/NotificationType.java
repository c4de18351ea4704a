/*
 * Reordering or inserting constants shifts the ordinals, and with them the ids and channels that
 * existing notifications use.
 */
package notify;

public enum NotificationType {
    OVERDUE,
    REBOOT,
    ENROLLMENT,
    ENROLLMENT_REBOOT_FINAL,
    ENROLLMENT_REBOOT_OPTION,
    BLINK,
    SIMCONTROL,
    WARNING,
    SIMCHANGE,
    RELEASE,
    RELOCK_REMINDER,
    FEATURE_INTEGRITY,
    ALLOW_FACTORY_RESET,
    FOTA_TRIGGERED,
    FOTA_STARTED
}
