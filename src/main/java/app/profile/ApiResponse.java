/*
 * Gson-mapped envelope holding a "data" payload and an "errors" list; only the payload has an
 * accessor, and it returns Object.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponse<T, E> {
    @SerializedName("data")
    private T data;

    @SerializedName("errors")
    private List<E> errors;

    public Object getData() {
        return data;
    }
}
