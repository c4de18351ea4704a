/*
 * Abstract base adding nothing to DeviceFeatureHub; subclasses inherit its members unchanged.
 */
package base;

import device.DeviceFeatureHub;

public abstract class ServiceBase extends DeviceFeatureHub {
}
