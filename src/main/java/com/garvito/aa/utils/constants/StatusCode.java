/*
 * Enumerates result and event codes for requests, permissions, ad preloading, network errors and
 * ad presentation, each with a numeric code and a short English description. Callers read the
 * number from the public code field and get the text through toString.
 */
package com.garvito.aa.utils.constants;

/**
 * 返回错误码信息.
 */
public enum StatusCode {
    /** 请求构造异常. */
    REQUEST_ERROR(1001, "request constructed error"),

    /** 请求参数有误. */
    REQUEST_PARAMS_ERROR(1002, "request parameters error."),

    /** 未获取到存储读写权限. */
    REQUIRE_STORAGE_PERMISSION(1003, "files read and write operations failed"),
    /** 未获取到手机状态读取权限. */
    REQUIRE_PHONE_PERMISSION(1004, "lack of READ_PHONE_STATE"),


    /** 预加载结束. 需要注意 预加载结束不代表有广告加载成功 */
    PRELOAD_FINISHED(2002, "preload finished"),

    /** 内部测试. */
    PRELOAD_BATE_TEST(2003, "internal test"),
    /** 已拉取到广告. */
    PRELOAD_FILLED(2004, "ads has filled"),
    /** 无广告. */
    PRELOAD_NO_AD(2005, "no ad"),


    /** 无网络连接. */
    NO_CONNECTION_ERROR(2006, "no connection error"),
    /** 请求超时. */
    TIMEOUT_ERROR(2007, "timeout error"),
    /** 服务器异常. */
    SERVER_ERROR(2008, "server error"),
    /** key相关 无效key. */
    KEY_ERROR(2009, "invalid key"),


    /** 开始. */
    PRESENT_VIDEO_START(3001, "video start"),
    /** 结束. */
    PRESENT_VIDEO_FINISHED(3002, "video finished"),
    /** 展示广告展示. */
    PRESENT_SUCCESSFUL(3003, "ad has been presented"),
    /** 广告未准备. */
    PRESENT_ERROR_NOT_PRELOADED(3004, "ad hasn't got ready"),
    /** 广告落地页用户点击安装按钮. */
    PRESENT_LANDING_PAGE_INSTALL_BTN_CLICKED(3005, "landing page install button clicked"),
    /** 请勿重复展示广告. */
    PRESENT_ERROR_REPEATED_DISPLAY(3006, "ad is showing, should not show it again."),
    /** 广告关闭回调. */
    PRESENT_AD_CLOSED(3007, "ad closed"),
    /** 广告展示回调. */
    PRESENT_AD_OPENED(3008, "ad opened"),


    /** context未初始化. */
    CONTEXT_UNINITIALIZED(5001, "context is null"),
    /** 网络环境异常 */
    NETWORK_ERROR(5002, "network error"),

    /** 未知状态. */
    UNKNOWN(-1, "UNKNOWN state")
    ;

    /**
     * The ranges group the constants: 1000s for request and permission problems, 2000s for preload
     * and connection results, 3000s for presentation events, 5000s for context and network state,
     * and -1 for unknown.
     */
    public int code;
    private String des;

    StatusCode(int code, String des){
        this.code = code;
        this.des = des;
    }


    /**
     * Returns the description, not the constant name, so logging TIMEOUT_ERROR prints "timeout
     * error".
     */
    @Override
    public String toString() {
        return des;
    }
}
