/*
 * Bundles four required strings; isJoin is held as text, not as a Boolean.
 */
package com.pelrevia.videomeeting.bean

data class ConfirmMeetingRequest(
    var isJoin: String,
    var meetingId: String,
    var session: String,
    var remark: String,
)
