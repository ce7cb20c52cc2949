package com.belrorix.loginkit.internal;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds the query text and its variables exactly as passed in.
 */
public class GraphQLRequest implements Serializable {
  @k5.c_2("query") private final String query;
  @k5.c_2("variables") private final Map<String, Object> variables;

  public GraphQLRequest(final String query, final Map<String, Object> variables) {
    this.query = query;
    this.variables = variables;
  }
}
