package com.pelrevia.videomeeting.bean

/**
 * One person of a contact group; id is the user id that ContactDetailActivity loads.
 */
data class ContactChildBean(
    var id: String,
    var name: String,
    var position: String?,
    var headImg: String?
)
