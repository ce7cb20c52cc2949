package com.snap.loginkit;

/**
 * Bitmoji query type used to fetch bitmoji data.
 *
 */
public final class BitmojiQuery {
  private final String query;

  /**
   * Private, so instances come only from the Builder.
   */
  private BitmojiQuery(final String query) {
    this.query = query;
  }

  /**
   * Creates a builder to construct a Bitmoji query.
   * @return The builder to construct the query.
   */
  public static BitmojiQuery.Builder builder() {
    return new BitmojiQuery.Builder();
  }

  public String getQuery() {
    return query;
  }

  /**
   * Builder for a query for Bitmoji.
   */
  public static class Builder {
    private boolean avatarIdRequested;
    private boolean twoDAvatarUrlRequested;

    private Builder() { }

    /**
     * Constructs the Bitmoji part of a user data query. If no field was requested, both the
     * avatar ID and the 2D avatar URL are requested.
     *
     * @return The constructed query.
     */
    public BitmojiQuery build() {
      // When nothing is requested, both fields are requested, giving "bitmoji{avatarID
      // twoDAvatarUrl}".
      if (!avatarIdRequested && !twoDAvatarUrlRequested) {
        avatarIdRequested = true;
        twoDAvatarUrlRequested = true;
      }

      String avatarIdQueryFragment = "";
      String twoDAvatarUrlQueryFragment = "";

      if (avatarIdRequested) {
        avatarIdQueryFragment = "avatarID";
      }

      if (twoDAvatarUrlRequested) {
        twoDAvatarUrlQueryFragment = "twoDAvatarUrl";
      }

      // An unrequested field leaves its slot empty but keeps the separating space, e.g.
      // "bitmoji{avatarID }".
      return new BitmojiQuery(String.format("bitmoji{%s %s}", avatarIdQueryFragment,
          twoDAvatarUrlQueryFragment));
    }
  }
}
