/*
 * Holds one service ticket record as an immutable value. The constructor copies 39 arguments into
 * final package-private fields, each getter returns one of them unchanged, and toString prints
 * them all. Nothing is checked, converted or defaulted, so reference fields may be null and int
 * codes keep whatever the caller passed. The two nested spec objects are stored by reference and
 * rendered through their own toString. Field order, constructor parameter order and toString order
 * all match, so a new field has to be added in all three places, plus a getter.
 */
package com.vc.sdk;

/**
 * 服务记录详情
 * 
 */
public final class ServiceTicketInfo {
    
    /*package*/ final String serviceTicketId;

    /*package*/ final String serviceTicketNumber;

    /*package*/ final int commercialType;

    /*package*/ final int generateType;

    /*package*/ final int ticketStatus;

    /*package*/ final String targetId;

    /*package*/ final String targetNumber;

    /*package*/ final String targetName;

    /*package*/ final int targetSubType;

    /*package*/ final String zoneId;

    /*package*/ final int serviceOwnership;

    /*package*/ final long generateTime;

    /*package*/ final long activationTime;

    /*package*/ final long expirationTime;

    /*package*/ final long remainingResource;

    /*package*/ final boolean dueSoon;

    /*package*/ final String remark;

    /*package*/ final int packageType;

    /*package*/ final int servicePackageCategory;

    /*package*/ final String i18nNameKey;

    /*package*/ final String orderId;

    /*package*/ final String orderNo;

    /*package*/ final String itemId;

    /*package*/ final String skuId;

    /*package*/ final ServiceTicketSpecValuesHost specValuesHost;

    /*package*/ final ServiceTicketSpecValuesSeminar specValuesSeminar;

    /*package*/ final String createReason;

    /*package*/ final String createReasonName;

    /*package*/ final String applyReason;

    /*package*/ final String checkFailReason;

    /*package*/ final String checkFailReasonName;

    /*package*/ final String closeReason;

    /*package*/ final String closeReasonName;

    /*package*/ final String bindObjectId;

    /*package*/ final String bindObjectNumber;

    /*package*/ final String bindObjectName;

    /*package*/ final int creatorType;

    /*package*/ final String creatorId;

    /*package*/ final String creatorName;

    /**
     * Arguments are matched purely by position, and many neighbours share a type. For example,
     * orderId, orderNo, itemId and skuId are four Strings in a row, and generateTime through
     * remainingResource are four longs. Swapping two of them compiles without warning and stores
     * the values in the wrong fields, so callers must follow the parameter list exactly.
     */
    public ServiceTicketInfo(
            String serviceTicketId,
            String serviceTicketNumber,
            int commercialType,
            int generateType,
            int ticketStatus,
            String targetId,
            String targetNumber,
            String targetName,
            int targetSubType,
            String zoneId,
            int serviceOwnership,
            long generateTime,
            long activationTime,
            long expirationTime,
            long remainingResource,
            boolean dueSoon,
            String remark,
            int packageType,
            int servicePackageCategory,
            String i18nNameKey,
            String orderId,
            String orderNo,
            String itemId,
            String skuId,
            ServiceTicketSpecValuesHost specValuesHost,
            ServiceTicketSpecValuesSeminar specValuesSeminar,
            String createReason,
            String createReasonName,
            String applyReason,
            String checkFailReason,
            String checkFailReasonName,
            String closeReason,
            String closeReasonName,
            String bindObjectId,
            String bindObjectNumber,
            String bindObjectName,
            int creatorType,
            String creatorId,
            String creatorName) {
        // No null or range checks happen here: a null ID, a negative time or an unknown status
        // code is stored as given and later returned as is.
        this.serviceTicketId = serviceTicketId;
        this.serviceTicketNumber = serviceTicketNumber;
        this.commercialType = commercialType;
        this.generateType = generateType;
        this.ticketStatus = ticketStatus;
        this.targetId = targetId;
        this.targetNumber = targetNumber;
        this.targetName = targetName;
        this.targetSubType = targetSubType;
        this.zoneId = zoneId;
        this.serviceOwnership = serviceOwnership;
        // The three time values and remainingResource are kept as raw longs with no unit attached.
        // Any comparison, such as generateTime against expirationTime, has to use whatever scale
        // the producer of these values chose.
        this.generateTime = generateTime;
        this.activationTime = activationTime;
        this.expirationTime = expirationTime;
        this.remainingResource = remainingResource;
        // dueSoon is stored independently of expirationTime and nothing recomputes it, so the flag
        // reflects what was passed at construction, not the current clock.
        this.dueSoon = dueSoon;
        this.remark = remark;
        this.packageType = packageType;
        this.servicePackageCategory = servicePackageCategory;
        this.i18nNameKey = i18nNameKey;
        this.orderId = orderId;
        this.orderNo = orderNo;
        this.itemId = itemId;
        this.skuId = skuId;
        // Both spec objects are assigned, not copied. Both classes have only final fields and no
        // setters, so sharing one instance between tickets cannot let it change under either.
        // Either may be null, and nothing ties them to packageType or servicePackageCategory.
        this.specValuesHost = specValuesHost;
        this.specValuesSeminar = specValuesSeminar;
        // Each reason code travels with a separate name field: create, check-fail and close each
        // have a code and a name. The pairs are not cross-checked against each other, so a caller
        // that needs both must read both getters.
        this.createReason = createReason;
        this.createReasonName = createReasonName;
        this.applyReason = applyReason;
        this.checkFailReason = checkFailReason;
        this.checkFailReasonName = checkFailReasonName;
        this.closeReason = closeReason;
        this.closeReasonName = closeReasonName;
        this.bindObjectId = bindObjectId;
        this.bindObjectNumber = bindObjectNumber;
        this.bindObjectName = bindObjectName;
        this.creatorType = creatorType;
        this.creatorId = creatorId;
        this.creatorName = creatorName;
    }

