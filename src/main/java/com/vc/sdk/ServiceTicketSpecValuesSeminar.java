/*
 * Holds the seminar spec values of a ticket as an immutable record. It has the same shape as the
 * host spec, except that the single port count is split into a broadcast count and an interactive
 * count. ServiceTicketInfo embeds an instance and prints it through toString.
 */
package com.vc.sdk;

/**
 * seminar服务规格值
 * 
 */
public final class ServiceTicketSpecValuesSeminar {
    
    /*package*/ final boolean valid;

    /*package*/ final String broadcastPortNumber;

    /*package*/ final String interactivePortNumber;

    /*package*/ final String validityDuration;

    /*package*/ final String validityDurationUnit;

    /**
     * All four values are Strings, stored unparsed and unchecked. The two port counts are
     * independent, so any total must be computed by the caller: for example, broadcast "100" plus
     * interactive "20" gives 120 once both are parsed.
     */
    public ServiceTicketSpecValuesSeminar(
            boolean valid,
            String broadcastPortNumber,
            String interactivePortNumber,
            String validityDuration,
            String validityDurationUnit) {
        this.valid = valid;
        this.broadcastPortNumber = broadcastPortNumber;
        this.interactivePortNumber = interactivePortNumber;
        this.validityDuration = validityDuration;
        this.validityDurationUnit = validityDurationUnit;
    }

    /**
     * 服务可用
     */
    public boolean getValid() {
        return valid;
    }

    /**
     * 广播端口数
     */
    public String getBroadcastPortNumber() {
        return broadcastPortNumber;
    }

    /**
     * 互动端口数
     */
    public String getInteractivePortNumber() {
        return interactivePortNumber;
    }

    /**
     * 有效期时长(数字)
     */
    public String getValidityDuration() {
        return validityDuration;
    }

    /**
     * 有效期单位
     */
    public String getValidityDurationUnit() {
        return validityDurationUnit;
    }

    @Override
    public String toString() {
        // Null Strings print as null, in the same comma-separated, unquoted form as the host spec.
        return "ServiceTicketSpecValuesSeminar{" +
                "valid=" + valid + "," +
                "broadcastPortNumber=" + broadcastPortNumber + "," +
                "interactivePortNumber=" + interactivePortNumber + "," +
                "validityDuration=" + validityDuration + "," +
                "validityDurationUnit=" + validityDurationUnit +
            "}";
    }

}
