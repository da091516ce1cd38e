/*
 * Wraps a mutable ArrayList of ReplyBean items; as a data class it compares by value.
 */
package com.pelrevia.videomeeting.bean

import java.util.ArrayList

data class ReplyBeanContent (
    var content: ArrayList<ReplyBean>
)
