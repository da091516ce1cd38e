/*
 * Holds content, time, file name and id strings plus an integer isRead flag.
 */
package com.pelrevia.videomeeting.bean

data class CppccProposalBean(
    var content: String,
    var createTime: String,
    var fileName: String,
    var id: String,
    var isRead: Int,
)
