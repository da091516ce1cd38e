/*
 * Holds one login's name, password, server, port and proxy as strings, plus a yms flag. Only
 * setters are present, so the fields are written here and never read back through this class.
 */
package com.lanvilio.ylservice.model;

/**
 * An account once logged in with, as offered in the login history.
 */
public class AccountHistoryRecord {
    private String name;
    private String pwd;
    private String server;
    private String port;
    private String proxy;
    private boolean yms;

    public void setName(String name) {
        this.name = name;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setYms(boolean yms) {
        this.yms = yms;
    }
}
