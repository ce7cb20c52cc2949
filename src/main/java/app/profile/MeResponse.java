/*
 * Gson payload exposing the user profile found under the "me" key.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

public class MeResponse {
    @SerializedName("me")
    private UserProfile me;

    public UserProfile getMe() {
        return me;
    }
}
