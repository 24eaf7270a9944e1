/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.sg.R36A.PAMToolsSpain;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.sg.R36A.PAMToolsSpain.permission.C2D_MESSAGE";
    }
}
