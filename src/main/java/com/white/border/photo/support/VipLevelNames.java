/*
 * Maps between the three membership names from VipGoodsModel and their server type codes in both
 * directions. The two methods are inverses for the three known values.
 */
package com.white.border.photo.support;

import com.white.border.photo.loginAndVip.model.VipGoodsModel;

/**
 * Membership names and the type codes the server uses for them: "0" lasting, "1" yearly,
 * "2" monthly.
 */
public class VipLevelNames {

    public static String getVipTypeCode(String name) {
        if (VipGoodsModel.FOREVER_VIP.equals(name)) return "0";
        if (VipGoodsModel.YEAR_VIP.equals(name)) return "1";
        if (VipGoodsModel.MONTH_VIP.equals(name)) return "2";
        // An unknown or null name gives an empty string, not null.
        return "";
    }

    public static String getVipTypeName(String code) {
        if ("0".equals(code)) return VipGoodsModel.FOREVER_VIP;
        if ("1".equals(code)) return VipGoodsModel.YEAR_VIP;
        if ("2".equals(code)) return VipGoodsModel.MONTH_VIP;
        // An unknown or null code also gives an empty string.
        return "";
    }
}
