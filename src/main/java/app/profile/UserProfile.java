package app.profile;

public class UserProfile {
    @k5.c_2("bitmoji")
    private Avatar bitmoji;

    @k5.c_2("displayName")
    private String displayName;

    @k5.c_2("externalID")
    private String externalId;

    @k5.c_2("idToken")
    private String idToken;

    /**
     * Only display name and external ID have getters; other fields have none.
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getExternalId() {
        return externalId;
    }
}
