/*
 * Holds the fixed endpoint addresses of the age-check service as string constants: looking up a
 * user's identity record, registering one, and reporting in-game data and purchase data.
 */
package com.garvito.aa.utils.constants;

public class APIList {
    /**
     * 查询实名信息
     */
    public static final String AA_USERINFO = "https://game-service.example/src/aa/queryUserIdCard.php";

    /**
     * 实名登记
     */
    public static final String AA_CHECK_USER_ID_CARD = "https://game-service.example/src/aa/checkUserIdCard.php";

    /**
     * 上报游戏内数据
     */
    public static final String AA_REPORT_DATA = "https://game-service.example/src/aa/reportingUserData.php";

    /**
     * 上报购买数据
     */
    public static final String AA_REPORT_PRODUCT_DATA = "https://game-service.example/src/aa/reportingPurchaseData.php";
}
