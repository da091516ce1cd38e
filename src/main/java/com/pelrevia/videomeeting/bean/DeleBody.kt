/*
 * Pairs a session string with a uniqueId string as one mutable, non-null value.
 */
package com.pelrevia.videomeeting.bean

data class DeleBody(
    var session:String,
    var uniqueId:String,
)