    /**
     * Like every getter here, this returns the field with no copy or fallback, so a null passed to
     * the constructor comes back as null.
     */
    public String getServiceTicketId() {
        return serviceTicketId;
    }

    public String getServiceTicketNumber() {
        return serviceTicketNumber;
    }

    public int getCommercialType() {
        return commercialType;
    }

    public int getGenerateType() {
        return generateType;
    }

    /**
     * ticketStatus is an opaque int taken from the constructor. No constants or validation exist
     * in this class, so callers interpret the code themselves.
     */
    public int getTicketStatus() {
        return ticketStatus;
    }

    /**
     * 适用目标ID
     */
    public String getTargetId() {
        return targetId;
    }

    /**
     * 适用目标number
     */
    public String getTargetNumber() {
        return targetNumber;
    }

    /**
     * 适用目标名称
     */
    public String getTargetName() {
        return targetName;
    }

    /**
     * 适用目标subType
     */
    public int getTargetSubType() {
        return targetSubType;
    }

    /**
     * 生成服务的区域ID
     */
    public String getZoneId() {
        return zoneId;
    }

    /**
     * 归属服务域
     */
    public int getServiceOwnership() {
        return serviceOwnership;
    }

    /**
     * 生成时间
     */
    public long getGenerateTime() {
        // Returns the raw long given at construction; no conversion to a date type happens here.
        return generateTime;
    }

    /**
     * 生效时间
     */
    public long getActivationTime() {
        return activationTime;
    }

    /**
     * 失效时间
     */
    public long getExpirationTime() {
        return expirationTime;
    }

    /**
     * 可用剩余资源
     */
    public long getRemainingResource() {
        return remainingResource;
    }

    /**
     * 失效即将到期
     */
    public boolean getDueSoon() {
        return dueSoon;
    }

    /**
     * 备注信息
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 服务包类型
     */
    public int getPackageType() {
        return packageType;
    }

    /**
     * 服务包种类
     */
    public int getServicePackageCategory() {
        return servicePackageCategory;
    }

    /**
     * 服务包名称
     */
    public String getI18nNameKey() {
        return i18nNameKey;
    }

    /**
     * 订单ID
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * 订单号
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * 商品项ID
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * 商品规格ID
     */
    public String getSkuId() {
        return skuId;
    }

    /**
     * 云会议场景服务规格具体值
     */
    public ServiceTicketSpecValuesHost getSpecValuesHost() {
        // Returns whatever was passed to the constructor, possibly null, so check it before
        // calling getValid or any other getter on it.
        return specValuesHost;
    }

