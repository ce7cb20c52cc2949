// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): the options a login starts with.
package com.snap.loginkit;

public class d_2 {
    /** Whether the login also links the profile. */
    public boolean a;
}
