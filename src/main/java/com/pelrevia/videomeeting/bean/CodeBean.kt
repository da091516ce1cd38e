/*
 * Holds two mutable strings that start empty, so construction needs no arguments.
 */
package com.pelrevia.videomeeting.bean

class CodeBean {
    var desc = ""
    var imgUrl = ""
}
