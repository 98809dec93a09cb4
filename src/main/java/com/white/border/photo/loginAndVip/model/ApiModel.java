package com.white.border.photo.loginAndVip.model;

/**
 * Server answer carrying a user: code 200 on success, msg explains a failure.
 */
public class ApiModel {

    private int code;

    private String msg;

    private User obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getObj() {
        return obj;
    }
}
