package app.profile;

import java.util.List;

public class ApiResponse<T, E> {
    @k5.c_2("data")
    private T data;

    @k5.c_2("errors")
    private List<E> errors;

    /**
     * Returns data as Object rather than T, so callers must cast.
     */
    public Object getData() {
        return data;
    }
}
