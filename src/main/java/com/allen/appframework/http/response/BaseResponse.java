package com.allen.appframework.http.response;

/**
 * Envelope of every response: status ("200" on success, sent as a string or a number), msg, data.
 */
public class BaseResponse<T> {

    public static final String STATUS_SUCCESS = "200";

    private String status;
    private String msg;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return STATUS_SUCCESS.equals(status);
    }
}
