/*
 * Treats null, zero-length text, empty collections and empty maps as empty; any other object,
 * including an empty array, counts as not empty.
 */
package com.lorromex.gobang.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Null/empty checks for strings, collections and maps.
 */
public class EmptyUtils {

    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof CharSequence) return ((CharSequence) obj).length() == 0;
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }
}
