package com.minolin.framework.http_image.result;

import java.io.Serializable;

/**
 * The server's reply envelope: {"code": 200, "message": "...", "data": ...}. Code 200 is success.
 */
public class ServiceResult<T> implements Serializable {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeSuccess() {
        code = CODE_SUCCESS;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    /** The message of a failed reply, under the name its callers read. */
    public String getErrorMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
