/*
 * Cloud login status layered on Profile: a numbered CloudState, the number taken from the uri, and
 * an error message. isLoged is true only in state CloudLoged (2).
 */
package com.lanvilio.ylservice.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 注册状态
 */
public class CloudProfile extends Profile {

    public static final int CloudLogUnknow = 0;
    public static final int CloudLoging = 1;
    public static final int CloudLoged = 2;
    public static final int CloudDisable = 3;
    public static final int CloudOffLine = 4;


    /**
     * Source-retained IntDef. Lint flags values for state outside 0 to 4, but nothing checks them
     * at runtime.
     */
    @IntDef({
            CloudLogUnknow,
            CloudLoging,
            CloudLoged,
            CloudDisable,
            CloudOffLine
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloudState {

    }

    public String userNumber; //uri中的number
    public String errorMsg;
    public @CloudState
    int state;

    public boolean isLoged() {
        return state == CloudLoged;
    }

    @Override
    public String toString() {
        return "CloudProfile{" +
                "'userNumber='" + userNumber + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", state=" + state +
                '}';
    }
}
