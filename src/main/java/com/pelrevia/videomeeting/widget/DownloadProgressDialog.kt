/*
 * Shows the progress of one DownloadManager download, picked by id, in a centered dialog that
 * cannot be cancelled. After a 3 second delay, a timer runs query once a second on an io thread,
 * which stores a percentage in currentProgress, then sets the progress bar on the main thread.
 * When the downloaded bytes equal the total, query dismisses the dialog and calls the cancel
 * listener. Detaching from the window disposes the timer.
 */
package com.pelrevia.videomeeting.widget

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.allen.appframework.AppContext
import com.allen.appframework.utils.LogUtils
import com.pelrevia.videomeeting.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class DownloadProgressDialog(private var context1: Context,private var id: Long,
                             private var cancelListener: View.OnClickListener?,
                             private var enterListener: View.OnClickListener?) : Dialog(context1, R.style.DialogStyle) {

    private var downloadManager: DownloadManager? = null
    private var subscribe: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_download)
        window!!.setGravity(Gravity.CENTER)
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = attributes
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val dialog_cancel = findViewById<TextView>(R.id.dialog_cancel)
        dialog_cancel?.setOnClickListener { v: View? ->
            dismiss()
            // Each button dismisses the dialog first, then forwards the click to its own listener.
            cancelListener!!.onClick(v)
        }
        val dialog_enter = findViewById<TextView>(R.id.dialog_enter)
        dialog_enter?.setOnClickListener { v: View? ->
            dismiss()
            enterListener!!.onClick(v)
        }
        downloadManager = AppContext.mApplication.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // subscribeOn puts the timer ticks and query on the io scheduler. observeOn moves only the
        // progress bar update to the main thread.
        subscribe = Observable.interval(3, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .doOnNext { query() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val pb = findViewById<ProgressBar>(R.id.pb_download)
                    pb.progress = currentProgress
                }
    }


    /**
     * Written by query on the io thread and read by the subscriber on the main thread.
     */
    private var currentProgress: Int = 0
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing stops further queries once the dialog is off screen.
        if(subscribe != null && subscribe?.isDisposed == false){
            subscribe?.dispose()
        }
    }

    /**
     * 查询下载的进度信息
     */
    fun query() {
        val query = DownloadManager.Query()
        query.setFilterById(id)
        val cursor = downloadManager!!.query(query)
        // If no row matches the id, the progress stays as it was, and the cursor is still closed
        // below.
        if (cursor.moveToFirst()) {
            val total_size_index = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            val bytes_so_far_index = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            val total_size = cursor.getInt(total_size_index)
            val bytes_so_far = cursor.getInt(bytes_so_far_index)
            LogUtils.d(this::class.java.name,"文件总大小:${total_size} " + "已经下载:${bytes_so_far}")
            // Float division, e.g. 512 of 2048 bytes gives 0.25 * 100 = 25.
            currentProgress = (bytes_so_far.toFloat() / total_size * 100).toInt()
            if(total_size == bytes_so_far){
                // Completion is found only by equal byte counts. Dismiss is posted to the main
                // thread because query runs on io, and the listener gets a null view.
                AndroidSchedulers.mainThread().scheduleDirect {
                    dismiss()
                    cancelListener!!.onClick(null)
                }
            }
        }
        cursor.close()
    }

}
