package com.vc.sdk;

/**
 * Auto-promote settings; AUTO_PROMOTE_INVALID and NONE are distinct constants, so "unset" differs
 * from "promote no one".
 */
public enum AutoPromote {
    AUTO_PROMOTE_INVALID,
    NONE,
    EVERYONE,
    COMPANY;
}
