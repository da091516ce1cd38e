/*
 * Groups session, receiverId, content and uniqueId strings into one mutable plain-class record.
 */
package com.pelrevia.videomeeting.bean

class SendMsgBean (
    var session: String,
    var receiverId: String,
    var content: String,
    var uniqueId: String
)
