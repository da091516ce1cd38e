package com.pelrevia.videomeeting.business.maillist.cn

object CNPinyinIndexFactory {

    /**
     * The entries whose name matches the keyword, in list order: as written in the name, as the
     * initials of its characters, or as the pinyin read on from one character (the keyword may
     * end inside a syllable). Matching ignores case.
     */
    fun <T> indexList(list: List<CNPinyin<T>>?, keyword: String): ArrayList<CNPinyinIndex<T>> {
        val result = ArrayList<CNPinyinIndex<T>>()
        val key = keyword.lowercase()
        list?.forEach { cn -> index(cn, key)?.let { result.add(it) } }
        return result
    }

    private fun <T> index(cn: CNPinyin<T>, key: String): CNPinyinIndex<T>? {
        if (key.isEmpty()) return null
        val inName = cn.chinese.lowercase().indexOf(key)
        if (inName >= 0) return CNPinyinIndex(cn, inName, inName + key.length)
        val initials = cn.pinyins.joinToString("") { it.take(1) }
        val inInitials = initials.indexOf(key)
        if (inInitials >= 0) return CNPinyinIndex(cn, inInitials, inInitials + key.length)
        for (start in cn.pinyins.indices) {
            var rest = key
            var end = start
            while (end < cn.pinyins.size && rest.isNotEmpty()) {
                val py = cn.pinyins[end]
                if (py.startsWith(rest)) {
                    rest = ""
                } else if (rest.startsWith(py) && py.isNotEmpty()) {
                    rest = rest.substring(py.length)
                } else {
                    break
                }
                end++
            }
            if (rest.isEmpty()) return CNPinyinIndex(cn, start, end)
        }
        return null
    }
}
