package app.profile;

/**
 * Fixes data to MeResponse while errors stay typed as Object.
 */
public class MeApiResponse extends ApiResponse<MeResponse, Object> { }
