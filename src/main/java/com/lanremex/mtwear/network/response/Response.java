package com.lanremex.mtwear.network.response;

/**
 * The envelope every API call answers: {"code": "200", "msg": "...", "data": ...}. code is read as
 * text, so a number such as 200 works as well. Any other code is a server-side failure and msg
 * is its message for the user.
 */
public class Response<T> {
    public static final String SUCCESS_CODE = "200";

    private String code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
