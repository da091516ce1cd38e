package com.pelrevia.videomeeting.bean

/**
 * One group of the address book. isExpand is local list state and is not sent by the server.
 */
data class ContactGroupBean(
    var title: String,
    var userList: List<ContactChildBean>,
    var isExpand: Boolean = false
)
