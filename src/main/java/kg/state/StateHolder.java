/*
 * Keeps one shared mutable KgStateInfo and a fixed default instance.
 */
package kg.state;

import common.KgStateInfo;

public abstract class StateHolder {
    public static KgStateInfo state;

    public final static KgStateInfo DEFAULT_STATE = new KgStateInfo(null,null,null,3, false);

}
