/*
 * Holds one device's audio settings and picks the entry whose type matches the running device's
 * type. load tries a JSON file under the given config directory first: the file text is parsed
 * into ConfigJson, and that object's extraSetting string is parsed again into AudioConfigJson,
 * whose list holds the candidate entries. If that path yields nothing, for any reason including no
 * matching type, an XML asset is read with a pull parser into a list of entries and searched the
 * same way. Both paths return the first entry whose type equals DeviceUtils.getDeviceType(), or
 * null when none match or the device type is empty.
 */
package com.lanvilio.ylservice.settings;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.PerformanceTrack;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DeviceAudioConfig implements Serializable {
    /**
     * Joined with JSON_DIR and the config directory in loadFromJson; for example cfgDir
     * "/data/cfg" gives "/data/cfg/ytmsConfig/audio_cfg.json" when the separator is "/".
     */
    public static final String JSON_FILE = "audio_cfg.json";
    public static final String JSON_DIR = "/ytmsConfig";

    private String type;
    private String version;
    private String tune;
    private boolean buildinAec;
    private boolean buildoutAec;
    private int audioSource;
    private int audioSamplerate;
    /**
     * On the XML path this comes from the first attribute of the device element, parsed as an int.
     */
    private int deviceId;

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTune() {
        return tune;
    }

    public void setTune(String tune) {
        this.tune = tune;
    }

    public boolean isBuildinAec() {
        return buildinAec;
    }

    public void setBuildinAec(boolean buildinAec) {
        this.buildinAec = buildinAec;
    }

    public boolean isBuildoutAec() {
        return buildoutAec;
    }

    public void setBuildoutAec(boolean buildoutAec) {
        this.buildoutAec = buildoutAec;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public int getAudioSamplerate() {
        return audioSamplerate;
    }

    public void setAudioSamplerate(int audioSamplerate) {
        this.audioSamplerate = audioSamplerate;
    }

    @Override
    public String toString() {
        return "DeviceAudioConfig{" +
                "type='" + type + '\'' +
                ", version='" + version + '\'' +
                ", tune='" + tune + '\'' +
                ", buildinAec=" + buildinAec +
                ", buildoutAec=" + buildoutAec +
                ", audioSource=" + audioSource +
                ", audioSamplerate=" + audioSamplerate +
                ", deviceId=" + deviceId +
                '}';
    }

    /**
     * Returns the JSON match when there is one, otherwise whatever loadFromXml returns, which may
     * be null, so callers must handle a null result.
     */
    static DeviceAudioConfig load(String deviceCfgDir){
        //load audio_cfg.json first
        DeviceAudioConfig audioConfigJson = loadFromJson(deviceCfgDir);
        // A JSON file that exists but has no entry for this device type also returns null, so the
        // XML asset is still tried in that case.
        if(null != audioConfigJson){
            return audioConfigJson;
        }

        //audio_cfg.json is null, load audio_cfg.xml
        return loadFromXml();
    }

    static DeviceAudioConfig loadFromJson(String cfgDir){
        String jsonFilePath = cfgDir + JSON_DIR + File.separator +JSON_FILE;
        File jsonFile = new File(jsonFilePath);
        // A missing file is a normal case, not an error; it sends load on to the XML fallback.
        if(!jsonFile.exists()){
            return null;
        }

        String audioConfigJson = FileUtils.getFileContent(jsonFile);
        YLog.i("SettingsService", "audioConfigJson " + audioConfigJson);
        // Empty or unreadable content is logged and treated like a missing file.
        if(TextUtils.isEmpty(audioConfigJson)){
            YLog.i("SettingsService","loadFromJson break json is null!");
            return null;
        }

        // The outer JSON is only an envelope; its extraSetting field carries the audio entries as
        // a JSON string of its own.
        ConfigJson configObj = YSonUtil.convertJson2Model(audioConfigJson,ConfigJson.class);
        if(null == configObj){
            YLog.i("SettingsService","loadFromJson break configObj is null!");
            return null;
        }

        // Second parse: extraSetting is JSON text holding a "config" array of DeviceAudioConfig
        // objects.
        AudioConfigJson audioJson = YSonUtil.convertJson2Model(configObj.extraSetting,AudioConfigJson.class );
        String deviceType = DeviceUtils.getDeviceType();
        // Any empty link in the chain, whether the device type, the parsed wrapper or its list,
        // ends the JSON path with null.
        if(TextUtils.isEmpty(deviceType) || null == audioJson || null == audioJson.getConfig()){
            YLog.i("SettingsService","loadFromJson break audioConfigJson is null!");
            return null;
        }

        DeviceAudioConfig audioCfg = null;
        // Null entries are skipped and the first entry with an equal type wins, so later
        // duplicates of the same type are ignored.
        for(DeviceAudioConfig item :audioJson.getConfig()){
            if(null != item && deviceType.equals(item.getType())){
                audioCfg = item;
                break;
            }
        }
        // Still null here when no entry's type matched.
        return audioCfg;
    }

    /**
     * Reads the bundled XML asset, builds one DeviceAudioConfig per device element, then picks by
     * device type.
     */
    static DeviceAudioConfig loadFromXml() {
        // Paired with endTrack in the finally block, so tracking ends on every exit, including the
        // early returns inside the try.
        PerformanceTrack.startTrack("loadFromXml");
        InputStream is = null;
        try {
            is = AppWrapper.getApp().getAssets().open("audio/audio_cfg.xml");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(is, "UTF-8");

            // The loop walks parser events until END_DOCUMENT, advancing with next() at the bottom
            // of each pass.
            int eventType = xpp.getEventType();
            // Current device being filled; child tags must appear inside a device element, because
            // with audioCfg null the setter call throws and the generic catch below makes the
            // whole call return null.
            DeviceAudioConfig audioCfg = null;
            List<DeviceAudioConfig> audioConfigs = new ArrayList<>();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("device".equals(xpp.getName())) {
                            audioCfg = new DeviceAudioConfig();
                            // Uses the first attribute by position, not by name; a non-numeric
                            // value throws NumberFormatException, which is caught below and yields
                            // null.
                            audioCfg.setDeviceId(Integer.parseInt(xpp.getAttributeValue(0)));
                        } else if ("type".equals(xpp.getName())) {
                            // nextText() reads the element's text and leaves the parser on its end
                            // tag, so the following next() moves past the child element.
                            audioCfg.setType(xpp.nextText());
                        } else if ("version".equals(xpp.getName())) {
                            audioCfg.setVersion(xpp.nextText());
                        } else if ("tune".equals(xpp.getName())) {
                            audioCfg.setTune(xpp.nextText());
                        } else if ("buildin_aec".equals(xpp.getName())) {
                            // Boolean.parseBoolean gives true only for "true" in any case; any
                            // other text, such as "1" or "yes", gives false.
                            audioCfg.setBuildinAec(Boolean.parseBoolean(xpp.nextText()));
                        } else if ("buildout_aec".equals(xpp.getName())) {
                            audioCfg.setBuildoutAec(Boolean.parseBoolean(xpp.nextText()));
                        } else if ("audio_source".equals(xpp.getName())) {
                            // Integer.parseInt throws on blank or non-numeric text, which aborts
                            // the whole parse and returns null.
                            audioCfg.setAudioSource(Integer.parseInt(xpp.nextText()));
                        } else if ("audio_samplerate".equals(xpp.getName())) {
                            audioCfg.setAudioSamplerate(Integer.parseInt(xpp.nextText()));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("device".equals(xpp.getName())) {
                            // An entry is added only when its closing device tag is reached;
                            // resetting to null marks that no device is open.
                            audioConfigs.add(audioCfg);
                            audioCfg = null;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }

            // Type matching happens only after the whole file is parsed, so a parse error anywhere
            // in the file loses every entry.
            String deviceType = DeviceUtils.getDeviceType();
            if (TextUtils.isEmpty(deviceType)) {
                return null;
            }
            // As in the JSON path, the first entry with an equal type wins.
            for (DeviceAudioConfig item : audioConfigs) {
                if(null != item && deviceType.equals(item.getType())){
                    return item;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            YLog.e("SettingsService", "loadFromXml " + e.getLocalizedMessage());
        } catch (Exception e) {
            e.printStackTrace();
            YLog.e("SettingsService", "loadFromXml " + e.getLocalizedMessage());
        } finally {
            PerformanceTrack.endTrack("loadFromXml");
            // The asset stream is closed here on success, early return and failure alike; a failed
            // close is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached after an exception or when no parsed entry matched the device type.
        return null;
    }

    /**
     * Target type for the second JSON parse; it only carries the list of per-device entries found
     * in extraSetting.
     */
    public class AudioConfigJson implements  Serializable{
        private ArrayList<DeviceAudioConfig> config;

        public ArrayList<DeviceAudioConfig> getConfig() {
            return config;
        }

        public void setConfig(ArrayList<DeviceAudioConfig> config) {
            this.config = config;
        }
    }

    /**
     * Target type for the outer JSON parse; of its fields, only extraSetting is read in this
     * class, the rest are just carried along.
     */
    public class ConfigJson implements  Serializable{
        private String fileName;
        private String fileId;
        private String fileRemark;
        private String extraSetting;
        private String pushUpdateChannelFlag;
        private String pushYmsHostAddressFlag;
        private String pushCloudHostAddressFlag;
        private String pushOutboundAddressFlag;
        private String pushCloudVideoHotlineFlag;
        private String pushYtmsHostFlag;
        private String pushVideoQualityFlag;

        public String getExtraSetting() {
            return extraSetting;
        }

        public void setExtraSetting(String extraSetting) {
            this.extraSetting = extraSetting;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileRemark() {
            return fileRemark;
        }

        public void setFileRemark(String fileRemark) {
            this.fileRemark = fileRemark;
        }

        public String getPushCloudHostAddressFlag() {
            return pushCloudHostAddressFlag;
        }

        public void setPushCloudHostAddressFlag(String pushCloudHostAddressFlag) {
            this.pushCloudHostAddressFlag = pushCloudHostAddressFlag;
        }

        public String getPushCloudVideoHotlineFlag() {
            return pushCloudVideoHotlineFlag;
        }

        public void setPushCloudVideoHotlineFlag(String pushCloudVideoHotlineFlag) {
            this.pushCloudVideoHotlineFlag = pushCloudVideoHotlineFlag;
        }

        public String getPushOutboundAddressFlag() {
            return pushOutboundAddressFlag;
        }

        public void setPushOutboundAddressFlag(String pushOutboundAddressFlag) {
            this.pushOutboundAddressFlag = pushOutboundAddressFlag;
        }

        public String getPushUpdateChannelFlag() {
            return pushUpdateChannelFlag;
        }

        public void setPushUpdateChannelFlag(String pushUpdateChannelFlag) {
            this.pushUpdateChannelFlag = pushUpdateChannelFlag;
        }

        public String getPushVideoQualityFlag() {
            return pushVideoQualityFlag;
        }

        public void setPushVideoQualityFlag(String pushVideoQualityFlag) {
            this.pushVideoQualityFlag = pushVideoQualityFlag;
        }

        public String getPushYmsHostAddressFlag() {
            return pushYmsHostAddressFlag;
        }

        public void setPushYmsHostAddressFlag(String pushYmsHostAddressFlag) {
            this.pushYmsHostAddressFlag = pushYmsHostAddressFlag;
        }

        public String getPushYtmsHostFlag() {
            return pushYtmsHostFlag;
        }

        public void setPushYtmsHostFlag(String pushYtmsHostFlag) {
            this.pushYtmsHostFlag = pushYtmsHostFlag;
        }
    }

}
