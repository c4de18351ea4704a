package reflection;

import java.lang.reflect.Method;

/** Calls methods of a platform class that the SDK does not expose, found by name at run time. */
public abstract class ReflectiveAccessor {
    public final String className;

    public ReflectiveAccessor(String className) {
        this.className = className;
    }

    /** Calls the named method on target (null for a static method) and returns its result. */
    public final Object invoke(Object target, String methodName, Class[] parameterTypes, Object... args) throws Exception {
        Method method = Class.forName(className).getMethod(methodName, parameterTypes);
        return method.invoke(target, args);
    }

    /** Calls the named method on target (null for a static method) and returns its result. */
    public final Object callMethod(Object target, String methodName, Class[] parameterTypes, Object... args) throws Exception {
        return invoke(target, methodName, parameterTypes, args);
    }

    /** A new instance of className made with the constructor of the given parameter types. */
    public final Object newInstance(Class[] parameterTypes, Object... args) throws Exception {
        return Class.forName(className).getConstructor(parameterTypes).newInstance(args);
    }

    /** Calls the named method for the kind of object given; here a static method of className. */
    public Object invokeMethod(Object kind, String methodName, Class[] parameterTypes, Object... args) throws Exception {
        return invoke(null, methodName, parameterTypes, args);
    }
}
