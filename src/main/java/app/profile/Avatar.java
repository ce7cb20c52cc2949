package app.profile;

/**
 * Holds an avatar ID and URL; the class has no accessors.
 */
public class Avatar {
    @k5.c_2("avatarID")
    private String avatarId;

    @k5.c_2("twoDAvatarUrl")
    private String avatarUrl;
}
