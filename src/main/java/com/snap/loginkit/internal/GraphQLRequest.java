/*
 * Request body that Gson writes as a JSON object with a query string and a variables map, under
 * exactly those names.
 */
package com.snap.loginkit.internal;

import java.io.Serializable;
import java.util.Map;

public class GraphQLRequest implements Serializable {
  @com.google.gson.annotations.SerializedName("query") private final String query;
  @com.google.gson.annotations.SerializedName("variables") private final Map<String, Object> variables;

  public GraphQLRequest(final String query, final Map<String, Object> variables) {
    this.query = query;
    this.variables = variables;
  }
}
