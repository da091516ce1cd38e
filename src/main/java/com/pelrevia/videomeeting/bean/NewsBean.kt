/*
 * Holds eleven news fields as mutable, non-null properties, and every field must be supplied at
 * construction.
 */
package com.pelrevia.videomeeting.bean

data class NewsBean(
    var createTime: String,
    var createUserId: String,
    var description: String,
    var id: String,
    var imgTitle: String,
    var infoId: Int,
    var isRead: Int,
    var nodeIds: String,
    var publishTime: String,
    var title: String,
    var userId: String
)
