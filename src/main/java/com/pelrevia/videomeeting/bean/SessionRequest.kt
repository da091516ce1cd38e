/*
 * Data class wrapping one mutable session string, with value-based equals, hashCode and copy.
 */
package com.pelrevia.videomeeting.bean

data class SessionRequest(
    var session: String,
)
