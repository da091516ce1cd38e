package com.pelrevia.videomeeting.business.maillist.cn

/**
 * A search hit: characters start (inclusive) to end (exclusive) of the name matched the keyword.
 */
class CNPinyinIndex<T>(val cnPinyin: CNPinyin<T>, val start: Int, val end: Int)
