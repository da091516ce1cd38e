package com.pelrevia.videomeeting.bean

import java.util.ArrayList

//会议详情 出参
data class MeetingDetailsBean(
    var isJoin:String,
    var createTime:String,
    var remark:String,
    var startTime:String,
    var address:String,
    var id:String,
    var title:String,
    var content:String,
    var files:ArrayList<FilesBean>,
)
