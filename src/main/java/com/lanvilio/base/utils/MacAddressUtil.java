/*
 * Walks the network interfaces and formats each hardware address as lowercase hex pairs joined by
 * colons. It returns wlan0's address as soon as it is met, otherwise the first address found,
 * otherwise DEFAULT_MAC. An exception during the walk is logged, and the fallbacks still apply.
 */
package com.lanvilio.base.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * MAC address of the device's network interface, read from java.net.NetworkInterface
 * (wlan0 first, else the first interface that has one), as "aa:bb:cc:dd:ee:ff".
 */
public class MacAddressUtil {
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static String getMacAddress() {
        String first = null;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces with no hardware address are skipped.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x on a Byte adds 256 to negative values, so -1 prints as ff and 10 as 0a.
                    sb.append(String.format("%02x", b));
                }
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    return sb.toString();
                }
                if (first == null) {
                    first = sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return first == null ? DEFAULT_MAC : first;
    }
}
