/*
 * Drives an app update flow: checkUpdate runs the subclass's update observable on an IO thread,
 * stores the entity in t, and on the main thread tells the view whether the update is forced,
 * recommended or absent. Subclasses supply the observable, the update and force tests, and the
 * download URL built from t, so both download paths depend on a prior successful check. A forced
 * update streams the APK itself in DownloadAsyncTask, reporting progress and the saved path to the
 * view. A recommended update is handed to the system DownloadManager, whose id and completion
 * receiver are kept so the finished APK can be installed; cancelDownload tears down either path.
 */
package com.allen.appframework.common

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.allen.appframework.AppContext.mApplication
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.http.factory.ServiceFactory
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.utils.FileUtil
import com.allen.appframework.utils.LogUtils
import com.allen.appframework.utils.ToastUtil
import com.transn.appframework.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * update check presenter
 */
abstract class CheckUpdatePresenter<T : Any> : BasePresenter<ICheckUpdateView<T>>() {

    /**
     * Entity from the latest successful check; null until then, and passed to getDownloadUrl by
     * both download methods.
     */
    var t: T? = null

    //下载任务
    var downloadTask: DownloadAsyncTask<T>? = null


    //系统下载任务Id
    var id: Long? = null

    //检查更新
    @SuppressLint("CheckResult")
    fun checkUpdate() {
        // Subscribing on the IO scheduler keeps the request off the main thread, while observing
        // on the main thread lets the view callbacks touch UI.
        getUpdateObserver()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResponseSubscriber<T>() {
                override fun onSuccess(entity: T) {
                    // Stored before any test runs, so the download methods can read it whichever
                    // branch follows.
                    t = entity
                    // Exceptions from the subclass tests or from the view callbacks become a view
                    // error; a null message is sent as an empty string.
                    try {
                        if (hasUpdate(entity)) {
                            // Force is only asked once hasUpdate is true; an entity with no update
                            // never reaches isForceUpdate.
                            if (isForceUpdate(entity)) {
                                view.hasForceUpdate(entity)
                            } else {
                                view.hasRecommendUpdate(entity)
                            }
                        } else {
                            view.onNoUpdate()
                        }
                    } catch (e: Exception) {
                        view.onError(e.message ?: "")
                    }
                }

                override fun onFailed(baseResponse: BaseResponse<*>?) {
                    // Exceptions from the view call are swallowed here, as in most view
                    // notifications in this class, so they cannot escape the subscriber.
                    try {
                        view.onError(baseResponse?.msg ?: "检查更新失败")
                    } catch (e: Exception) {
                    }
                }

                override fun onError(errorMsg: String?) {
                    try {
                        view.onError(errorMsg ?: "检查更新错误")
                    } catch (e: Exception) {
                    }
                }

            })
    }

    /**
     * 检查更新
     */
    abstract fun getUpdateObserver(): Observable<BaseResponse<T>>

    /**
     * 是否有更新
     */
    abstract fun hasUpdate(t: T): Boolean

    /**
     * 是否强制更新
     */
    abstract fun isForceUpdate(t: T): Boolean

    /**
     * 取消下载
     */
    fun cancelDownload() {
        // cancel(true) interrupts the worker thread, and the task then reports through onCancelled
        // instead of onPostExecute.
        downloadTask?.let {
            if (!it.isCancelled) {
                downloadTask!!.cancel(true)
            }
        }

        // Within this class only recommendUpdateDownload sets id, so this block covers the system
        // download: it removes the queued download, unregisters the completion receiver and clears
        // id so later broadcasts no longer match.
        id?.let {
            //系统下载移除下载任务
            getDownloadManager().remove(id!!)
            //注销广播
            downLoadCompleteReceiver?.let {
                mApplication.unregisterReceiver(downLoadCompleteReceiver)
                downLoadCompleteReceiver = null
            }
            id = null

            try {
                view.onCancelDownLoad()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Looked up from the application context on every call rather than cached.
     */
    private fun getDownloadManager(): DownloadManager {
        return mApplication.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }


    /**
     * 下载APK文件
     */
    fun forceUpdateDownload() {
        // The URL comes from t as saved by checkUpdate; an empty result stops here and no task is
        // created.
        val downloadUrl = getDownloadUrl(t)
        if (TextUtils.isEmpty(downloadUrl)) {
            view.onError("downloadUrl is null")
            return
        }

        // Each call replaces the stored task; execute runs doInBackground on a worker thread with
        // the URL as strings[0].
        downloadTask = DownloadAsyncTask(this)
        downloadTask?.execute(downloadUrl)
    }


    /**
     * 异步任务下载APK文件
     */
    companion object {
        /**
         * Declared in the companion, so it holds no implicit presenter reference; it reaches the
         * presenter only through a SoftReference, and every callback is skipped once that
         * reference is cleared.
         */
        class DownloadAsyncTask<T : Any>(checkUpdatePresenter: CheckUpdatePresenter<T>) :
            AsyncTask<String, Float, String>() {
            private val checkUpdatePresenter = SoftReference(checkUpdatePresenter)
            override fun doInBackground(vararg strings: String): String? {
                val baseService = ServiceFactory.getInstance().createService(BaseService::class.java)
                // Because the parameter is marked @Url, an absolute URL replaces the service's
                // base URL.
                val call = baseService.downloadApk(strings[0])
                // A blocking execute is used because doInBackground already runs off the main
                // thread; an IOException returns null, which onPostExecute reports as a failed
                // download.
                val response: Response<ResponseBody> = try {
                    call.execute()
                } catch (e: IOException) {
                    LogUtils.e(e.message)
                    return null
                }
                if (response.isSuccessful) {
                    //文件本地路径
                    val file = FileUtil.createFile(
                        mApplication.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).absolutePath,
                        "update_${System.currentTimeMillis()}.apk"
                    )
                    // Each download gets a new timestamped name such as update_<millis>.apk in the
                    // app's external files Downloads directory.
                    val fileName = file.absolutePath

                    //删除已存在的同名文件
                    if (file.exists()) {
                        // A leftover file at that path is removed so the stream below starts from
                        // an empty file.
                        file.delete()
                    }

                    var inputStream: InputStream? = null
                    var fileOutputStream: FileOutputStream? = null

                    response.body()?.let {
                        // OkHttp reports -1 when the length is unknown, and in that case no
                        // progress is published.
                        val total = it.contentLength()
                        var sum = 0
                        try {
                            inputStream = it.byteStream()
                            fileOutputStream = FileOutputStream(file)
                            // Copies in 16 KiB chunks until read returns -1 at the end of the
                            // stream.
                            val buffer = ByteArray(16 * 1024)
                            var len = inputStream!!.read(buffer)
                            while (len != -1) {
                                fileOutputStream!!.write(buffer, 0, len)
                                sum += len
                                if (total > 0) {
                                    // Progress is a fraction from 0 to 1, not a percent: 4194304
                                    // bytes read of 8388608 gives 0.5.
                                    val progress = sum * 1.0f / total
                                    publishProgress(progress)
                                }
                                len = inputStream!!.read(buffer)
                            }
                        } catch (e: Exception) {
                            // Any read or write failure returns null, after the finally block has
                            // closed both streams.
                            LogUtils.e(e.message)
                            return null
                        } finally {
                            inputStream?.close()
                            fileOutputStream?.close()
                        }
                    }
                    return fileName
                }
                return null
            }


            /**
             * Runs on the main thread before doInBackground starts.
             */
            override fun onPreExecute() {
                super.onPreExecute()
                LogUtils.i("开始下载")
                checkUpdatePresenter.get()?.apply {
                    try {
                        view.onStartDownLoad()
                    } catch (e: Exception) {
                    }
                }
            }


            /**
             * values[0] is the fraction published by doInBackground, delivered on the main thread.
             */
            override fun onProgressUpdate(vararg values: Float?) {
                super.onProgressUpdate(*values)
                LogUtils.i("下载进度：${values[0]}")
                checkUpdatePresenter.get()?.apply {
                    try {
                        view.onUpdateDownloadProgress(values[0])
                    } catch (e: Exception) {
                    }
                }
            }

            /**
             * A null result covers IO errors, unsuccessful responses and copy failures; any other
             * result is the absolute path of the saved APK, which is handed to the view.
             */
            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                if (result == null) {
                    LogUtils.i("下载失败")
                    checkUpdatePresenter.get()?.apply {
                        try {
                            view.onError("下载失败")
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    LogUtils.i("下载成功")
                    checkUpdatePresenter.get()?.apply {
                        try {
                            view.onCompleteDownLoad(result)
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            /**
             * Runs instead of onPostExecute after cancel, so for the forced path the view's cancel
             * notice comes from here, while cancelDownload notifies it directly for the system
             * path.
             */
            override fun onCancelled() {
                super.onCancelled()
                LogUtils.i("取消下载")
                checkUpdatePresenter.get()?.apply {
                    try {
                        view.onCancelDownLoad()
                    } catch (e: Exception) {
                    }
                }
            }


        }
    }


    /**
     * 推荐更新自动使用系统下载
     */
    fun recommendUpdateDownload(callback: (Long) -> Unit) {
        //下载APK文件名
        val fileName = "update_${System.currentTimeMillis()}.apk"

        //设置下载参数
        val request: DownloadManager.Request =
            DownloadManager.Request(Uri.parse(getDownloadUrl(t)))
        //设置显示下载通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        // The notification shows the app name as its title and a fixed description while the
        // system download runs.
        request.setTitle(mApplication.getString(R.string.app_name))
        request.setDescription("新版本更新中")
        request.setAllowedOverRoaming(true)
        //手机外部私有文件下载目录：/sdcard/Andorid/data/包名/files/Download
        request.setDestinationInExternalFilesDir(
            mApplication,
            Environment.DIRECTORY_DOWNLOADS,
            fileName
        )

        //在系统下载界面中显示
        request.setVisibleInDownloadsUi(true)

        // 注册广播接收者，监听下载状态
        downLoadCompleteReceiver?.let {
            // A receiver from an earlier recommended download is unregistered first, so at most
            // one receiver from this presenter stays registered.
            mApplication.unregisterReceiver(it)
        }
        downLoadCompleteReceiver = DownLoadCompleteReceiver()
        val intentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // Registered on the application context, so it stays active until the receiver unregisters
        // itself or cancelDownload removes it.
        mApplication.registerReceiver(downLoadCompleteReceiver, intentFilter)

        //允许媒体扫描器扫描下载文件
        request.allowScanningByMediaScanner()
        //显示下载
        try {
            // The view is told the download started before the request is queued.
            view.onStartDownLoad()
        } catch (e: Exception) {
        }
        //加入下载队列
        val downloadId = getDownloadManager().enqueue(request)
        // The stored id lets the receiver pick out its own broadcast and lets cancelDownload
        // remove this download; the caller gets the same id.
        id = downloadId
        callback(downloadId)
    }


    //下载完成广播接收者
    var downLoadCompleteReceiver: DownLoadCompleteReceiver? = null

    /**
     * An inner class, so it can read id and clear downLoadCompleteReceiver on the owning
     * presenter.
     */
    inner class DownLoadCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts for other downloads are ignored: the extra defaults to -1 when missing,
            // and it must equal the stored id.
            if (intent != null && DownloadManager.ACTION_DOWNLOAD_COMPLETE == intent.action) {
                val completeDownLoadId =
                    intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                id?.let {
                    if (completeDownLoadId == id) {
                        val query = DownloadManager.Query()
                        //按下载Id查询
                        query.setFilterById(completeDownLoadId)
                        // The cursor is read only if the query returned one, and it is always
                        // closed in the finally block below.
                        val cursor: Cursor? = getDownloadManager().query(query)

                        cursor?.let {
                            try {
                                if (cursor.moveToFirst()) {
                                    //文件地址
                                    val columnIndex = cursor.getColumnIndex("local_uri")
                                    val apkFilePath: String? = cursor.getString(columnIndex)

                                    //获取文件在系统的存储路径
                                    val localFilePath: String? = if (Build.VERSION.SDK_INT > 23) {
                                        // On API levels above 23 the path is taken from the file
                                        // URI in local_uri; on older levels the local_filename
                                        // column is read directly.
                                        apkFilePath?.let { Uri.parse(it).path }
                                    } else {
                                        //android 7.0 以下文件地址，如：/storage/emulated/0/...
                                        cursor.getString(cursor.getColumnIndex("local_filename"))
                                    }
                                    //获取文件下载状态
                                    val status: Int =
                                        cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                                    // Install is attempted only for a successful status with a
                                    // resolved path; every other case shows the same error toast.
                                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                        if (localFilePath == null) {
                                            ToastUtil.showMessage("下载出错")
                                        } else {
                                            installAPK(localFilePath)
                                        }
                                    } else {
                                        ToastUtil.showMessage("下载出错")
                                    }
                                }

                                // After a matching broadcast has been read, the receiver
                                // unregisters itself whatever the status was.
                                if (null != downLoadCompleteReceiver) {
                                    mApplication.unregisterReceiver(downLoadCompleteReceiver)
                                    downLoadCompleteReceiver = null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                cursor.close()
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 获取下载地址
     */
    abstract fun getDownloadUrl(t: T?): String

    /**
     * 安装APK文件
     */
    fun installAPK(apkFilePath: String) {
        // A missing file shows a toast and returns without launching any activity.
        val apkFile = File(apkFilePath)
        if (!apkFile.exists()) {
            ToastUtil.showMessage("文件不存在")
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // From Android 7.0 a file URI cannot be shared with another app, so a FileProvider content
        // URI with a read grant is used; its authority is the package name plus ".provider", and
        // it must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(
                mApplication,
                mApplication.packageName + ".provider",
                apkFile
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                contentUri,
                "application/vnd.android.package-archive"
            )
        } else {
            // Older versions accept a plain file URI for the installer.
            intent.setDataAndType(
                Uri.fromFile(apkFile),
                "application/vnd.android.package-archive"
            )
        }

        mApplication.startActivity(intent)
    }


}
