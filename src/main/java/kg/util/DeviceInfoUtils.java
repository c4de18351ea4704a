package kg.util;

/**
 * The device information helpers of KgUtils (boot KG bit, package version) under the name the
 * network code uses.
 */
public abstract class DeviceInfoUtils extends KgUtils {
}
