/*
 * Wraps a single fileId string in a mutable data class.
 */
package com.pelrevia.videomeeting.bean

data class HeanImageBean(
   var  fileId :String
)
