package com.rennoria.sdk.util;

import java.util.List;

/**
 * Class helpers of the agent.
 */
public final class ClassUtils {
    private ClassUtils() {
    }

    /** Whether the class or one of its superclasses has one of the names. */
    public static boolean matchesAny(Class<?> cls, List<String> names) {
        // The walk stops above Object, whose superclass is null. Interfaces are not checked, and
        // names must match getName exactly.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            if (names.contains(c.getName())) {
                return true;
            }
        }
        return false;
    }
}
