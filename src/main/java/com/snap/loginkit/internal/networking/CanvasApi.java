/*
 * Retrofit interface that POSTs a GraphQL request body to /canvasapi/graphql and returns a
 * MeApiResponse call.
 */
package com.snap.loginkit.internal.networking;

import app.profile.MeApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.snap.loginkit.internal.GraphQLRequest;

import retrofit2.Call;

public interface CanvasApi {
    @POST("/canvasapi/graphql")
    Call<MeApiResponse> fetchUserData(@Body GraphQLRequest graphQLRequest);
}
