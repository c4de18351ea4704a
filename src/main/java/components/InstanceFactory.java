package components;

import common.ComponentLookup;

/** Makes a component from the others. */
public interface InstanceFactory {
    Object create(ComponentLookup lookup);
}