    /**
     * seminar服务规格值
     */
    public ServiceTicketSpecValuesSeminar getSpecValuesSeminar() {
        // Same null rule as the host spec; a ticket can carry either spec, both or neither.
        return specValuesSeminar;
    }

    /**
     * 服务记录创建原因
     */
    public String getCreateReason() {
        return createReason;
    }

    /**
     * 服务记录创建原因的名称
     */
    public String getCreateReasonName() {
        return createReasonName;
    }

    /**
     * 业务申请的额外备注信息
     */
    public String getApplyReason() {
        return applyReason;
    }

    /**
     * 核查失败原因
     */
    public String getCheckFailReason() {
        return checkFailReason;
    }

    /**
     * 核查失败原因的名称
     */
    public String getCheckFailReasonName() {
        return checkFailReasonName;
    }

    /**
     * 服务记录关闭原因
     */
    public String getCloseReason() {
        return closeReason;
    }

    /**
     * 服务记录关闭原因的名称
     */
    public String getCloseReasonName() {
        return closeReasonName;
    }

    /**
     * 绑定目标ID
     */
    public String getBindObjectId() {
        return bindObjectId;
    }

    /**
     * 绑定目标number
     */
    public String getBindObjectNumber() {
        return bindObjectNumber;
    }

    /**
     * 绑定目标名称
     */
    public String getBindObjectName() {
        return bindObjectName;
    }

    /**
     * 创建人类型
     */
    public int getCreatorType() {
        return creatorType;
    }

    /**
     * 创建人ID
     */
    public String getCreatorId() {
        return creatorId;
    }

    /**
     * 创建人名称
     */
    public String getCreatorName() {
        return creatorName;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation in declaration order, with commas and no spaces.
        // Values are neither quoted nor escaped, so a null field shows as null and a comma inside
        // a String value reads like a separator. For example, a ticket with serviceTicketId "T1"
        // and all other references null starts
        // ServiceTicketInfo{serviceTicketId=T1,serviceTicketNumber=null,..., and nested specs
        // appear inline as ServiceTicketSpecValuesHost{...}. Nothing here parses this text back.
        return "ServiceTicketInfo{" +
                "serviceTicketId=" + serviceTicketId + "," +
                "serviceTicketNumber=" + serviceTicketNumber + "," +
                "commercialType=" + commercialType + "," +
                "generateType=" + generateType + "," +
                "ticketStatus=" + ticketStatus + "," +
                "targetId=" + targetId + "," +
                "targetNumber=" + targetNumber + "," +
                "targetName=" + targetName + "," +
                "targetSubType=" + targetSubType + "," +
                "zoneId=" + zoneId + "," +
                "serviceOwnership=" + serviceOwnership + "," +
                "generateTime=" + generateTime + "," +
                "activationTime=" + activationTime + "," +
                "expirationTime=" + expirationTime + "," +
                "remainingResource=" + remainingResource + "," +
                "dueSoon=" + dueSoon + "," +
                "remark=" + remark + "," +
                "packageType=" + packageType + "," +
                "servicePackageCategory=" + servicePackageCategory + "," +
                "i18nNameKey=" + i18nNameKey + "," +
                "orderId=" + orderId + "," +
                "orderNo=" + orderNo + "," +
                "itemId=" + itemId + "," +
                "skuId=" + skuId + "," +
                "specValuesHost=" + specValuesHost + "," +
                "specValuesSeminar=" + specValuesSeminar + "," +
                "createReason=" + createReason + "," +
                "createReasonName=" + createReasonName + "," +
                "applyReason=" + applyReason + "," +
                "checkFailReason=" + checkFailReason + "," +
                "checkFailReasonName=" + checkFailReasonName + "," +
                "closeReason=" + closeReason + "," +
                "closeReasonName=" + closeReasonName + "," +
                "bindObjectId=" + bindObjectId + "," +
                "bindObjectNumber=" + bindObjectNumber + "," +
                "bindObjectName=" + bindObjectName + "," +
                "creatorType=" + creatorType + "," +
                "creatorId=" + creatorId + "," +
                "creatorName=" + creatorName +
            "}";
    }

}
