/*
 * Holds fifteen descriptive strings about a client: name, type, category, model and alias,
 * platform, version, MAC and serial, custom id, update channel, labes, meta, arch and OS. All
 * fields are final and are set once in the constructor. Its fifteen parameters are all String and
 * follow the field order, so the compiler cannot catch two arguments given in the wrong order.
 */
package com.vc.sdk;

public final class YtmsRegisterInfo {
    final String clientName;
    final String clientType;
    final String clientCategory;
    final String clientModel;
    final String clientModelAlias;
    final String clientPlatform;
    final String clientVersion;
    final String clientMac;
    final String clientSn;
    final String customId;
    /**
     * Spelled updateChannel here, while YtmsPackageInfo uses updateChanel, so code that copies
     * fields between the two by name must use each spelling.
     */
    final String updateChannel;
    /**
     * Used as the name stands. It is one string, not a list, and nothing here splits it.
     */
    final String labes;
    /**
     * Stored as one opaque string, and nothing in this class parses it.
     */
    final String meta;
    final String clientArch;
    final String clientOs;

    public YtmsRegisterInfo(String clientName,
                String clientType,
                String clientCategory,
                String clientModel,
                String clientModelAlias,
                String clientPlatform,
                String clientVersion,
                String clientMac,
                String clientSn,
                String customId,
                String updateChannel,
                String labes,
                String meta,
                String clientArch,
                String clientOs) {
        this.clientName = clientName;
        this.clientType = clientType;
        this.clientCategory = clientCategory;
        this.clientModel = clientModel;
        this.clientModelAlias = clientModelAlias;
        this.clientPlatform = clientPlatform;
        this.clientVersion = clientVersion;
        this.clientMac = clientMac;
        this.clientSn = clientSn;
        this.customId = customId;
        this.updateChannel = updateChannel;
        this.labes = labes;
        this.meta = meta;
        this.clientArch = clientArch;
        this.clientOs = clientOs;
    }

    public String getClientName() {
        return clientName;
    }
    public String getClientType() {
        return clientType;
    }
    public String getClientCategory() {
        return clientCategory;
    }
    public String getClientModel() {
        return clientModel;
    }
    public String getClientModelAlias() {
        return clientModelAlias;
    }
    public String getClientPlatform() {
        return clientPlatform;
    }
    public String getClientVersion() {
        return clientVersion;
    }
    public String getClientMac() {
        return clientMac;
    }
    public String getClientSn() {
        return clientSn;
    }
    public String getCustomId() {
        return customId;
    }
    public String getUpdateChannel() {
        return updateChannel;
    }
    public String getLabes() {
        return labes;
    }
    public String getMeta() {
        return meta;
    }
    public String getClientArch() {
        return clientArch;
    }
    public String getClientOs() {
        return clientOs;
    }
    /**
     * Prints the MAC and serial in full along with every other field, and unset fields show as
     * null.
     */
    public String toString() {
        return "YtmsRegisterInfo{clientName=" + this.clientName + ",clientType=" + this.clientType + ",clientCategory=" + this.clientCategory + ",clientModel=" + this.clientModel + ",clientModelAlias=" + this.clientModelAlias + ",clientPlatform=" + this.clientPlatform + ",clientVersion=" + this.clientVersion + ",clientMac=" + this.clientMac + ",clientSn=" + this.clientSn + ",customId=" + this.customId + ",updateChannel=" + this.updateChannel + ",labes=" + this.labes + ",meta=" + this.meta + ",clientArch=" + this.clientArch + ",clientOs=" + this.clientOs + "}";
    }
}
