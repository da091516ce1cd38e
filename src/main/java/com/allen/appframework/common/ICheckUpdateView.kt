package com.allen.appframework.common

import com.allen.appframework.core.ICommonView

/**
 * 检查更新View接口
 */
interface ICheckUpdateView<T : Any> : ICommonView {
    /**
     * 发现强制更新
     */
    fun hasForceUpdate(t: T)

    /**
     * 发现推荐更新
     */
    fun hasRecommendUpdate(t: T)

    /**
     * 没有新版本
     */
    fun onNoUpdate()

    /**
     * 出错
     *
     * @param errorInfo 错误信息
     */
    fun onError(errorInfo: String)

    /**
     * 开始下载
     */
    fun onStartDownLoad()

    /**
     * 更新下载进度
     */
    fun onUpdateDownloadProgress(percent: Float?)

    /**
     * 取消下载
     */
    fun onCancelDownLoad()

    /**
     * 完成下载
     */
    fun onCompleteDownLoad(apkFilePath:String)



}
