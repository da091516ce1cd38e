/*
 * Holds the host spec values of a ticket as an immutable record: a valid flag plus four Strings,
 * set once by the constructor and read back by getters. ServiceTicketInfo embeds an instance and
 * prints it inline through toString.
 */
package com.vc.sdk;

/**
 * 云会议场景服务规格具体值
 * 
 */
public final class ServiceTicketSpecValuesHost {
    
    /*package*/ final boolean valid;

    /*package*/ final String serviceLevel;

    /*package*/ final String portNumber;

    /*package*/ final String validityDuration;

    /*package*/ final String validityDurationUnit;

    /**
     * portNumber and validityDuration arrive as Strings, not numbers, so parsing them and handling
     * null or non-numeric text is left to the caller. valid is not derived from the other fields.
     */
    public ServiceTicketSpecValuesHost(
            boolean valid,
            String serviceLevel,
            String portNumber,
            String validityDuration,
            String validityDurationUnit) {
        this.valid = valid;
        this.serviceLevel = serviceLevel;
        this.portNumber = portNumber;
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
     * 服务级别规格
     */
    public String getServiceLevel() {
        return serviceLevel;
    }

    /**
     * 端口数
     */
    public String getPortNumber() {
        return portNumber;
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
        // With valid false and all Strings null, this yields
        // ServiceTicketSpecValuesHost{valid=false,serviceLevel=null,portNumber=null,validityDuration=null,validityDurationUnit=null}.
        return "ServiceTicketSpecValuesHost{" +
                "valid=" + valid + "," +
                "serviceLevel=" + serviceLevel + "," +
                "portNumber=" + portNumber + "," +
                "validityDuration=" + validityDuration + "," +
                "validityDurationUnit=" + validityDurationUnit +
            "}";
    }

}
