/*
 * Carries a session together with nodeIds, both held as plain Strings.
 */
package com.pelrevia.videomeeting.bean

data class NewsAllRead(
    var nodeIds:String,
    var session:String
)
