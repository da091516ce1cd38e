/*
 * Groups session, meetingId, isjoin and remark, with isjoin stored as text.
 */
package com.pelrevia.videomeeting.bean

data class JoinBody(
   var session: String,
   var meetingId: String,
   var isjoin:String,
   var remark:String,
)
