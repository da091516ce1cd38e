/*
 * Takes a snapshot of a device as eight strings for addresses, hardware, display and host name,
 * plus one list each for speaker, mic and camera entries. YtmsOtherInfo holds one of these as its
 * device field, so its toString nests this class's output.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class YtmsDeviceInfo {
    final String ip;
    final String ipv6;
    final String wifiMAC;
    final String cpu;
    /**
     * Kept as a string like every other value here, so any unit or number format is whatever the
     * caller supplied.
     */
    final String memory;
    final String model;
    final String resolution;
    final String hostname;
    final ArrayList<YtmsSpeakerInfo> speaker;
    final ArrayList<YtmsMicInfo> mic;
    final ArrayList<YtmsCameraInfo> camera;

    public YtmsDeviceInfo(String ip,
                String ipv6,
                String wifiMAC,
                String cpu,
                String memory,
                String model,
                String resolution,
                String hostname,
                ArrayList<YtmsSpeakerInfo> speaker,
                ArrayList<YtmsMicInfo> mic,
                ArrayList<YtmsCameraInfo> camera) {
        this.ip = ip;
        this.ipv6 = ipv6;
        this.wifiMAC = wifiMAC;
        this.cpu = cpu;
        this.memory = memory;
        this.model = model;
        this.resolution = resolution;
        this.hostname = hostname;
        // The three lists are stored as passed, not copied, and may be null. If a list is null,
        // toString prints null in place of brackets.
        this.speaker = speaker;
        this.mic = mic;
        this.camera = camera;
    }

    public String getIp() {
        return ip;
    }
    public String getIpv6() {
        return ipv6;
    }
    public String getWifiMAC() {
        return wifiMAC;
    }
    public String getCpu() {
        return cpu;
    }
    public String getMemory() {
        return memory;
    }
    public String getModel() {
        return model;
    }
    public String getResolution() {
        return resolution;
    }
    public String getHostname() {
        return hostname;
    }
    public ArrayList<YtmsSpeakerInfo> getSpeaker() {
        return speaker;
    }
    public ArrayList<YtmsMicInfo> getMic() {
        return mic;
    }
    public ArrayList<YtmsCameraInfo> getCamera() {
        return camera;
    }
    /**
     * Lists print through ArrayList.toString. An empty list shows as speaker=[], and a non-empty
     * one shows each element's own toString inside the brackets, separated by commas.
     */
    public String toString() {
        return "YtmsDeviceInfo{ip=" + this.ip + ",ipv6=" + this.ipv6 + ",wifiMAC=" + this.wifiMAC + ",cpu=" + this.cpu + ",memory=" + this.memory + ",model=" + this.model + ",resolution=" + this.resolution + ",hostname=" + this.hostname + ",speaker=" + this.speaker + ",mic=" + this.mic + ",camera=" + this.camera + "}";
    }
}
