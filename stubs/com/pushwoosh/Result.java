// Stand-in for the Pushwoosh SDK's callback result: success with its data, or failure with its exception.
package com.pushwoosh;

public class Result<T> {

    private final T data;
    private final Exception exception;

    private Result(T data, Exception exception) {
        this.data = data;
        this.exception = exception;
    }

    static <T> Result<T> success(T data) {
        return new Result<>(data, null);
    }

    static <T> Result<T> failure(Exception exception) {
        return new Result<>(null, exception);
    }

    public boolean isSuccess() {
        return exception == null;
    }

    public T getData() {
        return data;
    }

    public Exception getException() {
        return exception;
    }
}
