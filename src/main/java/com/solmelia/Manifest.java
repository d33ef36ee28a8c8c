/*
 * Defines one permission-name constant built from the app package name.
 */
package com.solmelia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.solmelia.permission.C2D_MESSAGE";
    }
}
