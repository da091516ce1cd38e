/*
 * Parses version strings shaped like "10.11.0-ga.1+suffix" into the six key fields of
 * YtmsService.VersionInfo and decides whether one parsed version should replace another.
 * isNeedUpdate expects two objects built by getVersionInfo. It compares the numeric parts with
 * versionCompare and checks the local channel against the configured upgrade channel with
 * channelCompare. Both compare helpers rank the words ga, rc, beta and alpha above any ordinary
 * number.
 */
package com.lanvilio.ylservice.ytms;

import android.text.TextUtils;

import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.settings.UpgradeChannel;

public class VersionHelper {

    /**
     * Lowercases the input, splits off the text after '+' into key6 ("default" when there is no
     * '+'), then splits the rest at '-' into dotted numbers (key1 to key3) and a dotted channel
     * (key4, key5); for example "10.11.0-GA.1+x" gives 10, 11, 0, ga, 1, x. Null or empty input
     * returns the VersionInfo untouched.
     */
    public static YtmsService.VersionInfo getVersionInfo(String rawInfo) {
        YtmsService.VersionInfo versionInfo = new YtmsService.VersionInfo();
        if (!TextUtils.isEmpty(rawInfo)) {
            rawInfo = rawInfo.toLowerCase();
            //00 基础信息
            String info = rawInfo;

            //01 分离key6
            if (rawInfo.contains("+")) {
                //10.11.0.1-ga.1+suffix
                String[] infoSplit = rawInfo.split("\\+");
                if (infoSplit.length > 1) {
                    // With a trailing '+' such as "10.11.0+", split drops the empty tail and
                    // leaves one element, so key6 keeps whatever VersionInfo starts with.
                    versionInfo.key6 = TextUtils.isEmpty(infoSplit[1]) ? "" : infoSplit[1];
                }

                info = infoSplit[0];
            } else {
                versionInfo.key6 = "default";
            }

            //02 提取信息
            if (info.contains("-")) {
                //10.11.0-ga.1

                String[] split = info.split("-");
                // Text like "10.11.0-" splits into one element, so none of key1 to key5 is
                // assigned.
                if (split.length > 1) {
                    String[] numbersArr = split[0].split("\\.");

                    String[] channelArr = split[1].split("\\.");

                    versionInfo.key1 = numbersArr.length > 0 ? numbersArr[0] : "0";
                    versionInfo.key2 = numbersArr.length > 1 ? numbersArr[1] : "0";
                    versionInfo.key3 = numbersArr.length > 2 ? numbersArr[2] : "0";

                    versionInfo.key4 = channelArr.length > 0 ? channelArr[0] : "ga";
                    versionInfo.key5 = channelArr.length > 1 ? channelArr[1] : "0";
                }
            } else {
                //10.11.0

                String[] split = info.split("\\.");
                // Missing parts default to "0", so "10.11" gives key3 "0"; key4 is forced to "ga"
                // and key5 is left unassigned on this path.
                versionInfo.key1 = split.length > 0 ? split[0] : "0";
                versionInfo.key2 = split.length > 1 ? split[1] : "0";
                versionInfo.key3 = split.length > 2 ? split[2] : "0";

                versionInfo.key4 = "ga";
            }
        }

        return versionInfo;
    }

