/*
 * Holds a server reply, a status code and a list of membership products. No code in this class
 * assigns either field, so they stay 0 and null unless they are set from outside it.
 */
package com.white.border.photo.loginAndVip.model;

import java.util.List;

/**
 * Server answer carrying the membership products.
 */
public class VipConfigModel {

    private int code;

    private List<VipGoodsModel> obj;

    public int getCode() {
        return code;
    }

    public List<VipGoodsModel> getObj() {
        return obj;
    }
}
