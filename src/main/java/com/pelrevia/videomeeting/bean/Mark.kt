/*
 * Pairs a non-null createTime string with a remark that alone may be null.
 */
package com.pelrevia.videomeeting.bean

data class Mark(
    var createTime:String,
    var remark:String?,
)
