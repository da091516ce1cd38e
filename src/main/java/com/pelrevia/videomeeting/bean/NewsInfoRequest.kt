/*
 * Pairs a session string with an integer infoId, both required and mutable.
 */
package com.pelrevia.videomeeting.bean

data class NewsInfoRequest (
    var session: String,
    var infoId: Int
)
