/*
 * Mutable work entry record with an Int unread count; unlike VideoMeetingBean, it is not
 * Serializable.
 */
package com.pelrevia.videomeeting.bean

data class WorkBean(
    var newsId: String,
    var name: String,
    var id: String,
    var nodeIds: String,
    var noRead: Int,
    var iv: Int
)
