/*
 * Plain mutable bean for one server reply; callers such as BaseObserver branch on getCode() equal
 * to SUCCESS before they use the message or the data.
 */
package com.quavivex.http;

/**
 * The server's reply: a code (200 is success), a message, and data as JSON text.
 */
public class Result {
    public static final int SUCCESS = 200;

    private int code;
    private String message;
    /**
     * Kept as raw JSON text; each caller parses it into the shape its own call returns.
     */
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Result(code=" + code + ", message=" + message + ", data=" + data + ")";
    }
}
