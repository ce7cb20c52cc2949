/*
 * Gson mapping of the "avatarID" and "twoDAvatarUrl" fields, without accessors.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

public class Avatar {
    @SerializedName("avatarID")
    private String avatarId;

    @SerializedName("twoDAvatarUrl")
    private String avatarUrl;
}
