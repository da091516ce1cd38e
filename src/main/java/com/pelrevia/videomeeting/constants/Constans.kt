/*
 * Holds shared constants: a request code for scan results and three string keys used as lookup
 * category identifiers.
 */
package com.pelrevia.videomeeting.constants

/**
 * 常量
 */
class Constans {
    companion object {
        /**
         * 请求码
         */
        const val REQUEST_CODE_SCAN = 100
        /**
         * 民族
         */
        const val MINGZU = "mingzu"
        /**
         * 学历
         */
        const val XUELI = "xueli"
        /**
         * 党派
         */
        const val DANGPAI = "dangpai"
    }
}
