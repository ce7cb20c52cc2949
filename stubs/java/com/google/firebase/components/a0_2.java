// Stand-in for Firebase's argument checks, under the shrunk name the app calls.
package com.google.firebase.components;

public final class a0_2 {
    /** The reference given, which must not be null. */
    public static <T> T b(T reference) {
        if (reference == null) throw new NullPointerException("Null reference");
        return reference;
    }
}
