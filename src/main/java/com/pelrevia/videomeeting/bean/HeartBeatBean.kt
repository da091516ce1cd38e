/*
 * Carries a sender name, content and send time, all kept as strings.
 */
package com.pelrevia.videomeeting.bean

data class HeartBeatBean(
    var sendName:String,
    var content:String,
    var sendTime:String
  )
