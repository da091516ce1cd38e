/*
 * Carries nodeIds, an order string, page number, page size and session, all required.
 */
package com.pelrevia.videomeeting.bean

data class NewsRequest(
    var nodeIds: String,
    var order: String,
    var pageNumber: Int,
    var pageSize: Int,
    var session: String
)
