/*
 * Holds one version update result: client model, platform and customer ID, the upgrade-check and
 * third-party-login flags, the version that login requires, forced and recommended versions, the
 * download link and release notes. Every field is final and set once by the constructor, so an
 * instance never changes after creation. The getters return the stored values, and package code
 * may read the package-private fields directly.
 */
package com.vc.sdk;

public final class YtmsVersionUpdateInfo {

    /**
     * 终端型号
     */
    final String clientModel;

    /**
     * 系统类型
     */
    final String clientPlatform;

    /**
     * 客户id
     */
    final String customId;

    /**
     * 升级检测标识
     */
    final boolean upgradeCheckFlag;

    /**
     * 三方登录
     * true-使用
     * false-不使用
     */
    final boolean thirdPartyLoginFlag;

    /**
     * 使用三方登录所需的终端版本号
     */
    final String thirdPartyLoginVersion;

    /**
     * 强制升级版本
     */
    final String forceUpdateVersion;

    /**
     * 推荐升级版本
     */
    final String recommendUpgradeVersion;

    /**
     * 升级包下载地址
     */
    final String upgradeLink;

    /**
     * 版本信息说明
     */
    final YtmsReleaseNoteMap releaseNotes;

    /**
     * Stores each argument as given with no checks, so null strings or notes stay null.
     */
    public YtmsVersionUpdateInfo(final String clientModel, final String clientPlatform,
                                 final String customId, final boolean upgradeCheckFlag,
                                 final boolean thirdPartyLoginFlag, final String thirdPartyLoginVersion,
                                 final String forceUpdateVersion, final String recommendUpgradeVersion,
                                 final String upgradeLink, final YtmsReleaseNoteMap releaseNotes) {
        this.clientModel = clientModel;
        this.clientPlatform = clientPlatform;
        this.customId = customId;
        this.upgradeCheckFlag = upgradeCheckFlag;
        this.thirdPartyLoginFlag = thirdPartyLoginFlag;
        this.thirdPartyLoginVersion = thirdPartyLoginVersion;
        this.forceUpdateVersion = forceUpdateVersion;
        this.recommendUpgradeVersion = recommendUpgradeVersion;
        this.upgradeLink = upgradeLink;
        this.releaseNotes = releaseNotes;
    }

    public String getClientModel() {
        return clientModel;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public String getCustomId() {
        return customId;
    }

    public boolean getUpgradeCheckFlag() {
        return upgradeCheckFlag;
    }

    public boolean getThirdPartyLoginFlag() {
        return thirdPartyLoginFlag;
    }

    public String getThirdPartyLoginVersion() {
        return thirdPartyLoginVersion;
    }

    public String getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public String getRecommendUpgradeVersion() {
        return recommendUpgradeVersion;
    }

    public String getUpgradeLink() {
        return upgradeLink;
    }

    public YtmsReleaseNoteMap getReleaseNotes() {
        return releaseNotes;
    }

    /**
     * Prints every field in declaration order, with releaseNotes through its own toString and null
     * fields as "null".
     */
    @Override
    public String toString() {
        return "YtmsVersionUpdateInfo{"
                + "clientModel=" + clientModel
                + ",clientPlatform=" + clientPlatform
                + ",customId=" + customId
                + ",upgradeCheckFlag=" + upgradeCheckFlag
                + ",thirdPartyLoginFlag=" + thirdPartyLoginFlag
                + ",thirdPartyLoginVersion=" + thirdPartyLoginVersion
                + ",forceUpdateVersion=" + forceUpdateVersion
                + ",recommendUpgradeVersion=" + recommendUpgradeVersion
                + ",upgradeLink=" + upgradeLink
                + ",releaseNotes=" + releaseNotes
                + "}";
    }
}
