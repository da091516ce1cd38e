/*
 * Holds one reply's sender, receiver, time, content and id as non-null mutable strings, compared
 * by value.
 */
package com.pelrevia.videomeeting.bean

data class ReplyBean(
    var sendUserId: String,
    var headImg: String,
    var sendUserName: String,
    var sendTime: String,
    var content: String,
    var receiveUserId: String,
    var id: String,
    var receiveUserName: String
)
