/*
 * States of the account login: none, logging in, logged in, offline.
 */
package com.lanvilio.sdk.base.account;

public enum AccountState {
    ACCOUNT_STATE_NONE,
    ACCOUNT_STATE_LOGINING,
    ACCOUNT_STATE_LOGINED,
    ACCOUNT_STATE_OFFLINE;
}
