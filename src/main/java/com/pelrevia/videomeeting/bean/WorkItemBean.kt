/*
 * Mutable data class pairing an Int iv with a ttitle string.
 */
package com.pelrevia.videomeeting.bean

data class WorkItemBean(
        var iv: Int,
        var ttitle: String
)
