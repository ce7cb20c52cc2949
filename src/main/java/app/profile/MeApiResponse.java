/*
 * Fixes the envelope's payload type to MeResponse and leaves errors untyped.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

public class MeApiResponse extends ApiResponse<MeResponse, Object> { }
