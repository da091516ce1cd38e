package com.pelrevia.videomeeting.bean

import java.io.Serializable

/**
 *@ClassName VideoMeetingBean
 *@Description 视频会议
 */
data class VideoMeetingBean(
    var content: String,//会议内容
    var createTime: String,//会议创建时间
    var createUserName: String,//创建用户名称
    var endTime: String,//会议结束时间
    var id: String,// 会议id
    var isJoin: String,// 会议加入情况
    var isRead: Int,// 会议是否已读
    var remark: String,// 会议备注
    var startTime: String,// 会议开始时间
    var testTime: String,//会议测试时间
    var status: String,//会议状态
    var title: String,//会议标题
    var type :Int, //会议类型
    var terminalNumber:String, //终端号码
    var terminalPassword:String,//终端密码
    var roomNumber:String,      //会议号码
    var roomPassword:String,//会议密码
    var serverUrl:String //服务器地址
):Serializable
