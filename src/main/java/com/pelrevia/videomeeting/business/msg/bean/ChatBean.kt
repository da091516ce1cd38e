package com.pelrevia.videomeeting.business.msg.bean

//单聊
data class ChatBean(
    var pageNo: Int,
    var pageSize: Int,
    var totalCount: Int,
    val content:  MutableList<ContentBean>
)
