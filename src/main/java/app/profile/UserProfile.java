/*
 * Gson mapping of a profile's avatar, display name, external ID and idToken; only the display name
 * and external ID have getters.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("bitmoji")
    private Avatar bitmoji;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("externalID")
    private String externalId;

    @SerializedName("idToken")
    private String idToken;

    public String getDisplayName() {
        return displayName;
    }

    public String getExternalId() {
        return externalId;
    }
}
