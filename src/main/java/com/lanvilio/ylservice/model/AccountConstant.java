/*
 * Shared constants for accounts: registration states, user roles, edition, gender, dialing scheme
 * and service codes, plus the star and dot characters. Classes reach them by implementing or
 * referencing the interface.
 */
package com.lanvilio.ylservice.model;

public interface AccountConstant {
    String DOT_OR_STAR = "*"; //UI显示分机号（*）
    boolean IS_USE_STAR = computeIsUseStar();
    String CHAR_STAR = "*";
    String CHAR_DOT = ".";

    /**
     * Always returns true, so IS_USE_STAR is fixed at true once the interface is initialized.
     */
    static boolean computeIsUseStar() {
        return true;
    }

    int STATE_UNKNOWN = -1;
    int STATE_DISABLED = 0;
    int STATE_REGING = 1;
    int STATE_REGED = 2;
    int STATE_REG_FAILED = 3;
    int STATE_UNREGING = 4;
    int STATE_UNREGED = 5;

    int ROLE_USER = 0;
    int ROLE_ROOM_DEVICE = 1;
    int ROLE_ADMIN = 3;

    int USER_FREE = 0; //免费版
    int USER_PAYMENT = 1; //付费版

    int GENDER_SECRECT = 0; //保密
    int GENDER_MALE = 1; //男
    int GENDER_FEMALE = 2; //女

    int BY_PORT = 0; //拔号方案
    int BY_USER = 1; //文本框方案

    int SERVICE_HOST=12  ;          //主持人权限
    int SERVICE_SEMINAR=4  ;         //研讨会

}
