/*
 * Keeps the app's settings in two stores: most user and UI preferences go through
 * SharedPreferencesHelper, while ICE, RTN, SVC, log encryption and the network-stability
 * thresholds live in a KvSets store that initialize() opens. Flavor, custom id, version, default
 * login address and location are held only in memory, and flavor and custom id decide the defaults
 * of several getters, so they should be set before those getters are read. KvSets-backed methods
 * need initialize() to have run first, because mKvSetsManager is assigned nowhere else. Flag
 * setters write "1" or "0" and then push the change to the account or log service, and
 * updateYtmsSettingConfig repeats that push for keys changed elsewhere. The threshold getters
 * choose a KvSets key and a default from the current media type (1 audio, 0 video) and, for audio,
 * the codec reported in the call statistics.
 */
package com.lanvilio.ylservice.settings;

import android.text.TextUtils;

import com.vc.sdk.AudioCodecs;
import com.vc.sdk.KvSets;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.SharedPreferencesHelper;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.ylservice.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsService implements ISettingsService {
    public static final String TAG = "SettingsService";

    /**
     * These four dotted keys are stored in KvSets, not SharedPreferences, as the strings "1" or
     * "0"; updateYtmsSettingConfig switches on these exact strings, so renaming one also changes
     * which pushed key it reacts to.
     */
    public static final String KEY_AUTO_ICE = "network.ice_scheduler.enable";
    public static final String KEY_RTN = "network.rtn.enable";
    public static final String KEY_SVC_ENABLE = "meeting.codec.svc.enable";
    public static final String KEY_LOG_ENCRYPT = "log.encrypt.enable";

    /**
     * The upper-case keys from here on are SharedPreferences keys read and written through
     * mHelper.
     */
    public static final String KEY_MISSCALL_NUMBER = "MISSCALL_NUMBER";

    /**
     * KEY_GRUU backs setUUID and getUUID; KEY_LOCATION is only read, as the fallback in
     * getLocation.
     */
    public static final String KEY_GRUU = "GRUU";
    public static final String KEY_LOCATION = "LOCATION";

    public static final String KEY_LOGIN_SERVER = "LOGIN_SERVER";
    public static final String KEY_LOGIN_PROXY = "LOGIN_PROXY";
    public static final String KEY_LOGIN_PROXY_PORT = "LOGIN_PROXY_PORT";
    public static final String KEY_LOGIN_YMS = "LOGIN_YMS";
    public static final String KEY_TRAFFIC_REMIND = "TRAFFIC_REMIND";
    public static final String KEY_DEFAULT_OPEN_MIC = "DEFAULT_OPEN_MIC";
    public static final String KEY_DEFAULT_OPEN_CAMERA = "DEFAULT_OPEN_CAMERA";
    public static final String KEY_ENABLE_AUDIO_RECORD = "ENABLE_AUDIO_RECORD";
    public static final String KEY_ENABLE_AUDIO_PICK = "ENABLE_AUDIO_PICK";
    public static final String KEY_AUTO_HIDE_CONTRLBAR = "AUTO_HIDE_CONTRLBAR";
    public static final String KEY_NOICE_BLOCK = "NOICE_BLOCK";
    public static final String KEY_ONHOOK = "ONHOOK";
    public static final String KEY_VOLUMN = "VOLUMN";
    public static final String KEY_VIDEO_QUALITY = "VIDEO_QUALITY";
    public static final String KEY_UPGRADE_CHANNEL = "UPGRADE_CHANNEL";//自动升级通道。

    public static final String KEY_YTMS_SERVER_ADDRESS = "YTMS_SERVER_ADDRESS";//YTMS服务器地址

    public static final String KEY_WORK_DIR = "WORK_DIR";
    public static final String KEY_NICK_NAME = "NICK_NAME";
    public static final String KEY_AUDIO_CONFIGURATION_MD5 = "AUDIO_CONFIGURATION_MD5";//音频匹配配置完成的md5值

    public static final String KEY_H5_SERVER_ADDRESS = "h5_server_address"; // h5 服务器地址

    public static final String KEY_PROPERTY_TAG = "PROPERTY_TAG";
    public static final String KEY_FLAVOR = "FLAVOR";
    public static final String KEY_WEIXIN_APPID = "WEIXIN_APPID";
    public static final String KEY_LAST_ENTERPRISE_DOMAIN = "KEY_LAST_ENTERPRISE_DOMAIN";
    public static final String KEY_SERVICE_OWNERSHIP = "KEY_SERVICE_OWNERSHIP";
    public static final String KEY_SVC_RESOLUTION_FPS = "KEY_SVC_RESOLUTION_FPS";//SVC分辨率帧率设置
    public static final String KEY_SVC_RESOLUTION_AUTO = "KEY_SVC_RESOLUTION_AUTO";//SVC自适应分辨率设置

    public static final String KEY_SHOW_INNER_FEEDBACK_VIEW = "KEY_SHOW_INNER_FEEDBACK_VIEW";

    /**
     * Every netStability key is read with readI32 from KvSets, and each getter supplies its own
     * default when the key is absent, split into ARES, OPUS and other audio codecs, video, and
     * screen share.
     */
    public static final String KEY_AUDIO_ARES_MOS_TIPS_LIMIT = "netStability.adAresLimit_MosTipsLimit";
    public static final String KEY_AUDIO_OPUS_MOS_TIPS_LIMIT = "netStability.adOpusLimit_MosTipsLimit";
    public static final String KEY_AUDIO_OTHER_MOS_TIPS_LIMIT = "netStability.adOtherLimit_MosTipsLimit";

    public static final String KEY_AUDIO_ARES_MOS_ALWAYSHOW_LIMIT = "netStability.adAresLimit_MosAlwayShowLimit";
    public static final String KEY_AUDIO_OPUS_MOS_ALWAYSHOW_LIMIT = "netStability.adOpusLimit_MosAlwayShowLimit";
    public static final String KEY_AUDIO_OTHER_MOS_ALWAYSHOW_LIMIT = "netStability.adOtherLimit_MosAlwayShowLimit";

    public static final String KEY_VIDEO_AVERAGE_JITTER_LIMIT = "netStability.vdLimit_uAverageJitter";
    public static final String KEY_VIDEO_PACKET_LOSS_PERCENT_LIMIT = "netStability.vdLimit_uPacketLossPercent";

    public static final String KEY_AUDIO_ARES_SIGNAL_ONEBAR_LIMIT = "netStability.adAresLimit_nSignalOneBarLimit";
    public static final String KEY_AUDIO_OPUS_SIGNAL_ONEBAR_LIMIT = "netStability.adOpusLimit_nSignalOneBarLimit";
    public static final String KEY_AUDIO_OTHER_SIGNAL_ONEBAR_LIMIT = "netStability.adOtherLimit_nSignalOneBarLimit";

    public static final String KEY_AUDIO_ARES_SIGNAL_TWOBAR_LIMIT = "netStability.adAresLimit_nSignalTwoBarLimit";
    public static final String KEY_AUDIO_OPUS_SIGNAL_TWOBAR_LIMIT = "netStability.adOpusLimit_nSignalTwoBarLimit";
    public static final String KEY_AUDIO_OTHER_SIGNAL_TWOBAR_LIMIT = "netStability.adOtherLimit_nSignalTwoBarLimit";

    public static final String KEY_AUDIO_ARES_SIGNAL_THREEBAR_LIMIT = "netStability.adAresLimit_nSignalThreeBarLimit";
    public static final String KEY_AUDIO_OPUS_SIGNAL_THREEBAR_LIMIT = "netStability.adOpusLimit_nSignalThreeBarLimit";
    public static final String KEY_AUDIO_OTHER_SIGNAL_THREEBAR_LIMIT = "netStability.adOtherLimit_nSignalThreeBarLimit";

    public static final String KEY_VIDEO_SIGNAL_ONEBAR_LIMIT = "netStability.vdLimit_nSignalOneBarLimit";
    public static final String KEY_VIDEO_SIGNAL_TWOBAR_LIMIT = "netStability.vdLimit_nSignalTwoBarLimit";
    public static final String KEY_VIDEO_SIGNAL_THREEBAR_LIMIT = "netStability.vdLimit_nSignalThreeBarLimit";

    public static final String KEY_SHARE_SIGNAL_ONEBAR_LIMIT = "netStability.vdShareLimit_nSignalOneBarLimit";
    public static final String KEY_SHARE_SIGNAL_TWOBAR_LIMIT = "netStability.vdShareLimit_nSignalTwoBarLimit";
    public static final String KEY_SHARE_SIGNAL_THREEBAR_LIMIT = "netStability.vdShareLimit_nSignalThreeBarLimit";

    /**
     * Read by getEstablishStabilityTime and getShareStartStabilityTime, with defaults 4 and 5 when
     * the store has no value.
     */
    public static final String KEY_TALK_ESTABLISH_TIME = "netStability.TalkEstablishTime";
    public static final String KEY_SHARE_START_TIME = "netStability.ShareStartTime";

    /**
     * Held in memory only and returned by getYtmsVersion until setYtmsVersion replaces it.
     */
    private String mYtmsVersion = "1.0.0-alpha+develop";
    private SharedPreferencesHelper mHelper;
    /**
     * Not persisted and null until setDefaultLoginServerAddress runs; getLoginServerAddress falls
     * back to it when nothing is stored.
     */
    private String mDefaultLoginAddress;//默认登录服务器地址

    /**
     * Cache for the KEY_GRUU value, filled lazily by getUUID.
     */
    private String mUUID;

    /**
     * Both stay null until their setters run; a null never equals any of the literals compared
     * against it, so until then getters take their non-development defaults.
     */
    private String mFlavor;
    private String mCustomId;


    /**
     * Null until initialize() runs, so every KvSets-backed getter, setter and threshold method
     * would throw a NullPointerException if called earlier.
     */
    private KvSets mKvSetsManager;
    /**
     * Loaded once in the constructor and returned as is by getDeviceAudioConfig; a later
     * setWorkDir does not reload it.
     */
    private AudioCompat mDeviceAudioConfig;

    public SettingsService() {
        // mHelper must be assigned before the next step, because getWorkDir reads it to find the
        // directory the audio config is loaded from (the stored work dir, or the app files dir if
        // none is stored).
        mHelper = SharedPreferencesHelper.getInstance();

        //初始化音频配置数据
        mDeviceAudioConfig = AudioCompatUtil.load(getWorkDir());
    }

    @Override
    public void initialize() {
        // The store is created and opened on the app files directory, not on the configurable work
        // dir, so setWorkDir has no effect on where KvSets data lives.
        mKvSetsManager = KvSets.create();
        mKvSetsManager.open(AppWrapper.getApp().getFilesDir().getAbsolutePath());

        ServiceManager.getAccountService();
    }

    /**
     * Does nothing; the KvSets store stays open and mKvSetsManager keeps its reference.
     */
    @Override
    public void uninitialize() {

    }

    /**
     * Preferences are read only while the cached mUUID is null or empty, so a stored empty value
     * is read again on every call; each call logs the value it returns.
     */
    @Override
    public String getUUID() {
        if (TextUtils.isEmpty(mUUID)) {
            mUUID = mHelper.getString(KEY_GRUU, "");
        }
        YLog.i(TAG, "getUUID " + mUUID);
        return mUUID;
    }

    @Override
    public void setUUID(String uuid) {
        mHelper.putString(KEY_GRUU, uuid);
    }

    @Override
    public void setDefaultLoginServerAddress(String address) {
        mDefaultLoginAddress = address;
    }

    /**
     * The stored address wins when it is non-empty; when it is missing or stored as "" the default
     * is returned, and that is null if setDefaultLoginServerAddress was never called.
     */
    @Override
    public String getLoginServerAddress() {
        String address = mHelper.getString(KEY_LOGIN_SERVER, mDefaultLoginAddress);
        //优先使用之前用户保存的地址，没有的话用默认服务器地址
        return TextUtils.isEmpty(address) ? mDefaultLoginAddress : address;
    }

    @Override
    public void setLoginServerAddress(String address) {
        mHelper.putString(KEY_LOGIN_SERVER, address);
    }

    @Override
    public void setLoginProxyAddress(String address) {
        mHelper.putString(KEY_LOGIN_PROXY, address);
    }

    @Override
    public String getLoginProxyAddress() {
        return mHelper.getString(KEY_LOGIN_PROXY);
    }

    @Override
    public void setLoginYms(boolean enabled) {
        mHelper.putBoolean(KEY_LOGIN_YMS, enabled);
    }

    @Override
    public boolean isLoginYms() {
        return mHelper.getBoolean(KEY_LOGIN_YMS, false);
    }

    @Override
    public void setLoginProxyPort(int port) {
        mHelper.putInt(KEY_LOGIN_PROXY_PORT, port);
    }

    /**
     * Returns 0 when no port has been stored.
     */
    @Override
    public int getLoginProxyPort() {
        return mHelper.getInt(KEY_LOGIN_PROXY_PORT, 0);
    }

    /**
     * Traffic notice, default mic, default camera and noise block all default to true when never
     * stored.
     */
    @Override
    public boolean enableTrafficNotice() {
        return mHelper.getBoolean(KEY_TRAFFIC_REMIND, true);
    }

    @Override
    public void setTrafficNotice(boolean enable) {
        mHelper.putBoolean(KEY_TRAFFIC_REMIND, enable);
    }

    @Override
    public boolean isDefaultOpenMic() {
        return mHelper.getBoolean(KEY_DEFAULT_OPEN_MIC, true);
    }

    @Override
    public void setDefaultOpenMic(boolean enable) {
        mHelper.putBoolean(KEY_DEFAULT_OPEN_MIC, enable);
    }

    @Override
    public boolean isDefaultOpenCamera() {
        return mHelper.getBoolean(KEY_DEFAULT_OPEN_CAMERA, true);
    }

    @Override
    public void setDefaultOpenCamera(boolean enable) {
        mHelper.putBoolean(KEY_DEFAULT_OPEN_CAMERA, enable);
    }

    /**
     * Only the default depends on the custom id: false for "hook" or "yunce", true otherwise; a
     * stored value overrides it in both cases.
     */
    @Override
    public boolean isAutoHideContrlBar() {
        if ("hook".equals(mCustomId) || "yunce".equals(mCustomId)) {
            return mHelper.getBoolean(KEY_AUTO_HIDE_CONTRLBAR, false);
        }
        return mHelper.getBoolean(KEY_AUTO_HIDE_CONTRLBAR, true);
    }

    @Override
    public boolean setAutoHideContrlBar(boolean isHide) {
        return mHelper.putBoolean(KEY_AUTO_HIDE_CONTRLBAR, isHide);
    }

    @Override
    public boolean isNoiceBlock() {
        return mHelper.getBoolean(KEY_NOICE_BLOCK, true);
    }

    @Override
    public void setNoiceBlock(boolean isNoiceBlock) {
        mHelper.putBoolean(KEY_NOICE_BLOCK, isNoiceBlock);
    }

    /**
     * Returns 50 until a volume has been stored; the value is not range-checked on read or write.
     */
    @Override
    public int getVolumn() {
        return mHelper.getInt(KEY_VOLUMN, 50);
    }

    @Override
    public void setVolumn(int volumn) {
        mHelper.putInt(KEY_VOLUMN, volumn);
    }

    /**
     * The quality is stored as its enum ordinal, so reordering the VideoQuality constants changes
     * what existing stored values mean; any ordinal not matched here, for example one left by a
     * removed constant, falls back to SMOOTH, as does a missing key.
     */
    @Override
    public VideoQuality getVideoQuality() {
        int value = mHelper.getInt(KEY_VIDEO_QUALITY, VideoQuality.SMOOTH.ordinal());
        if (value == VideoQuality.SMOOTH.ordinal()) {
            return VideoQuality.SMOOTH;
        } else if (value == VideoQuality.HD.ordinal()) {
            return VideoQuality.HD;
        } else if (value == VideoQuality.AUTO.ordinal()) {
            return VideoQuality.AUTO;
        }
        return VideoQuality.SMOOTH;
    }

    @Override
    public void setVideoQuality(VideoQuality quality) {
        // Stores quality.ordinal(), so a null quality throws before anything is written.
        mHelper.putInt(KEY_VIDEO_QUALITY, quality.ordinal());
    }

    /**
     * A stored address always wins; only the default differs, with the test address used when the
     * custom id is "qa", "develop" or "yunce", or the flavor is "develop" or "hook".
     */
    @Override
    public String getYtmsServerAddress() {
        if ("qa".equals(mCustomId) || "develop".equals(mCustomId) ||
                "develop".equals(mFlavor) || "hook".equals(mFlavor) || "yunce".equals(mCustomId)) {
            return mHelper.getString(KEY_YTMS_SERVER_ADDRESS, "https://config-test.example");
        } else {
            return mHelper.getString(KEY_YTMS_SERVER_ADDRESS, "https://config.example");
        }
    }

    @Override
    public void setYtmsServeraddress(String address) {
        mHelper.putString(KEY_YTMS_SERVER_ADDRESS, address);
    }

    /**
     * Splits the stored comma-joined string, so a tag that itself contains a comma comes back as
     * two tags; String.split drops trailing empty parts, so "a,b,," gives [a, b], while an empty
     * or missing value gives a new empty list.
     */
    @Override
    public List<String> getPropertyTagList() {
        String tags = mHelper.getString(KEY_PROPERTY_TAG, "");
        if (!TextUtils.isEmpty(tags)) {
            List<String> list = new ArrayList<>();
            String tag[] = tags.split(",");
            for (String propertyTag : tag) {
                list.add(propertyTag);
            }
            return list;
        }
        return new ArrayList<>();
    }

    /**
     * Returns the raw comma-joined string exactly as savePropertyTagList stored it, or "" when
     * nothing is stored.
     */
    @Override
    public String getPropertyTagString() {
        return mHelper.getString(KEY_PROPERTY_TAG, "");
    }

    @Override
    public void savePropertyTagList(List<String> tags) {
        // Joins the tags with commas and no spaces, for example [a, b] becomes "a,b"; an empty
        // list stores "", which getPropertyTagList reads back as an empty list, and a null element
        // is appended as the text "null".
        StringBuffer tag = new StringBuffer();
        boolean bFirst = true;
        for (String s : tags) {
            if (bFirst) {
                tag.append(s);
                bFirst = false;
            } else {
                tag.append(",");
                tag.append(s);
            }
        }
        mHelper.putString(KEY_PROPERTY_TAG, tag.toString());
    }

    @Override
    public void setUpgradeChannel(UpgradeChannel channel) {
        // The channel is stored by its name, which getUpgradeChannel compares against each
        // constant's name.
        mHelper.putString(KEY_UPGRADE_CHANNEL, channel.getName());
    }

    /**
     * The default is INSIDERS for the "develop", "hook" or "alpha" flavor or the "qa" or "develop"
     * custom id, and STABLE otherwise; a stored name that matches none of the three channels
     * returns null, so callers must handle null.
     */
    @Override
    public UpgradeChannel getUpgradeChannel() {
        String channelName;
        if ("develop".equals(mFlavor) || "hook".equals(mFlavor) ||
                "alpha".equals(mFlavor) || "qa".equals(mCustomId) || "develop".equals(mCustomId)) {
            channelName = mHelper.getString(KEY_UPGRADE_CHANNEL, UpgradeChannel.INSIDERS.getName());
        } else {
            channelName = mHelper.getString(KEY_UPGRADE_CHANNEL, UpgradeChannel.STABLE.getName());
        }
        if (UpgradeChannel.STABLE.getName().equals(channelName)) {
            return UpgradeChannel.STABLE;
        } else if (UpgradeChannel.FASTER.getName().equals(channelName)) {
            return UpgradeChannel.FASTER;
        } else if (UpgradeChannel.INSIDERS.getName().equals(channelName)) {
            return UpgradeChannel.INSIDERS;
        } else {
            return null;
        }
    }

    @Override
    public void setWorkDir(String dir) {
        mHelper.putString(KEY_WORK_DIR, dir);
    }

    /**
     * Falls back to the app files directory when no work dir is stored; the constructor also
     * depends on this to load the audio config.
     */
    @Override
    public String getWorkDir() {
        return mHelper.getString(KEY_WORK_DIR, AppWrapper.getApp().getFilesDir().getAbsolutePath());
    }

    @Override
    public String getNickName() {
        return mHelper.getString(KEY_NICK_NAME, "");
    }

    @Override
    public void setNickName(String name) {
        mHelper.putString(KEY_NICK_NAME, name);
    }

    @Override
    public int getMissCallNumber() {
        return mHelper.getInt(KEY_MISSCALL_NUMBER, 0);
    }

    /**
     * Adds count to the stored value and then notifies the call-log service, for example stored 2
     * plus count 3 stores 5; a negative count lowers the value, and nothing clamps it at zero.
     */
    @Override
    public void addMissCallNumber(int count) {
        int n = mHelper.getInt(KEY_MISSCALL_NUMBER, 0);
        n = n + count;
        mHelper.putInt(KEY_MISSCALL_NUMBER, n);
        ServiceManager.getCallogService().notifyMissCallCountChange();
    }

    /**
     * Resets to 0 and sends the same notification as addMissCallNumber, so listeners refresh in
     * both cases.
     */
    @Override
    public void clearMissCallNumber() {
        mHelper.putInt(KEY_MISSCALL_NUMBER, 0);
        ServiceManager.getCallogService().notifyMissCallCountChange();
    }

    @Override
    public AudioCompat getDeviceAudioConfig() {
        return mDeviceAudioConfig;
    }

    /**
     * Writes "1" or "0" to KvSets, then asks the account service to re-apply its ICE profile;
     * unlike setRTN, no value is passed to the account service.
     */
    @Override
    public void setAutoIce(boolean isAutoIce) {
        mKvSetsManager.writeString(KEY_AUTO_ICE, isAutoIce == true ? "1" : "0");
        ServiceManager.getAccountService().setIceProfile();
    }

    @Override
    public void setRTN(boolean isRtnOpened) {
        mKvSetsManager.writeString(KEY_RTN, isRtnOpened == true ? "1" : "0");
        ServiceManager.getAccountService().setRTN(isRtnOpened);
    }

    /**
     * Any stored value other than exactly "1" reads as false; RTN defaults to off ("0") while auto
     * ICE below defaults to on ("1").
     */
    @Override
    public boolean isRTNOpened() {
        return "1".equals(mKvSetsManager.readString(KEY_RTN, "0"));
    }

    @Override
    public boolean isAutoIce() {
        return "1".equals(mKvSetsManager.readString(KEY_AUTO_ICE, "1"));
    }

    @Override
    public void setH5ServerAddressConfig(String address) {
        mHelper.putString(KEY_H5_SERVER_ADDRESS, address);
    }

    @Override
    public String getH5ServerAddressConfig() {
        return mHelper.getString(KEY_H5_SERVER_ADDRESS, "");
    }

    /**
     * For a stored address containing "/mobile" anywhere, the address is passed to
     * StringUtils.getUrlWithHttp unchanged; otherwise "/mobile" is appended first, so "h5.host"
     * becomes getUrlWithHttp("h5.host/mobile"); an empty or missing address returns null.
     */
    @Override
    public String getH5ServerAddressConfigWithHttp() {
        String address = mHelper.getString(KEY_H5_SERVER_ADDRESS);
        if (!TextUtils.isEmpty(address) && address.contains("/mobile")) {
            return StringUtils.getUrlWithHttp(address);
        }

        if (!TextUtils.isEmpty(address)) {
            return StringUtils.getUrlWithHttp(address + "/mobile");
        }
        return null;
    }

    /**
     * Flavor and custom id are kept in memory only and must be set again on each start before the
     * getters that branch on them are read.
     */
    @Override
    public String getFlavor() {
        return mFlavor;
    }

    @Override
    public void setFlavor(String flavor) {
        mFlavor = flavor;
    }

    @Override
    public boolean enableAudioRecord() {
        return mHelper.getBoolean(KEY_ENABLE_AUDIO_RECORD, false);
    }

    @Override
    public void setEnableAudioRecord(boolean enable) {
        mHelper.putBoolean(KEY_ENABLE_AUDIO_RECORD, enable);
    }

    @Override
    public boolean enableAudioPickComing() {
        return mHelper.getBoolean(KEY_ENABLE_AUDIO_PICK, false);
    }

    @Override
    public void setEnableAudioPickComing(boolean enable) {
        mHelper.putBoolean(KEY_ENABLE_AUDIO_PICK, enable);
    }

    /**
     * Stored as given and returned as "" when never set; nothing here computes or checks the
     * value.
     */
    @Override
    public void setAudioConfigMd5(String md5) {
        mHelper.putString(KEY_AUDIO_CONFIGURATION_MD5, md5);
    }

    @Override
    public String getAudioConfigMd5() {
        return mHelper.getString(KEY_AUDIO_CONFIGURATION_MD5, "");
    }

    @Override
    public void setYtmsVersion(String version) {
        mYtmsVersion = version;
    }

    @Override
    public String getYtmsVersion() {
        return mYtmsVersion;
    }

    @Override
    public void setCustomId(String customId) {
        mCustomId = customId;
    }

    @Override
    public String getCustomId() {
        return mCustomId;
    }

    /**
     * Read with readI32 from KvSets, with defaults 4 and 5 when the keys are absent.
     */
    @Override
    public int getEstablishStabilityTime() {
        return mKvSetsManager.readI32(KEY_TALK_ESTABLISH_TIME, 4);
    }

    @Override
    public int getShareStartStabilityTime() {
        return mKvSetsManager.readI32(KEY_SHARE_START_TIME, 5);
    }

    /**
     * The limit is 0 unless the media type is 1 (audio); for audio, the codec comes from the call
     * statistics and stays NONE if any link in that chain is null, which falls into the "other"
     * branch, so an audio call with no statistics yet gets the KEY_AUDIO_OTHER value or 35.
     */
    @Override
    public int getMosTipsLimit() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        int audioCode = AudioCodecs.NONE.ordinal();
        CallStatistic callStatistic = ServiceManager.getCallService().getCallStatistic();
        if (null != callStatistic && null != callStatistic.getAudioVideoMediaData() && null != callStatistic.getAudioVideoMediaData().getAudio()) {
            audioCode = callStatistic.getAudioVideoMediaData().getAudio().getCodecS().ordinal();
        }
        int result;
        // 媒体类型 1：音频
        if (talkState == 1) {
            if (AudioCodecs.ARES.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_ARES_MOS_TIPS_LIMIT, 31);
            } else if (AudioCodecs.OPUS.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_OPUS_MOS_TIPS_LIMIT, 31);
            } else {
                result = mKvSetsManager.readI32(KEY_AUDIO_OTHER_MOS_TIPS_LIMIT, 35);
            }
        } else {
            result = 0;//不作判断
        }
        return result;
    }

    /**
     * Same selection as getMosTipsLimit with defaults 25 for ARES and OPUS and 30 for other
     * codecs; media types other than 1 give 0.
     */
    @Override
    public int getMosAlwaysShowLimit() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        int audioCode = AudioCodecs.NONE.ordinal();
        CallStatistic callStatistic = ServiceManager.getCallService().getCallStatistic();
        if (null != callStatistic && null != callStatistic.getAudioVideoMediaData() && null != callStatistic.getAudioVideoMediaData().getAudio()) {
            audioCode = callStatistic.getAudioVideoMediaData().getAudio().getCodecS().ordinal();
        }
        int result;
        if (talkState == 1) {
            if (AudioCodecs.ARES.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_ARES_MOS_ALWAYSHOW_LIMIT, 25);
            } else if (AudioCodecs.OPUS.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_OPUS_MOS_ALWAYSHOW_LIMIT, 25);
            } else {
                result = mKvSetsManager.readI32(KEY_AUDIO_OTHER_MOS_ALWAYSHOW_LIMIT, 30);
            }
        } else {
            result = 0;//不作判断
        }
        return result;
    }

    /**
     * Fixed values, not read from any store: 1 when the media type is 0 (video), 0 otherwise.
     */
    @Override
    public int getVideoFrameRate() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        // 媒体类型 0：视频
        if (talkState == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Fixed at 100 for media type 0 and 0 otherwise, with no stored override.
     */
    @Override
    public int getVideoBitRate() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        if (talkState == 0) {
            return 100;
        } else {
            return 0;
        }
    }

    /**
     * Only media type 0 reads the KvSets jitter limit, defaulting to 120; every other media type
     * returns 0.
     */
    @Override
    public int getVideoAverageJitter() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        if (talkState == 0) {
            return mKvSetsManager.readI32(KEY_VIDEO_AVERAGE_JITTER_LIMIT, 120);
        } else {
            return 0;
        }
    }

    /**
     * Only media type 0 reads the KvSets packet-loss limit, defaulting to 20; every other media
     * type returns 0.
     */
    @Override
    public int getVideoPacketLossPercent() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        if (talkState == 0) {
            return mKvSetsManager.readI32(KEY_VIDEO_PACKET_LOSS_PERCENT_LIMIT, 20);
        } else {
            return 0;
        }
    }

    /**
     * Audio calls (media type 1) pick by codec, as in getMosTipsLimit; any other media type picks
     * by screen share instead, so a call with an active share gets the share key or 20, and one
     * without gets the video key or 30.
     */
    @Override
    public int getSignalOneBarLimit() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        boolean isRearShare = ServiceManager.getMediaService().hasScreenShare();
        int audioCode = AudioCodecs.NONE.ordinal();
        CallStatistic callStatistic = ServiceManager.getCallService().getCallStatistic();
        if (null != callStatistic && null != callStatistic.getAudioVideoMediaData() && null != callStatistic.getAudioVideoMediaData().getAudio()) {
            audioCode = callStatistic.getAudioVideoMediaData().getAudio().getCodecS().ordinal();
        }
        int result;
        if (talkState == 1) {
            if (AudioCodecs.ARES.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_ARES_SIGNAL_ONEBAR_LIMIT, 50);
            } else if (AudioCodecs.OPUS.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_OPUS_SIGNAL_ONEBAR_LIMIT, 50);
            } else {
                result = mKvSetsManager.readI32(KEY_AUDIO_OTHER_SIGNAL_ONEBAR_LIMIT, 15);
            }
        } else {
            if (isRearShare) {
                result = mKvSetsManager.readI32(KEY_SHARE_SIGNAL_ONEBAR_LIMIT, 20);
            } else {
                result = mKvSetsManager.readI32(KEY_VIDEO_SIGNAL_ONEBAR_LIMIT, 30);
            }
        }
        return result;
    }

    /**
     * Same branching as getSignalOneBarLimit; the defaults are 45 for ARES and OPUS, 10 for other
     * codecs, 10 for share and 15 for video.
     */
    @Override
    public int getSignalTwoBarLimit() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        boolean isRearShare = ServiceManager.getMediaService().hasScreenShare();
        int audioCode = AudioCodecs.NONE.ordinal();
        CallStatistic callStatistic = ServiceManager.getCallService().getCallStatistic();
        if (null != callStatistic && null != callStatistic.getAudioVideoMediaData() && null != callStatistic.getAudioVideoMediaData().getAudio()) {
            audioCode = callStatistic.getAudioVideoMediaData().getAudio().getCodecS().ordinal();
        }
        int result;
        if (talkState == 1) {
            if (AudioCodecs.ARES.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_ARES_SIGNAL_TWOBAR_LIMIT, 45);
            } else if (AudioCodecs.OPUS.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_OPUS_SIGNAL_TWOBAR_LIMIT, 45);
            } else {
                result = mKvSetsManager.readI32(KEY_AUDIO_OTHER_SIGNAL_TWOBAR_LIMIT, 10);
            }
        } else {
            if (isRearShare) {
                result = mKvSetsManager.readI32(KEY_SHARE_SIGNAL_TWOBAR_LIMIT, 10);
            } else {
                result = mKvSetsManager.readI32(KEY_VIDEO_SIGNAL_TWOBAR_LIMIT, 15);
            }
        }
        return result;
    }

    /**
     * Same branching again, with defaults 40 for ARES and OPUS and 5 for other codecs, share and
     * video; across the three methods the ARES defaults step down 50, 45, 40.
     */
    @Override
    public int getSignalThreeBarLimit() {
        int talkState = ServiceManager.getMediaService().getMediaType();
        boolean isRearShare = ServiceManager.getMediaService().hasScreenShare();
        int audioCode = AudioCodecs.NONE.ordinal();
        CallStatistic callStatistic = ServiceManager.getCallService().getCallStatistic();
        if (null != callStatistic && null != callStatistic.getAudioVideoMediaData() && null != callStatistic.getAudioVideoMediaData().getAudio()) {
            audioCode = callStatistic.getAudioVideoMediaData().getAudio().getCodecS().ordinal();
        }
        int result;
        if (talkState == 1) {
            if (AudioCodecs.ARES.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_ARES_SIGNAL_THREEBAR_LIMIT, 40);
            } else if (AudioCodecs.OPUS.ordinal() == audioCode) {
                result = mKvSetsManager.readI32(KEY_AUDIO_OPUS_SIGNAL_THREEBAR_LIMIT, 40);
            } else {
                result = mKvSetsManager.readI32(KEY_AUDIO_OTHER_SIGNAL_THREEBAR_LIMIT, 5);
            }
        } else {
            if (isRearShare) {
                result = mKvSetsManager.readI32(KEY_SHARE_SIGNAL_THREEBAR_LIMIT, 5);
            } else {
                result = mKvSetsManager.readI32(KEY_VIDEO_SIGNAL_THREEBAR_LIMIT, 5);
            }
        }
        return result;
    }

    /**
     * Updates only the in-memory field; nothing is written to preferences here.
     */
    @Override
    public void setLocation(String location) {
        mLocation = location;
    }

    private String mLocation;

    /**
     * Returns the in-memory value when set; when it is null or empty, the stored KEY_LOCATION
     * value is used, or "cn" if none is stored, and that result is kept in the field.
     */
    @Override
    public String getLocation() {
        if (TextUtils.isEmpty(mLocation)) {
            mLocation = mHelper.getString(KEY_LOCATION, "cn");
        }

        return mLocation;
    }

    @Override
    public boolean isResolutionFpsOpen() {
        return mHelper.getBoolean(KEY_SVC_RESOLUTION_FPS, false);
    }

    @Override
    public void setResolutionFpsOpen(boolean isOpen) {
        mHelper.putBoolean(KEY_SVC_RESOLUTION_FPS, isOpen);
    }

    /**
     * Any stored value other than "1" reads as false, and the default is off.
     */
    @Override
    public boolean getSvcModeEnable() {
        return "1".equals(mKvSetsManager.readString(KEY_SVC_ENABLE, "0"));
    }

    /**
     * After writing "1" or "0", the account service re-registers with a null argument, the same
     * action updateYtmsSettingConfig takes for this key.
     */
    @Override
    public void setSvcModeEnable(boolean enabled) {
        mKvSetsManager.writeString(KEY_SVC_ENABLE, enabled == true ? "1" : "0");
        ServiceManager.getAccountService().reRegist(null);
    }

    @Override
    public boolean getSvcResolutionEnable() {
        return mHelper.getBoolean(KEY_SVC_RESOLUTION_AUTO, false);
    }

    @Override
    public void setSvcResolutionEnable(boolean enabled) {
        mHelper.putBoolean(KEY_SVC_RESOLUTION_AUTO, enabled);
    }

    /**
     * Log encryption defaults to on: a missing key reads as "1".
     */
    @Override
    public boolean getLogEncrypt() {
        return "1".equals(mKvSetsManager.readString(KEY_LOG_ENCRYPT, "1"));
    }

    /**
     * Writes the flag, then has the log service update its encryption state.
     */
    @Override
    public void setLogEncrypt(boolean enabled) {
        mKvSetsManager.writeString(KEY_LOG_ENCRYPT, enabled == true ? "1" : "0");
        ServiceManager.getLogService().updateLogEncrypt();
    }

    @Override
    public void setWeixinAppId(String appId) {
        mHelper.putString(KEY_WEIXIN_APPID, appId);
    }

    @Override
    public String getWeixinAppId() {
        return mHelper.getString(KEY_WEIXIN_APPID, "WEIXIN_APP_ID_PLACEHOLDER");
    }

    /**
     * True only for the custom ids "develop" and "hook"; the flavor is not consulted.
     */
    @Override
    public boolean isDebugVersion() {
        return "develop".equals(ServiceManager.getSettingsService().getCustomId())
                || "hook".equals(ServiceManager.getSettingsService().getCustomId())
                ;
    }

    /**
     * Only re-applies settings and writes nothing, so the new values must already be in KvSets
     * (the RTN case reads them back through isRTNOpened); keys outside the four handled ones are
     * ignored, a repeated key re-applies twice, and an empty list is logged and returns early.
     */
    @Override
    public void updateYtmsSettingConfig(ArrayList<String> keys) {
        if (StringUtils.isEmpty(keys)) {
            YLog.e(TAG, "updateYtmsSettingConfig: keys=" + keys);
            return;
        }
        for (String key : keys) {
            switch (key) {
                case KEY_AUTO_ICE:
                    ServiceManager.getAccountService().setIceProfile();
                    break;
                case KEY_RTN:
                    ServiceManager.getAccountService().setRTN(isRTNOpened());
                    break;
                case KEY_LOG_ENCRYPT:
                    ServiceManager.getLogService().updateLogEncrypt();
                    break;
                case KEY_SVC_ENABLE:
                    ServiceManager.getAccountService().reRegist(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the shared store, which is null before initialize().
     */
    @Override
    public KvSets getKvSets() {
        return mKvSetsManager;
    }

    @Override
    public void setLastEnterpriseDomain(String value) {
        mHelper.putString(KEY_LAST_ENTERPRISE_DOMAIN, value);
    }

    @Override
    public String getLastEnterpriseDomain() {
        return mHelper.getString(KEY_LAST_ENTERPRISE_DOMAIN);
    }

    @Override
    public void setServiceOwnership(int ownership) {
        mHelper.putInt(KEY_SERVICE_OWNERSHIP, ownership);
    }

    @Override
    public int getServiceOwnership() {
        return mHelper.getInt(KEY_SERVICE_OWNERSHIP);
    }

    @Override
    public boolean isShowInnerFeedbackView() {
        return mHelper.getBoolean(KEY_SHOW_INNER_FEEDBACK_VIEW, false);
    }

    @Override
    public void setShowInnerFeedbackView(boolean enable) {
        mHelper.putBoolean(KEY_SHOW_INNER_FEEDBACK_VIEW, enable);
    }

    /**
     * The share jitter, frame rate and packet-loss limits are fixed at 120, 0 and 20, and unlike
     * their video counterparts are not read from KvSets.
     */
    @Override
    public int getShareAverageJitter() {
        return 120;
    }

    @Override
    public int getShareFrameRate() {
        return 0;
    }

    @Override
    public int getSharePacketLossPercent() {
        return 20;
    }
}
