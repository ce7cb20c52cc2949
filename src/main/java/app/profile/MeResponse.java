package app.profile;

public class MeResponse {
    @k5.c_2("me")
    private UserProfile me;

    /**
     * Returns null until the me field has been assigned.
     */
    public UserProfile getMe() {
        return me;
    }
}
