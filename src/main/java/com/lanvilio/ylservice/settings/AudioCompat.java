/*
 * Serializable data model for audio compatibility rules, filled from JSON by AudioCompatUtil.
 * Three ConditionGroups cover the audio source, system echo cancellation and the audio mode. Each
 * group holds a whitelist and a blacklist Condition. AudioCompatUtil checks the whitelist first,
 * so a device that matches both lists counts as supported.
 */
package com.lanvilio.ylservice.settings;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioCompat implements Serializable{

    private ConditionGroup audioSource;
    private ConditionGroup systemAEC;
    private ConditionGroup audioMode;

    public ConditionGroup getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(ConditionGroup audioSource) {
        this.audioSource = audioSource;
    }

    public ConditionGroup getSystemAEC() {
        return systemAEC;
    }

    public void setSystemAEC(ConditionGroup systemAEC) {
        this.systemAEC = systemAEC;
    }

    public ConditionGroup getAudioMode() {
        return audioMode;
    }

    public void setAudioMode(ConditionGroup audioMode) {
        this.audioMode = audioMode;
    }


    public static class ConditionGroup implements Serializable{

        /**
         * These fields are package-private, so AudioCompatUtil reads them directly. Either may be
         * null, which matchCondition treats as no match.
         */
        Condition whiteList;
        Condition blackList;

        public Condition getWhiteList() {
            return whiteList;
        }

        public void setWhiteList(Condition whiteList) {
            this.whiteList = whiteList;
        }

        public Condition getBlackList() {
            return blackList;
        }

        public void setBlackList(Condition blackList) {
            this.blackList = blackList;
        }
    }
    public static class Condition implements Serializable{

        /**
         * Holds a number marked with "+" or not. With "+" it matches values above the number;
         * otherwise it matches values below it, and any "-" is stripped first.
         */
        private String androidSdk;
        private String cpuNumber;
        /**
         * Matched by exact, case-sensitive equality: manufacturer against Build.MANUFACTURER, and
         * model against DeviceUtils.getDeviceType().
         */
        private ArrayList<String> manufacturer ;
        private ArrayList<String> model;

        public String getAndroidSdk() {
            return androidSdk;
        }

        public void setAndroidSdk(String androidSdk) {
            this.androidSdk = androidSdk;
        }

        public String getCpuNumber() {
            return cpuNumber;
        }

        public void setCpuNumber(String cpuNumber) {
            this.cpuNumber = cpuNumber;
        }

        public ArrayList<String> getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(ArrayList<String> manufacturer) {
            this.manufacturer = manufacturer;
        }

        public ArrayList<String> getModel() {
            return model;
        }

        public void setModel(ArrayList<String> model) {
            this.model = model;
        }

    }

}
