/*
 * Pairs a resolution id with a session string, and both must be supplied.
 */
package com.pelrevia.videomeeting.bean

data class CppDetailRequest(
    var resolutionId: String,
    var session: String,
)
