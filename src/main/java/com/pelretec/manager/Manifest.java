/*
 * Defines one permission name as a string constant under a nested permission class.
 */
package com.pelretec.manager;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.pelretec.manager.permission.JPUSH_MESSAGE";
    }
}
