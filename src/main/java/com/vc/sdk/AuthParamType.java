package com.vc.sdk;

/**
 * Keys for AuthHandler.getAuthParam; each asks for one value returned as bytes.
 */
public enum AuthParamType {
    AUTH_PARAM_USERNAME,
    AUTH_PARAM_PASSWORD,
    AUTH_PARAM_PASSWORD_IS_A1_HASH,
    AUTH_PARAM_DISPLAY_NAME,
    AUTH_PARAM_CLIENT_ID,
    AUTH_PARAM_SUBJECT_ID,
    AUTH_PARAM_GRUU;
}
