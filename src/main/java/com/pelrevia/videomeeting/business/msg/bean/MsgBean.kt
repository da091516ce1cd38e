package com.pelrevia.videomeeting.business.msg.bean

/**
 * 用于表示后台返回的数据类别的类
 */
data class MsgBean(
    var isRead: Int,
    var headImg: String,
    var sendUserName: String,
    var id: String,
    var type: Int,
    var uniqueId: String,
    var content: String,
    var title: String,
    var publishTime: String,
    var createUserId: String,
    var imgTitle: String,
    var createTime: String,
    var userId: String,
    var isJoin: String,
    var createUserName: String,
    var startTime: String,
    var remark: String,
    var endTime: String,
    var status: String,
    var infoId: Int,
    var sendUserId: String,
    var receiveUserName: String,
    var receiveUserId: String,
    var fileName: String,
    var sendTime: String

){
    // 只指定类型，其余字段使用默认值
    constructor(
        type: Int
    ) :this(1,"","","33",type,"","","","","","","","","","","","","","",0,"","","","",""){}
}
