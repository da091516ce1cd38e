/*
 * Pairs a session string with a uuid string; as a plain class, equality is by reference.
 */
package com.pelrevia.videomeeting.bean

class ScanCode (
    var session: String,
    var uuid: String
)
