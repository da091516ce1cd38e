/*
 * Pairs an image URL string with an id string, both required and mutable.
 */
package com.pelrevia.videomeeting.bean

data class BannerBean(
    var imageUrl:String,
    var id:String,
)
