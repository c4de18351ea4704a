package json;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Gson's allocator that makes instances without calling a constructor.
 */
public final class UnsafeAllocation {
    public static final UnsafeAllocator allocator = UnsafeAllocator.INSTANCE;
}
