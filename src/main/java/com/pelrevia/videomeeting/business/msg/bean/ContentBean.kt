/*
 * Holds one entry of ChatBean's content list: sender and receiver ids, names, and text.
 */
package com.pelrevia.videomeeting.business.msg.bean

data class ContentBean(
    var id: String,
    var sendUserId: String,
    var receiveUserId: String,
    var sendUserName: String,
    var receiveUserName: String,
    var uniqueId: String,
    var content: String
)
