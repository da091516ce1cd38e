/*
 * Holds three string lists parsed from text separated by the "、" character. Each list is filled on
 * first access from a SpUtil cache or, when the cache is null or empty, from a bundled asset file.
 * The init block runs once when the object is first touched, so the lists are set before any
 * caller reads them. initData then asks the server for fresh copies. Each successful reply is
 * written back to SpUtil under the same key and reparsed, so the next start reads it from the
 * cache instead of the asset.
 */
package com.pelrevia.videomeeting.utils

import com.allen.appframework.http.response.HttpResponseSubscriber
import com.pelrevia.videomeeting.MainApplication
import com.pelrevia.videomeeting.bean.SessionRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Description: 系统初始化数据下载
 */

object InitDataUtil {
    var mingzuList: List<String>? = null
    var dangpaiList: List<String>? = null
    var xueliList: List<String>? = null

    /**
     * These keys must match the ones written in the network callbacks below, or a fresh reply
     * would never be read back on the next start.
     */
    init {
        val mingzuString = SpUtil.decodeString("mingzu")
        val dangpaiString = SpUtil.decodeString("dangpai")
        val xueliString = SpUtil.decodeString("xueli")
        initMIngzuList(mingzuString)
        initDangpaiList(dangpaiString)
        initXueliList(xueliString)
    }


    /**
     * Splits on "、" only, so "a、b、c" becomes three entries, while text using any other separator
     * stays a single entry.
     */
    fun initMIngzuList(mingzuString: String?) {
        mingzuList = if (mingzuString.isNullOrEmpty()) {
            val mingzu = getFromAssets("nation.json")
            mingzu?.split("、")
        } else {
            mingzuString.split("、")
        }
    }

    fun initDangpaiList(dangpaiString: String?) {
        dangpaiList = if (dangpaiString.isNullOrEmpty()) {
            val mingzu = getFromAssets("parties.json")
            mingzu?.split("、")
        } else {
            dangpaiString.split("、")
        }
    }


    fun initXueliList(xueliString: String?) {
        xueliList = if (xueliString.isNullOrEmpty()) {
            val mingzu = getFromAssets("education.json")
            mingzu?.split("、")
        } else {
            xueliString.split("、")
        }
    }

    /**
     * Fires the three requests independently, so their replies may arrive in any order and each
     * one replaces only its own list.
     */
    fun initData() {
        cacheNation()
        getParties()
        getEducation()
    }


    /**
     *    学历参数
     */
    private fun getEducation() {
        // Without a logged-in session no request is built, and the list keeps its cached or asset
        // value.
        val request = UserInfoManager.getUserInfo()?.session?.let { SessionRequest(it) }
        request?.run {
            // The request runs on the io scheduler and the callback on the main thread, so SpUtil
            // and the list are updated from the main thread.
            RetrofitUtils.api.getEducation(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpResponseSubscriber<String>() {
                        override fun onSuccess(list: String) {
                            SpUtil.encode("xueli", list)
                            initXueliList(list)
                        }
                    })
        }

    }


    /**
     *    党派
     */
    private fun getParties() {
        val request = UserInfoManager.getUserInfo()?.session?.let { SessionRequest(it) }
        request?.run {
            RetrofitUtils.api.getParties(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpResponseSubscriber<String>() {
                        override fun onSuccess(list: String) {
                            SpUtil.encode("dangpai", list)
                            initDangpaiList(list)
                        }
                    })
        }

    }


    /**
     *  加载民族参数
     */
    private fun cacheNation() {
        val request = UserInfoManager.getUserInfo()?.session?.let { SessionRequest(it) }
        request?.run {
            RetrofitUtils.api.getNation(this)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : HttpResponseSubscriber<String>() {
                        override fun onSuccess(list: String) {
                            SpUtil.encode("mingzu", list)
                            initMIngzuList(list)
                        }
                    })
        }
    }


    /**
     * Joins the lines with nothing between them, so line breaks in the asset are dropped. If the
     * context or assets are missing, or reading fails, the exception is caught and whatever was
     * read so far is returned.
     */
    private fun getFromAssets(fileName: String): String {
        var Result = ""
        var inputReader:InputStream? = null
        MainApplication.getAndroidContext()?.assets?.run {
            inputReader= this.open(fileName)
        }

        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(InputStreamReader(inputReader!!))
            var line: String?
            while ((bufferedReader.readLine().also { line = it }) != null) {
                Result += line
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close()
            }
        }
        return Result
    }
}
