package com.lanvilio.ylservice.model;

/**
 * RTN configuration as the service server returns it (JSON, read with Gson).
 */
public class RtnBean {
    private String rtngslb;

    public String getRtngslb() {
        return rtngslb;
    }
}
