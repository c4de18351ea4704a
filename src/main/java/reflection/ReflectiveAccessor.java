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
}
