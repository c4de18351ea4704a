package device;

import kg.util.KgUtils;

/**
 * The push token last fetched, and the system property reader of kg.util.KgUtils under the name
 * the push code uses.
 */
public abstract class DeviceState extends KgUtils {
    public static String lastDeviceName;
}
