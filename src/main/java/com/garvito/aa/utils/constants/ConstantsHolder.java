/*
 * Shared interface constants: age bounds for the bands under 8, 8 to 16 and 16 to 18, plus
 * single-purchase and monthly spending caps for the two older bands.
 */
package com.garvito.aa.utils.constants;

public interface ConstantsHolder {
    /** 8岁以下的用户-年龄定义. */
    int user_8_age_follow = 8;
    /** 8岁到16岁的用户-年龄定义. */
    int user_8_to_16_age = 16;
    /** 16岁到18岁的用户-年龄定义. */
    int user_16_to_18_age = 18;

    /** 8岁至16岁用户 - 单笔消费限额. */
    int user_8_to_16_age_single_buy = 50;
    /** 8岁至16岁用户 - 月累计消费限额. */
    int user_8_to_16_age_month_buy = 200;

    /** 16岁至18岁用户 - 单笔消费限额. */
    int user_16_to_18_age_single_buy = 100;
    /** 16岁至18岁用户 - 月累计消费限额. */
    int user_16_to_18_age_month_buy = 400;

    /**
     * Name of a config file, plus the node and key names that hold the channel and game ids.
     */
    String CONFIG_FILE = "GarvitoConfig.xml";
    String NODE_CHANNEL_GAMEID = "infos";
    String KEY_CHANNEL = "ChannelID";
    String KEY_GAMEID = "GameID";
}
