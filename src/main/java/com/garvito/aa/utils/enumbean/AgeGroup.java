/*
 * Age bands of a user, each carrying an int type: 0 unknown, 1 adult, 2 minor.
 */
package com.garvito.aa.utils.enumbean;

/**
 * 用户年龄段.
 */
public enum AgeGroup {
    /** 未知信息. */
    unknown(0),
    /** 成年人. */
    adult(1),
    /** 未成年人. */
    nonage(2);

    public int getType() {
        return type;
    }

    private int type;

    AgeGroup(int type){
        this.type = type;
    }

}
