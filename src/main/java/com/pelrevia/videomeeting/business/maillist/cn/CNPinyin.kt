package com.pelrevia.videomeeting.business.maillist.cn

/**
 * A name with the pinyin of each of its characters (a character that is not Chinese stands for
 * itself), and the object the name belongs to.
 */
class CNPinyin<T>(val chinese: String, val pinyins: List<String>, val data: T?)
