// Stand-in for Firebase's argument checks.
package com.google.firebase.components;

public final class Preconditions {
    /** The reference given, which must not be null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("Null reference");
        return reference;
    }
}
