/*
 * Holds six mutable strings together; pageNumber and pageSize are typed as String, not numbers.
 */
package com.pelrevia.videomeeting.bean

class ReplyBody (
    var session: String,
    var pageNumber: String,
    var pageSize: String,
    var uniqueId: String,
    var receiverId: String,
    var senderId: String
)
