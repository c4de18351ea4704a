package device;

import kg.util.KgUtils;

/**
 * The device helpers of kg.util.KgUtils (system properties, boot KG bit, log archive, package
 * version) under the name the processors and the log upload use.
 */
public abstract class DeviceUtils extends KgUtils {
}
