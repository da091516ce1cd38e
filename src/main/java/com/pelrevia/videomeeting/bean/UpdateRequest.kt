/*
 * Data class wrapping one mutable Int named type, with value-based equals and copy.
 */
package com.pelrevia.videomeeting.bean

data class UpdateRequest(
    var type: Int,
)
