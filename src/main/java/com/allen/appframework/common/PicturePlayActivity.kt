/*
 * Shows a list of image paths in a swipeable pager of pinch-zoomable views with a "current/total"
 * counter, and lets the user save the image on screen. browsBigPic puts the list and start index
 * into the intent, and initData reads them back under the same keys to build the adapter, pick the
 * first page and set the counter. A tap on an image closes the screen. A long press opens
 * SavePictureDialog, whose confirm button runs downloadPic: Glide fetches the file on an io
 * thread, it is copied to external storage, the media scanner is notified and a toast is posted to
 * the UI thread. That subscription is kept in subscribe so onDestroy can dispose of it.
 */
package com.allen.appframework.common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView
import com.allen.appframework.glide.GlideRequestOptions
import com.allen.appframework.utils.ToastUtil
import com.allen.appframework.widget.PinchImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.transn.appframework.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.transn_iol_activity_pictureplay.*
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * 图片预览
 */
class PicturePlayActivity : BaseActivity<ICommonView, BasePresenter<ICommonView>>() {

    /**
     * Filled from the "imagePaths" extra; when the extra is absent it stays null and the pager
     * shows zero pages.
     */
    var imagePaths: ArrayList<String>? = null
    /**
     * Start page index from the "position" extra, defaulting to 0; the adapter and listener
     * callbacks have parameters with the same name that hide this field.
     */
    private var position: Int = 0
    /**
     * Each downloadPic call overwrites this, so only the most recent save can be disposed in
     * onDestroy.
     */
    private var subscribe: Disposable? = null

    override fun createPresenter() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.transn_iol_activity_pictureplay)

        // Must come after setContentView, because initData reaches view_pager and tv_indicator
        // through the inflated layout.
        initData()

        val isLight: Boolean = false
        setStatusBarFontColor(isLight)
    }

    private fun initData() {

        imagePaths = intent.getStringArrayListExtra("imagePaths")
        position = intent.getIntExtra("position", 0)

        //设置适配器
        view_pager.adapter = object : PagerAdapter() {
            // instantiateItem returns the page view itself as the key, so a page matches its key
            // only when they are the same view.
            override fun isViewFromObject(view: View, o: Any): Boolean {
                return view == o
            }

            override fun getCount(): Int {
                return imagePaths?.size ?: 0
            }

            // A new view is built for every page; position here is the page index, not the
            // activity field.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {

                val imageView = PinchImageView(this@PicturePlayActivity)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // The two -1 values are MATCH_PARENT for width and height.
                container.addView(imageView, -1, -1)
                //加载网络图片
                showPic(imagePaths?.get(position) ?: "", imageView)
                // Returning true consumes the long press; the dialog's confirm action downloads
                // the path of this page, captured through position.
                imageView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        SavePictureDialog(this@PicturePlayActivity, View.OnClickListener {
                            downloadPic(imagePaths?.get(position) ?: "")
                        }).show()
                        return true
                    }
                })
                imageView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        finish()
                    }
                })
                return imageView
            }


            // Removes the same view that instantiateItem added and returned.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        //设置当前条目
        view_pager.currentItem = position

        // The listener fires only on later page changes, so the counter is also set once directly
        // after it.
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // One-based display, so page index 2 of 5 shows "3/5"; a null list falls back to a
                // total of 1.
                findViewById<TextView>(R.id.tv_indicator).text = "${position + 1}/${imagePaths?.size ?: 1}"
            }

        })

        //显示数字指示器
        findViewById<TextView>(R.id.tv_indicator).text = "${position + 1}/${imagePaths?.size ?: 1}"

    }

    /**
     * Glide.with(this) ties the request to this activity's lifecycle, and the shared options come
     * from GlideRequestOptions.
     */
    fun showPic(imagePath: String, imageView: PinchImageView) {
        Glide.with(this).load(imagePath).apply(GlideRequestOptions.configWholeOptions()).into(imageView)
    }


    /**
     * map blocks on target.get() until Glide has the original-size file, and the consumer also
     * runs on io, so copying and broadcasting stay off the main thread. Any error, including a
     * failed download, is only printed and no toast is shown.
     */
    fun downloadPic(picUrl: String) {
        subscribe = Observable.just(picUrl)
                .subscribeOn(Schedulers.io())
                .map(object : Function<String, File> {
                    override fun apply(t: String): File {
                        val target = Glide.with(this@PicturePlayActivity).load(t).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        return target.get()
                    }
                })
                .subscribeOn(Schedulers.io())//订阅
                .observeOn(Schedulers.io())
                .subscribe(object : Consumer<File> {
                    override fun accept(file: File?) {
                        // The folder under the external storage root is created on demand; mkdirs
                        // failing is not checked here.
                        val romPath = Environment.getExternalStorageDirectory().absolutePath + "/migu"
                        val romPathFile = File(romPath)
                        if (!romPathFile.exists()) {
                            romPathFile.mkdirs()
                        }

                        // The millisecond clock gives the name, so a time of 1234 ms yields
                        // "1234.jpg".
                        val fileName = System.currentTimeMillis().toString() + ".jpg";
                        val svaeFile = File(romPathFile, fileName)
                        copy(file!!, svaeFile)

                        // The scan broadcast lets gallery apps index the new file.
                        sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                                Uri.fromFile(File(svaeFile.path))))

                        runOnUiThread {
                            ToastUtil.showMessage("已保存到相册");
                        }

                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * Stops a save still in progress so its callbacks do not run after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (subscribe != null && subscribe?.isDisposed() != null) {
            val isDisposed = subscribe?.isDisposed
            if (isDisposed == false) {
                subscribe?.dispose()
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only read bytes so the last
     * partial chunk is not padded. An IOException from the loop leaves accept; the finally block
     * still closes both streams.
     */
    private fun copy(srcFile: File, destFile: File) {
        var inputStream: FileInputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            inputStream = FileInputStream(srcFile)
            fileOutputStream = FileOutputStream(destFile)
            val b = ByteArray(1024)
            var read = inputStream.read(b)
            while (read != -1) {
                fileOutputStream.write(b, 0, read)
                read = inputStream.read(b)
            }
        } finally {
            // Errors while closing are only printed and do not reach the caller.
            try {
                if (inputStream != null)
                    inputStream.close()
                if (fileOutputStream != null)
                    fileOutputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    companion object {
        @JvmStatic
        fun browsBigPic(context: Activity, list: ArrayList<String>, position: Int) {
            val intent = Intent(context, PicturePlayActivity::class.java);
            intent.putStringArrayListExtra("imagePaths", list)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

}
