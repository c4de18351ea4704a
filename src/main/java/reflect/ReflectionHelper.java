package reflect;

import java.lang.reflect.Constructor;

import intents.IntentExtras;

/**
 * Reflection texts for JSON errors, from Gson's ReflectionHelper.
 */
public final class ReflectionHelper {
    public static IntentExtras accessor;

    public static String constructorToString(Constructor constructor) {
        return com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor);
    }
}