    /**
     * A key6 mismatch returns false first. Otherwise the local channel must pass the floor for the
     * configured channel, and then the first non-zero comparison of key1, key2, key3 and key5
     * decides. A positive result (local value larger) gives true and a negative one gives false;
     * if all are equal the result is false.
     */
    public static boolean isNeedUpdate(YtmsService.VersionInfo local, YtmsService.VersionInfo updateInfo) {
        if (!local.key6.equals(updateInfo.key6)) {
            return false;
        }
        UpgradeChannel updateChannel = ServiceManager.getSettingsService().getUpgradeChannel();

        int majorCompare = versionCompare(local.key1, updateInfo.key1);
        int minorCompare = versionCompare(local.key2, updateInfo.key2);
        int revisionCompare = versionCompare(local.key3, updateInfo.key3);
        int updateCompare = versionCompare(local.key5, updateInfo.key5);

        int channelCompare = 0;
        // FASTER requires at least alpha and STABLE at least beta. Any
        // other channel skips both channel checks.
        switch (updateChannel) {
            case FASTER:
                // Local "alpha" gives 0 and passes. A local channel that is an ordinary number,
                // such as "5", gives 5 minus (MAX_VALUE - 3), which is negative, so the method
                // returns false; any unrecognised word maps to 0 and is rejected the same way.
                channelCompare = channelCompare(local.key4, "alpha");
                if (channelCompare < 0) {
                    return false;
                }
                break;
            case STABLE:
                channelCompare = channelCompare(local.key4, "beta");
                if (channelCompare < 0) {
                    return false;
                }
                break;
            default:
                break;
        }

        // versionCompare returns local minus remote, so here a positive value means the local part
        // is the larger one.
        if (majorCompare > 0) {
            return true;
        } else if (majorCompare < 0) {
            return false;
        }

        if (minorCompare > 0) {
            return true;
        } else if (minorCompare < 0) {
            return false;
        }

        if (revisionCompare > 0) {
            return true;
        } else if (revisionCompare < 0) {
            return false;
        }

        if (updateCompare > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each side is parsed as an int. A side that fails to parse, including null, becomes MAX_VALUE
     * for ga, MAX_VALUE-1 for rc, MAX_VALUE-2 for beta, MAX_VALUE-3 for alpha and 0 for anything
     * else. For example, ("11","10") gives 1 and ("rc","ga") gives -1.
     */
    public static int versionCompare(String local, String remote) {
        int localValue;
        int remoteValue;
        try {
            localValue = Integer.valueOf(local);
        } catch (Exception e) {
            localValue = 0;
            if ("ga".equals(local)) {
                localValue = Integer.MAX_VALUE;
            } else if ("rc".equals(local)) {
                localValue = Integer.MAX_VALUE - 1;
            } else if ("beta".equals(local)) {
                localValue = Integer.MAX_VALUE - 2;
            } else if ("alpha".equals(local)) {
                localValue = Integer.MAX_VALUE - 3;
            }
        }
        try {
            remoteValue = Integer.valueOf(remote);
        } catch (Exception e) {
            remoteValue = 0;
            if ("ga".equals(remote)) {
                remoteValue = Integer.MAX_VALUE;
            } else if ("rc".equals(remote)) {
                remoteValue = Integer.MAX_VALUE - 1;
            } else if ("beta".equals(remote)) {
                remoteValue = Integer.MAX_VALUE - 2;
            } else if ("alpha".equals(remote)) {
                remoteValue = Integer.MAX_VALUE - 3;
            }
        }
        return localValue - remoteValue;
    }

    /**
     * Compares two channels by rank (ga > rc > beta > alpha > other); an empty remote counts as ga.
     *
     * @param local  ga|rc|beta|alpha or a number
     * @param remote ga|rc|beta|alpha or a number
     * @return difference of the ranks
     */
    public static int channelCompare(String local, String remote) {
        // Unlike versionCompare, an empty remote makes a non-numeric local count as ga too, so
        // ("alpha","") gives 0. A numeric local such as "3" against an empty remote gives 3 minus
        // MAX_VALUE, which is negative.
        int localValue;
        int remoteValue;
        try {
            localValue = Integer.valueOf(local);
        } catch (Exception e) {
            localValue = 0;
            if ("ga".equals(local) || TextUtils.isEmpty(remote)) {
                localValue = Integer.MAX_VALUE;
            } else if ("rc".equals(local)) {
                localValue = Integer.MAX_VALUE - 1;
            } else if ("beta".equals(local)) {
                localValue = Integer.MAX_VALUE - 2;
            } else if ("alpha".equals(local)) {
                localValue = Integer.MAX_VALUE - 3;
            }
        }
        try {
            remoteValue = Integer.valueOf(remote);
        } catch (Exception e) {
            remoteValue = 0;
            if ("ga".equals(remote) || TextUtils.isEmpty(remote)) {
                remoteValue = Integer.MAX_VALUE;
            } else if ("rc".equals(remote)) {
                remoteValue = Integer.MAX_VALUE - 1;
            } else if ("beta".equals(remote)) {
                remoteValue = Integer.MAX_VALUE - 2;
            } else if ("alpha".equals(remote)) {
                remoteValue = Integer.MAX_VALUE - 3;
            }
        }
        return localValue - remoteValue;
    }
}
