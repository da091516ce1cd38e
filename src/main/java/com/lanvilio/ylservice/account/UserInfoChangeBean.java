package com.lanvilio.ylservice.account;

/**
 * Body of a user-info-updated push message, read with Gson. operationType 1 means the user's
 * company list changed and is reloaded.
 */
public class UserInfoChangeBean {

    private int operationType;

    public int getOperationType() {
        return operationType;
    }
}
