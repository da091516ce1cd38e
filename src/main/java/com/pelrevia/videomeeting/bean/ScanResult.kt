/*
 * Wraps a single mutable result string; as a plain class, it has no generated equals or copy.
 */
package com.pelrevia.videomeeting.bean

class ScanResult (
    var result: String
)
