/*
 * One entry of MeetingListBean's paged content list; every field, times included, is a String.
 */
package com.pelrevia.videomeeting.bean

data class MeetingListContentBean(
    var isJoin:String,
    var createTime:String,
    var createUserName:String,
    var startTime:String,
    var id:String,
    var endTime:String,
    var title:String,
    var content:String,
    var status:String
)
