/*
 * Groups creation time, file id, file name and id with a list of Mark entries.
 */
package com.pelrevia.videomeeting.bean

data class CppDetailBean(
    var createTime: String,
    var fileId: String,
    var fileName: String,
    var id: String,
    var list: List<Mark>,
)
