/*
 * Holds a file name and file id, both mutable, non-null strings.
 */
package com.pelrevia.videomeeting.bean

data class FilesBean(
     var fileName:String,
     var fileId:String)
