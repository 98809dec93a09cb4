/*
 * Holds a server response with an int code, a message, two int fields closeAd and vacation, and a
 * string-to-string map in obj. It has only getters and setters and no logic. The three constants
 * give named values for code: 200, 1 and 0.
 */
package com.white.border.photo.loginAndVip.model;

import java.util.Map;

public class AdConfigModel {

    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    /**
     * 返回码
     */
    private int code;

    private String msg;

    private int closeAd;

    public int getCloseAd() {
        return closeAd;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }

    private int vacation;

    /**
     * This stays null unless setObj is called, so readers must handle a missing map.
     */
    private Map<String,String> obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }
}
