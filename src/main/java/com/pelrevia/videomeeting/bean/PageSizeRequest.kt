/*
 * Holds a page number, page size and session, compared by value across all three.
 */
package com.pelrevia.videomeeting.bean

data class PageSizeRequest(
    var pageNumber: Int,
    var pageSize: Int,
    var session: String
)
