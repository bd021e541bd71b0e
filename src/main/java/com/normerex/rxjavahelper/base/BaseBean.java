package com.normerex.rxjavahelper.base;

/**
 * Response envelope of every call: success flag, error code and message, and the data.
 */
public class BaseBean<T> {
    private boolean success;
    private int errorCode;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
