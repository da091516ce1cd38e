/*
 * Static helpers that report on the device's connectivity and read its addresses. The three
 * connectivity checks query ConnectivityManager in three ways, depending on API level, and
 * getUsingNetworkType combines two of them into a label. getIp tries a chain of address sources in
 * priority order: VPN interfaces, eth0, Wi-Fi, then any interface. The DNS and netmask getters
 * read Wi-Fi DHCP data or, when Wi-Fi is off, system properties read through reflection; int2ip
 * turns their packed ints into dotted strings. The MAC address is cached in a static field after
 * the first lookup that returns a non-empty value.
 */
package com.lanvilio.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * @ Description : 网络工具类
 */
public class NetworkUtils {
    private static final String TAG = NetworkUtils.class.getSimpleName();
    /**
     * Cache for getMacAddress; an empty string means not yet fetched, so an empty lookup result is
     * retried on the next call.
     */
    private static String macAddress = "";

    /**
     * 判断当前网络是否是可用的，包括手机和wifi
     */
    public static boolean isNetworkAvailable(Context context) {
        // Only the pre-M branches set this flag; the M+ branch either returns true directly or
        // falls through with it still false.
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                YLog.e(TAG, "isNetworkAvailable ConnectivityManager null");
                return false;
            }
            // From M on, only the default network counts, and it must carry
            // NET_CAPABILITY_VALIDATED, meaning the system has confirmed internet access; a
            // connected but unvalidated network yields false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network defaultNetwork = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(defaultNetwork);
                if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0+
                // On 5.x any network that is both available and connected counts; validation is
                // not checked, so this branch can report true where the M+ branch would not.
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo nwInfo = cm.getNetworkInfo(network);
                    if (nwInfo != null && nwInfo.isAvailable() && nwInfo.isConnected()) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            } else {
                for (NetworkInfo networkInfo : cm.getAllNetworkInfo()) {
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // On any exception the method logs it and returns whatever was found before the
            // failure, false if nothing.
            YLog.e(TAG, "exception:isNetworkAvailable " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        YLog.i(TAG, "isNetworkAvailable " + isNetworkAvailable);
        return isNetworkAvailable;
    }



    /**
     * 判断手机当前的网络类型是否是蜂窝移动网络类型
     *
     * @return true 是手机网络， false 其他网络
     */
    public static boolean isUsingMobileNetwork(Context context) {
        boolean isUsingMobileNetwork = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                YLog.e(TAG, "isUsingMobileNetwork ConnectivityManager null");
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network defaultNetwork = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(defaultNetwork);
                // Needs both a cellular transport and validation on the default network, so a
                // validated Wi-Fi default gives false here.
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0+
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo nwInfo = cm.getNetworkInfo(network);
                    if (nwInfo != null && nwInfo.isAvailable() && nwInfo.isConnected()) {
                        // The first connected network decides the answer: if it is Wi-Fi, the loop
                        // stops with false even when a cellular network is also connected.
                        isUsingMobileNetwork = isMobileType(nwInfo.getType());
                        break;
                    }
                }
            } else {
                for (NetworkInfo nwInfo : cm.getAllNetworkInfo()) {
                    // Unlike the 5.x branch, this searches every entry for a connected mobile-type
                    // network, so cellular alongside Wi-Fi still yields true.
                    if (nwInfo != null && isMobileType(nwInfo.getType()) && nwInfo.isConnected() && nwInfo.isAvailable()) {
                        isUsingMobileNetwork = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "exception:isUsingMobileNetwork " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        YLog.i(TAG, "isUsingMobileNetwork " + isUsingMobileNetwork);
        return isUsingMobileNetwork;
    }

    /**
     * 判断手机当前的网络类型是否是 WIFI 类型
     *
     * @return true 是WIFI类型， false 其他网络
     */
    public static boolean isUsingWifiNetwork(Context context) {
        boolean isUsingWifiNetwork = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                YLog.e(TAG, "isUsingWifiNetwork ConnectivityManager null");
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network defaultNetwork = cm.getActiveNetwork();
                NetworkCapabilities nc = cm.getNetworkCapabilities(defaultNetwork);
                if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    return true;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0+
                for (Network network : cm.getAllNetworks()) {
                    NetworkInfo nwInfo = cm.getNetworkInfo(network);
                    // Here the whole list is searched for a connected Wi-Fi entry, rather than
                    // stopping at the first connected network.
                    if (nwInfo != null && nwInfo.isAvailable() && nwInfo.isConnected() && nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isUsingWifiNetwork = true;
                        break;
                    }
                }
            } else {
                for (NetworkInfo nwInfo : cm.getAllNetworkInfo()) {
                    if (nwInfo != null && nwInfo.getType() == ConnectivityManager.TYPE_WIFI && nwInfo.isConnected() && nwInfo.isAvailable()) {
                        isUsingWifiNetwork = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            YLog.e(TAG, "exception:isUsingWifiNetwork " + e.getLocalizedMessage());
            e.printStackTrace();
        }
        YLog.i(TAG, "isUsingWifiNetwork " + isUsingWifiNetwork);
        return isUsingWifiNetwork;
    }

    /**
     * 获取当前网络类型
     */
    public static String getUsingNetworkType(Context context) {
        // 移动网络/wlan/不能访问的网络
        if (isNetworkAvailable(context)) { //有网络
            // Any available network that is not cellular is labelled "wlan", including ethernet or
            // VPN defaults; each check queries ConnectivityManager again, so state can change
            // between the two calls.
            if (isUsingMobileNetwork(context)) {
                return "cellular";
            } else {
                return "wlan";
            }
        } else { //无网络
            return "no network";
        }
    }

    public static String getIp() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) AppWrapper.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // This legacy per-type NetworkInfo is used only later, to decide whether the Wi-Fi address
        // step is tried.
        NetworkInfo wifiInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // VPN addresses win over all others; getVpnIp returns null when no tun0/ppp0 address is
        // found, which isEmpty treats as missing.
        String ipAddress = getVpnIp();
        if (!TextUtils.isEmpty(ipAddress)) {
            YLog.i(TAG, "getIp : " + ipAddress + " type is vpn");
            return ipAddress;
        }
        // Second source: the first IPv4 address on eth0, or "" when there is none.
        ipAddress = getLocalIpAddress();
        if (!TextUtils.isEmpty(ipAddress)) {
            YLog.i(TAG, "getIp : " + ipAddress + " type is local");
            return ipAddress;
        }

        // The Wi-Fi address is used only if the legacy Wi-Fi NetworkInfo reports it available and
        // connected, and only if getWifiIP returns a non-empty string.
        if (wifiInfo != null && wifiInfo.isAvailable() && wifiInfo.isConnected()) {
            String wifiIp = getWifiIP();
            YLog.i(TAG, "getIp : " + wifiIp + " type is wifi");
            if (!TextUtils.isEmpty(wifiIp)) {
                ipAddress = wifiIp;
            }
        }
        // Last resort: the first IPv4 address on any up, non-virtual interface. The result is ""
        // rather than null when every source fails.
        if (TextUtils.isEmpty(ipAddress)) {
            ipAddress = getOtherAddress();
            YLog.i(TAG, "getIp : " + ipAddress + " type is other");
        }
        return ipAddress;
    }


    public static String getVpnIp() {
        // List all network interfaces
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces != null) {
                for (NetworkInterface intf : Collections.list(interfaces)) {
                    // Interfaces that are down or have no addresses are skipped; the size check
                    // means the interface reports at least one address before nextElement is
                    // called below.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    // A) Skip network loopback
                    if (intf.isLoopback())
                        continue;
                    // B) Only take VPN interfaces
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        NetworkInterface networkInterface = intf;
                        // Only the first enumerated address is examined; if it is IPv6 link-local
                        // (fe80::) the whole interface is skipped, not just that address.
                        InetAddress inetAddress = networkInterface.getInetAddresses().nextElement();
                        String ipAddress = inetAddress.getHostAddress().toString();
                        if (ipAddress.startsWith("fe80::")) continue;
                        return ipAddress;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including one from nextElement, ends the scan and leads to null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getWifiIP() {
        WifiManager wifiManager = (WifiManager) AppWrapper.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // WifiInfo packs the IPv4 address into an int, low byte first; 0 means no address has
            // been assigned yet.
            int ipAsInt = wifiInfo.getIpAddress();
            if (ipAsInt == 0) {
                YLog.e(TAG, "vm wifi is enabled, but get invalid ip");
            } else {
                String ip = int2ip(ipAsInt);
                YLog.e(TAG, "wifi ip is:" + ip);
                return ip;
            }
        } else {
            YLog.e(TAG, "vm wifi is disabled");
        }

        // Returns "" when Wi-Fi is off or no address is assigned, so callers must check for empty
        // rather than null.
        return "";
    }

    private static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                // Matches the interface by display name, so only an adapter named exactly eth0 is
                // considered.
                if ("eth0".equals(intf.getDisplayName())) {
                    Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // The address must be non-loopback IPv4 on an up, non-virtual interface;
                        // the first match is returned and IPv6 addresses are passed over.
                        if (!inetAddress.isLoopbackAddress() && intf.isUp()
                                && !intf.isVirtual()
                                && inetAddress instanceof Inet4Address) {
                            String ipaddress = inetAddress.getHostAddress()
                                    .toString();
                            YLog.e(TAG, "IPV4 is :" + ipaddress);
                            return ipaddress;
                        }
                    }
                }

            }
        } catch (SocketException ex) {
            YLog.e("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }

    private static String getOtherAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            // Same filter as getLocalIpAddress but across every interface, in the order the system
            // enumerates them, so the first qualifying interface wins.
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && intf.isUp()
                            && !intf.isVirtual()
                            && inetAddress instanceof Inet4Address) {
                        String ipaddress = inetAddress.getHostAddress()
                                .toString();
                        YLog.e(TAG, "IPV4 is :" + ipaddress);
                        return ipaddress;
                    }
                }

            }
        } catch (Exception ex) {
            YLog.e("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }

    public static String getDNS() {
        WifiManager wifiManager = (WifiManager) AppWrapper.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The default is kept when Wi-Fi is on but DHCP reports dns1 as 0, for example when Wi-Fi
        // is enabled but not connected.
        String dns = "8.8.8.8";
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null && dhcpInfo.dns1 != 0) {
                dns = int2ip(dhcpInfo.dns1);
                YLog.i(TAG, "vm wifi dns1 is :" + dns);
            }
        } else {
            YLog.i(TAG, "vm wifi disable !");
            // With Wi-Fi off, the system property net.dns1 is read; the same default is passed
            // through in case the property or its reflective read fails.
            dns = getSystemProperties("net.dns1", "8.8.8.8");
            YLog.i(TAG, "net.dns1 :" + dns);
        }
        return dns;
    }

    public static String getExDNS() {
        WifiManager wifiManager = (WifiManager) AppWrapper.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Same scheme as getDNS, using the secondary DHCP server dns2, the net.dns2 property and a
        // different default.
        String exDns = "8.8.4.4";
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null && dhcpInfo.dns2 != 0) {
                exDns = int2ip(dhcpInfo.dns2);
                YLog.i(TAG, "vm wifi dns2 is :" + exDns);
            }
        } else {
            YLog.i(TAG, "vm wifi disable !");
            exDns = getSystemProperties("net.dns2", "8.8.4.4");
            YLog.i(TAG, "net.dns2 :" + exDns);
        }
        return exDns;
    }

    public static String getNetMask() {
        WifiManager wifiManager = (WifiManager) AppWrapper.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String netMask = "";
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // The netmask comes only from Wi-Fi DHCP; there is no property fallback, so "" is
            // returned when Wi-Fi is off or the mask is 0.
            if (dhcpInfo != null && dhcpInfo.netmask != 0) {
                netMask = int2ip(dhcpInfo.netmask);
                YLog.i(TAG, "vm wifi netmask is :" + netMask);
            }
        } else {
            YLog.i(TAG, "vm wifi disable ! getNetMask error");
        }
        return netMask;
    }

    public static String getMacAddress() {
        // The lookup in MacAddressUtil runs only while the cached value is empty; once it returns
        // a non-empty value, later calls reuse that value.
        if (TextUtils.isEmpty(macAddress)) {
            macAddress = MacAddressUtil.getMacAddress();
        }
        YLog.i(TAG, "getMacAddress : " + macAddress);
        return macAddress;
    }

    private static String int2ip(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

    private static final String getSystemProperties(String property,
                                                    String defaultValue) {
        String value = defaultValue;
        try {
            // SystemProperties is a hidden platform class, so its get(String, String) is reached
            // by reflection and invoked as a static method with a null receiver.
            Class<?> t = Class.forName("android.os.SystemProperties");
            Method method = t.getMethod("get",
                    new Class<?>[]{String.class, String.class});
            value = (String) method.invoke(null, new Object[]{property,
                    defaultValue});
        } catch (Exception e) {
            // If the class is missing, the method is inaccessible or invocation fails, the
            // caller's default is returned unchanged.
            YLog.e(TAG, "Exception while getting system property: ", e);
        }
        return value;
    }

    private static boolean isMobileType(int type) {
        // Only the five legacy TYPE_MOBILE* constants count as mobile; TYPE_WIFI, TYPE_ETHERNET
        // and every other type give false.
        if (type == ConnectivityManager.TYPE_MOBILE
                || type == ConnectivityManager.TYPE_MOBILE_DUN
                || type == ConnectivityManager.TYPE_MOBILE_HIPRI
                || type == ConnectivityManager.TYPE_MOBILE_MMS
                || type == ConnectivityManager.TYPE_MOBILE_SUPL) {
            return true;
        }
        return false;
    }
}
