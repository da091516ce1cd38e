package com.pelrevia.videomeeting.bean

//会议详情 入参
class MeetingDetailsBody(
    var session:String,
    var meetingId:String
)
