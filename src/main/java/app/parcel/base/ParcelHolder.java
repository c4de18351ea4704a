/*
 * Declares an abstract subclass of KgUtils that adds no members of its own.
 */
package app.parcel.base;

import kg.util.KgUtils;

public abstract class ParcelHolder extends KgUtils {
}
