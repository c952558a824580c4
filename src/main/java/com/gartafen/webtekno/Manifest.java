/*
 * Exposes the package's custom permission name as a compile-time string constant.
 */
package com.gartafen.webtekno;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.gartafen.webtekno.permission.C2D_MESSAGE";
    }
}
