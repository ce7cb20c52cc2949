// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): token states are numbered from 0, and a state's number is its ordinal.
package com.snap.corekit.internal;

public final class OrdinalMapper {
    private OrdinalMapper() {
    }

    public static int[] values(int count) {
        return new int[count];
    }

    public static int ordinal(int state) {
        return state;
    }
}
