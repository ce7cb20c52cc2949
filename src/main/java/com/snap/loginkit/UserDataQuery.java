package com.snap.loginkit;

/**
 * User data query type used to fetch user data.
 *
 */
public final class UserDataQuery {

  private final String query;

  /**
   * Stores the raw query string as given, so none of the builder's defaults apply.
   */
  public UserDataQuery(String query) {
    this.query = query;
  }

  /**
   * Creates a builder to construct a user data query.
   * @return The builder to construct the query.
   */
  public static Builder builder() {
    return new Builder();
  }

  public String getQuery() {
    return query;
  }

  /**
   * Builder for a query for user data.
   */
  public static class Builder {
    private boolean displayNameRequested;
    private boolean externalIdRequested;
    private boolean idTokenRequested;

    private BitmojiQuery bitmojiQuery;

    private Builder() { }

    /**
     * Requests display name of the user.
     *
     * @return Builder with display name query item set.
     */
    public Builder requestDisplayName() {
      this.displayNameRequested = true;
      return this;
    }

    /**
     * Requests external ID of the user.
     *
     * @return Builder with external ID query item set.
     */
    public Builder requestExternalId() {
      this.externalIdRequested = true;
      return this;
    }

    public Builder requestIdToken() {
      this.idTokenRequested = true;
      return this;
    }

    /**
     * Constructs the query that will be used to request data. If no query options were selected, by
     * default, the display name, external ID, ID token and Bitmoji data of the user will be
     * requested.
     *
     * @return The constructed query to send to the server.
     */
    public UserDataQuery build() {
      // Defaults apply only when nothing at all was requested. Asking for any single field means
      // the others are left out.
      if (!displayNameRequested && !externalIdRequested && !idTokenRequested
          && bitmojiQuery == null) {
        // build() writes the defaults back into the builder, so a later build() on the same
        // builder treats them as requested.
        displayNameRequested = true;
        externalIdRequested = true;
        idTokenRequested = true;

        // The default Bitmoji part is "bitmoji{avatarID twoDAvatarUrl}".
        bitmojiQuery = BitmojiQuery.builder().build();
      }

      String displayNameQueryFragment = "";
      String externalIdQueryFragment = "";
      String idTokenQueryFragment = "";
      String bitmojiQueryFragment = "";

      if (displayNameRequested) {
        displayNameQueryFragment = "displayName";
      }

      if (externalIdRequested) {
        externalIdQueryFragment = "externalID";
      }

      if (idTokenRequested) {
        idTokenQueryFragment = "idToken";
      }

      if (bitmojiQuery != null) {
        bitmojiQueryFragment = bitmojiQuery.getQuery();
      }

      // All four slots are always printed. Requesting only the display name gives "{me{displayName
      // }}", and the defaults give "{me{displayName externalID idToken bitmoji{avatarID
      // twoDAvatarUrl}}}".
      return new UserDataQuery(String.format("{me{%s %s %s %s}}",
                                             displayNameQueryFragment,
                                             externalIdQueryFragment,
                                             idTokenQueryFragment,
                                             bitmojiQueryFragment));
    }
  }
}
