package com.pelrevia.videomeeting.bean

//参会情况 备注入参
data class MeetingRemakeBody(
    var session:String,
    var meetingId:String,
    var remark:String
)
