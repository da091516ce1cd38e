package com.pelrevia.videomeeting.bean

import java.util.ArrayList

//参会情况 列表出参
data class MeetingListBean(
    var content:ArrayList<MeetingListContentBean>,
    var pageNo:Int,
    var pageSize:Int,
    var totalCount:Int
)
