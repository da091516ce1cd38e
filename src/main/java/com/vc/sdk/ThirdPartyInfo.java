/*
 * Pairs a PartyInfo with a GatewayInfo. Both references are final and stored as given, and
 * toString delegates to their own toString.
 */
package com.vc.sdk;

/**
 * 第三方信息
 * 
 */
public final class ThirdPartyInfo {

    final PartyInfo party;

    final GatewayInfo gateway;
    public ThirdPartyInfo(
            PartyInfo party,

            GatewayInfo gateway)
    {
        this.party = party;

        this.gateway = gateway;
    }

    public PartyInfo getParty()
    {
        return party;
    }

    public GatewayInfo getGateway()
    {
        return gateway;
    }

    @Override
    public String toString()
    {
        return "ThirdPartyInfo" + "{"
                + "party=" + party + ","
                + "gateway=" + gateway
                + "}";
    }
}
