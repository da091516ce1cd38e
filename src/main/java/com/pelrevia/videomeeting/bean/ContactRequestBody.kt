/*
 * Bundles a meeting id, a remark and a session as three required, mutable strings.
 */
package com.pelrevia.videomeeting.bean

data class ContactRequestBody(
    var meetingId: String,
    var remark:String,
    var session:String,
)
