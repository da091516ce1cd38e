/*
 * Holds headImg, title and name strings, and equality compares all three fields.
 */
package com.pelrevia.videomeeting.bean

data class LeaderMemberBean(
    var headImg: String,
    var title: String,
    var name: String
)
