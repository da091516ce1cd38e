/*
 * Declares the app-wide settings store: volume, call-quality and signal thresholds, media
 * defaults, server and proxy addresses, identity and flavor values, property tags, and RTN and
 * location flags. It is a plain contract, and all behaviour lives in its implementations.
 */
package com.lanvilio.ylservice.settings;

import com.vc.sdk.KvSets;

import java.util.ArrayList;
import java.util.List;

public interface ISettingsService {

    void initialize();

    void uninitialize();

    void setVolumn(int volumn);

    int getVolumn();

    int getSharePacketLossPercent();

    int getShareAverageJitter();

    int getShareStartStabilityTime();

    int getShareFrameRate();

    int getVideoPacketLossPercent();

    int getVideoAverageJitter();

    int getVideoFrameRate();

    int getVideoBitRate();

    int getEstablishStabilityTime();

    void setVideoQuality(VideoQuality quality);

    boolean enableTrafficNotice();

    boolean enableAudioRecord();

    void setEnableAudioRecord(boolean enable);

    boolean enableAudioPickComing();

    void setEnableAudioPickComing(boolean enable);

    VideoQuality getVideoQuality();

    String getWorkDir();

    void setWorkDir(String workDir);

    void setTrafficNotice(boolean on);

    UpgradeChannel getUpgradeChannel();

    void setUpgradeChannel(UpgradeChannel upgradeChannel);

    String getAudioConfigMd5();

    void setAudioConfigMd5(String md5);

    AudioCompat getDeviceAudioConfig();

    void addMissCallNumber(int number);

    int getMissCallNumber();

    void clearMissCallNumber();

    String getNickName();

    void setNickName(String nickName);

    void updateYtmsSettingConfig(ArrayList<String> keys);

    void setYtmsServeraddress(String address);

    boolean isLoginYms();

    void setLoginYms(boolean loginyms);

    void setYtmsVersion(String version);

    String getYtmsVersion();

    void setSvcModeEnable(boolean enable);

    boolean getSvcModeEnable();

    void setSvcResolutionEnable(boolean enable);

    boolean getSvcResolutionEnable();

    boolean getLogEncrypt();

    void setLogEncrypt(boolean encrypt);

    void setAutoIce(boolean isUseAutoIce);

    boolean isAutoIce();

    void setDefaultOpenMic(boolean isOpenMic);

    boolean isDefaultOpenMic();

    void setDefaultOpenCamera(boolean isOpenCamera);

    boolean isDefaultOpenCamera();

    void setUUID(String uuid);

    String getUUID();

    void setLoginProxyPort(int port);

    int getLoginProxyPort();

    void setLoginProxyAddress(String address);

    String getLoginProxyAddress();

    void setLoginServerAddress(String address);

    /**
     * H5Service compares this value with its two known login server strings and passes it through
     * StringUtils.getUrlWithHttp to build its /configure requests.
     */
    String getLoginServerAddress();

    void setDefaultLoginServerAddress(String address);

    int getSignalOneBarLimit();

    int getSignalTwoBarLimit();

    int getSignalThreeBarLimit();

    int getMosTipsLimit();

    int getMosAlwaysShowLimit();

    void setLastEnterpriseDomain(String enterpriseDomain);

    String getLastEnterpriseDomain();

    String getYtmsServerAddress();

    String getH5ServerAddressConfig();

    /**
     * When this returns a non-empty string, H5Service builds every page URL from it plus the page
     * path, ahead of any server-supplied URL.
     */
    String getH5ServerAddressConfigWithHttp();

    void setH5ServerAddressConfig(String url);

    KvSets getKvSets();

    String getCustomId();

    void setCustomId(String customId);

    String getFlavor();

    void setFlavor(String flavor);

    boolean setAutoHideContrlBar(boolean isHide);

    boolean isAutoHideContrlBar();

    void setWeixinAppId(String appId);

    String getWeixinAppId();

    boolean isNoiceBlock();

    void setNoiceBlock(boolean isNoiceBlock);

    boolean isShowInnerFeedbackView();

    void setShowInnerFeedbackView(boolean isShow);

    String getPropertyTagString();

    List<String> getPropertyTagList();

    void savePropertyTagList(List<String> list);

    /**
     * H5Service checks this after each successful RTN configuration fetch and, when it is true,
     * enables RTN through the account service.
     */
    boolean isRTNOpened();

    boolean isResolutionFpsOpen();

    void setResolutionFpsOpen(boolean resolutionFpsOpen);

    /**
     * In H5Service, anything other than "international" selects ownership 1 and env 0, while
     * initDefaultServer reacts only to the exact values "international" and "cn".
     */
    String getLocation(); // 获取当前版本的地域

    void setLocation(String location);

    void setRTN(boolean rtn);

    boolean isDebugVersion();

    // 企业归属地
    int getServiceOwnership();
    /**
     * H5Service keeps its own ownership in memory and neither reads nor writes this setting.
     */
    void setServiceOwnership(int serviceOwnership);

}
