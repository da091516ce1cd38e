/*
 * Static helpers that read device facts from Build, system files, locale, display, storage and
 * network interfaces, mostly returning strings for reporting and logging. The only shared state is
 * the public, non-final vendor name fields, which the vendor checks match against. Several methods
 * reach the application context or resources through AppWrapper. Most lookups catch their own
 * failures and fall back to null, an empty string, 1 or a partly filled result instead of
 * throwing, while the hashing helper rethrows its checked exceptions as RuntimeException.
 */
package com.lanvilio.ylservice.utils;

import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.thread.Job;
import com.lanvilio.base.thread.ThreadPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    private final static String TAG = "DeviceUtils";

    /**
     * Lowercase substrings matched against the lowercased Build.MANUFACTURER; they are public and
     * non-final, so reassigning one changes what the matching vendor check accepts.
     */
    public static String HUAWEI = "huawei";
    public static String XIAOMI = "xiaomi";
    public static String VIVO = "vivo";

    /**
     * Substring rather than equality match, so a manufacturer string that merely contains the
     * vendor name still counts; each call also logs the raw manufacturer.
     */
    public static boolean isHuaWei() {
        String vendor = Build.MANUFACTURER;
        YLog.i(TAG, "vendor:" + vendor);
        if (vendor.toLowerCase().contains(HUAWEI)) {
            return true;
        }
        return false;
    }

    public static boolean isXiaoMi() {
        String vendor = Build.MANUFACTURER;
        YLog.i(TAG, "vendor:" + vendor);
        if (vendor.toLowerCase().contains(XIAOMI)) {
            return true;
        }
        return false;
    }

    public static boolean isVivo() {
        String vendor = Build.MANUFACTURER;
        YLog.i(TAG, "vendor:" + vendor);
        if (vendor.toLowerCase().contains(VIVO)) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the UTF-8 bytes of inStr with MD5 and returns 32 lowercase hex characters; both
     * checked exceptions are rethrown unchecked, and a null inStr fails with NullPointerException
     * at getBytes.
     */
    public static String createMd5Code(String inStr){
        MessageDigest md5 = null;
        try{
            md5 = MessageDigest.getInstance("MD5");
        }catch (NoSuchAlgorithmException e){
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        byte[] byteArray = null;
        try {
            byteArray = inStr.getBytes("UTF-8");
        }catch(UnsupportedEncodingException e){
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer(md5Bytes.length * 2);
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns the signed byte into 0..255, e.g. byte -1 becomes 255 and
            // prints as ff instead of ffffffff.
            int val = ((int) md5Bytes[i]) & 0xff;
            // Values below 16 print as a single hex digit, so a leading zero keeps every byte at
            // two characters, e.g. 10 becomes 0a.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    public static String getDeviceType() {
        return Build.BRAND + "/" + Build.MODEL;
    }

    public static String getDeviceBuildVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * Reads only the first line of /proc/cpuinfo and returns the text after its first colon and
     * the whitespace that follows; the split limit of 2 keeps any later colons in the value, e.g.
     * "name : A: B" yields "A: B". I/O errors print a stack trace and give null.
     */
    public static String getCpuName() {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader("/proc/cpuinfo");
            br = new BufferedReader(fr);
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            for (int i = 0; i < array.length; i++) {
            }
            return array[1];

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static boolean beforeVersion7() {
        return true;
    }

    /**
     * Appends app version name and code, OS release and SDK level, manufacturer and model, one per
     * line with a blank line at the end, and returns the same builder so calls can chain; a
     * NameNotFoundException from the package lookup leaves the builder unchanged.
     */
    public static StringBuilder dumpPhoneInfo(StringBuilder builde) {

        PackageInfo pi;
        try {
            pi = AppWrapper.getApp().getPackageManager().getPackageInfo(AppWrapper.getApp().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi == null) {
                YLog.i(TAG, "pi is null");
            }
            builde.append("App Version: "+pi.versionName+"_"+pi.versionCode);
            builde.append("\n");
            builde.append("OS Version: "+ Build.VERSION.RELEASE+ "_"+Build.VERSION.SDK_INT);
            builde.append("\n");
            builde.append("Vendor: "+Build.MANUFACTURER);
            builde.append("\n");
            builde.append("Model: "+Build.MODEL);
            builde.append("\n");
            builde.append("\n");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return builde;
    }

    /**
     * Maps the default locale to a short code: Chinese becomes zh_CN for country CN and zh_TW for
     * every other country, a fixed set of languages pass through as their bare code, and anything
     * else falls back to en, e.g. zh with HK gives zh_TW and ko gives en.
     */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equals(language)) {
            if ("CN".equals(country)) {
                return "zh_CN";
            } else {
                return "zh_TW";
            }
        } else if ("en".equals(language)) {
            return "en";
        } else if ("es".equals(language)) {
            return "es";
        } else if ("pl".equals(language)) {
            return "pl";
        } else if ("pt".equals(language)) {
            return "pt";
        } else if ("ru".equals(language)) {
            return "ru";
        } else if ("tr".equals(language)) {
            return "tr";
        } else if ("it".equals(language)) {
            return "it";
        } else if ("fr".equals(language)) {
            return "fr";
        } else if ("de".equals(language)) {
            return "de";
        } else if ("ja".equals(language)) {
            return "ja";
        } else if ("nl".equals(language)) {
            return "nl";
        }

        return "en";
    }

    /**
     * Posting to ThreadPool keeps the synchronous Instrumentation key injection off the calling
     * thread, since Instrumentation rejects that call on the main thread; any exception is caught
     * and printed, and finish does nothing.
     */
    public static void performClick(final int keyCode) {
        ThreadPool.post(new Job<Object>("performClick") {
            @Override
            public Object run() {
                try {
                    // If the injection throws, endTrack is skipped for that run.
                    PerformanceTrack.startTrack("performClick");
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                    PerformanceTrack.endTrack("performClick");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void finish(Object o) {

            }
        });
    }

    /**
     * True only when the running SDK level is strictly below checkVersion, e.g. SDK 23 with
     * checkVersion 24 gives true, while 24 with 24 gives false.
     */
    public static boolean beforeVersion(int checkVersion) {
        return Build.VERSION.SDK_INT < checkVersion;
    }

    /**
     * Uses the context's configuration locale rather than the default locale; a null context gives
     * false, otherwise the language code must end with zh.
     */
    public static boolean isZh(Context context) {
        if(context == null){
            return false;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts entries under /sys/devices/system/cpu whose whole name is cpu followed by digits, so
     * cpu0 to cpu7 give 8 while cpufreq or cpuidle are excluded; a missing directory, a null
     * listing or any exception yields 1.
     */
    public static int getCPUKernalNumbers() {
        try {
            File dir = new File("/sys/devices/system/cpu");
            if (!dir.isDirectory()) {
                return 1;
            }
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    Pattern pattern = Pattern.compile("cpu(\\d+)");
                    Matcher matcher = pattern.matcher(name);
                    if (matcher.matches()) {
                        return true;
                    }
                    return false;
                }
            });
            if (files != null) {
                return files.length;
            }
            return 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Height comes before width, e.g. 2340*1080 for a display reporting 1080 pixels wide and 2340
     * tall in the current orientation.
     */
    public static String getScreenResolution() {
        DisplayMetrics dm = AppWrapper.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        return height+"*"+width;
    }

    public static String getDeviceName(){
        YLog.i(TAG, "getDeviceName: "+Build.DEVICE);
        return Build.DEVICE; //设备在工业层的名称
    }

    /**
     * Total size of the data partition formatted for display; any exception leaves the result
     * null, which is logged and returned.
     */
    public static String getRomSpace() {//获取总存储空间的大小
        String totalStr = null;
        try{
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both values are widened to long before multiplying to avoid int overflow, e.g.
            // 4096-byte blocks times 1048576 blocks is 2^32, which an int cannot hold.
            long blockSize = (long) stat.getBlockSize();
            long totalBlocks = (long) stat.getBlockCount();
            totalStr = Formatter.formatFileSize(AppWrapper.getApp(), blockSize * totalBlocks);
        }catch (Exception e){
            e.printStackTrace();
        }
        YLog.i(TAG, "getRomSpaceInfo: totalStr="+totalStr);
        return totalStr;
    }

    /**
     * Lists supported ABIs joined by commas; SDK 21 and later use SUPPORTED_ABIS, older builds use
     * the primary and secondary ABI fields.
     */
    public static String getClientArch(){
        StringBuilder versionInfo = new StringBuilder();
        try {
            String[] cpus;
            if(Build.VERSION.SDK_INT>=21){
                cpus = Build.SUPPORTED_ABIS;
            }else{
                cpus = new String[2];
                cpus[0] = Build.CPU_ABI;
                cpus[1] = Build.CPU_ABI2;
            }
            for(String cpu:cpus){
                versionInfo.append(cpu);
                versionInfo.append(',');
            }
            // Drops the comma appended after the last ABI; the emptiness check avoids deleting
            // from an empty builder when no ABIs were listed.
            if(!TextUtils.isEmpty(versionInfo.toString())){
                versionInfo.deleteCharAt(versionInfo.length()-1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        YLog.i(TAG,"getClientArch: "+versionInfo.toString());
        return versionInfo.toString();
    }

    /**
     * Returns the first non-loopback IPv6 address in interface enumeration order, which may be a
     * scoped link-local address carrying a % suffix; no match or any exception gives an empty
     * string.
     */
    public static String getLocalIPv6(){
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet6Address)) {
                        YLog.i(TAG, "getLocalIpV6: ipv6="+inetAddress.getHostAddress());
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
