package validation;

import java.util.regex.Pattern;

/** The form of a device's KG ID: letters, digits, '-' and '_'. */
public final class DeviceIdPatterns {
    public static final Pattern DEVICE_ID_PATTERN = Pattern.compile("[0-9A-Za-z_-]+");
}
