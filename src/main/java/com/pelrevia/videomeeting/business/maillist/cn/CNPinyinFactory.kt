package com.pelrevia.videomeeting.business.maillist.cn

import com.lanvilio.base.utils.PinYinUtils
import com.pelrevia.videomeeting.bean.ContactChildBean

object CNPinyinFactory {

    /**
     * One entry per contact, with the lower-case pinyin of each character of the name.
     */
    fun createCNPinyinList(list: List<ContactChildBean>): ArrayList<CNPinyin<ContactChildBean>> {
        val result = ArrayList<CNPinyin<ContactChildBean>>()
        list.forEach { result.add(CNPinyin(it.name, toPinyins(it.name), it)) }
        return result
    }

    private fun toPinyins(chinese: String): List<String> = chinese.map {
        if (it in '\u4e00'..'\u9fa5') PinYinUtils.getPingYin(it.toString()).lowercase() else it.toString().lowercase()
    }
}
