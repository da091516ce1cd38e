/*
 * Immutable value for a network endpoint: address text, family and port, fixed at construction.
 */
package com.vc.sdk;

public final class Address
{
    final String addr;

    final AddressFamily family;

    /**
     * Stored as an int with no range check, so values outside 0 to 65535 are kept as given.
     */
    final int port;

    public Address(String addr, AddressFamily family, int port)
    {
        this.addr = addr;
        this.family = family;
        this.port = port;
    }

    public String getAddr()
    {
        return addr;
    }

    public AddressFamily getFamily()
    {
        return family;
    }

    public int getPort()
    {
        return port;
    }

    @Override
    public String toString()
    {
        return "Address{" +
                "addr=" + addr +
                ",family=" + family +
                ",port=" + port +
                "}";
    }
}
