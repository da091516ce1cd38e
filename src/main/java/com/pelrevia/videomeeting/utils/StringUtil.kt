/*
 * Declares an empty class with an empty companion object.
 */
package com.pelrevia.videomeeting.utils

/**
 * Description:字符串工具类
 */
class StringUtil {
    companion object
}
