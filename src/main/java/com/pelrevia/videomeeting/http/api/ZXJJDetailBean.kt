/*
 * Mutable data holder pairing an info id with a key and value.
 */
package com.pelrevia.videomeeting.http.api

data class ZXJJDetailBean(
    var infoId: Int, var value: String, var key: String
)
