/*
 * Shows the splash screen, waits until the runtime permissions are granted, then asks the update
 * presenter to check for a new version before routing to the main or login screen. An interval
 * stream polls every 3 seconds after a 1 second delay. Each tick requests permissions while they
 * are missing, and only the first tick after they are granted completes the stream and starts the
 * update check. The presenter's callbacks (no update, update offered, error, cancelled download)
 * lead to enterMainWorkActivity, which finishes the splash. The interval's Disposable is kept so
 * onDestroy can stop it.
 */
package com.pelrevia.videomeeting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import com.allen.appframework.common.CheckUpdatePresenter
import com.allen.appframework.common.ICheckUpdateView
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.http.response.BaseResponse
import com.allen.appframework.utils.LogUtils
import com.allen.appframework.utils.PermissionCheckUtils
import com.allen.appframework.utils.ToastUtil
import com.pelrevia.videomeeting.bean.AppUpdateBean
import com.pelrevia.videomeeting.bean.UpdateRequest
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.login.LoginActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import com.pelrevia.videomeeting.push.JPushOperatorHelper
import com.pelrevia.videomeeting.widget.ApkUpdateDialog
import com.pelrevia.videomeeting.widget.DownloadProgressDialog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SplashActivity :
    BaseActivity<ICheckUpdateView<AppUpdateBean>, CheckUpdatePresenter<AppUpdateBean>>(),
    ICheckUpdateView<AppUpdateBean> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        setContentBackgroundColor(Color.TRANSPARENT)

        // 每3s检测一次，权限检测和启动页显示时长
        Observable.interval(1, 3, TimeUnit.SECONDS)
            .doOnNext {
                // hasPer is first assigned at the end of onCreate, before the first tick arrives
                // at 1 second. If the permissions are already granted, that first tick passes the
                // filter and the update check starts after about 1 second.
                if (!hasPer) {
                    // isRequested blocks a second system dialog while one is pending.
                    // onRequestPermissionsResult resets it, so a refusal triggers a new request on
                    // the next 3 second tick.
                    if (!isRequested) {
                        requestPermission()
                    }
                }
            }
            .filter { hasPer }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onComplete() {
                    // 发布者已经执行了onComplete();
                    mPresenter.checkUpdate()
                }

                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onNext(t: Long) {
                    LogUtils.i("执行了onNext一次" + t)
                }

                override fun onError(e: Throwable) {
                }

            })

        // Checked after subscribing, so the stream reads this value from its first tick onward.
        hasPer = PermissionCheckUtils.checkPermissionsAt(per)
    }

    private val per =
        arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )

    private var hasPer = false
    private var isRequested = false
    private var disposable: Disposable? = null

    private fun requestPermission() {
        // Below API 23 there is no runtime request, so the splash goes straight on to the next
        // screen without an update check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isRequested = true
            requestPermissions(per, 8888)
        } else {
            enterMainWorkActivity()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        isRequested = false

        // Example: grantResults [GRANTED, DENIED] leaves fg false and shows the toast. hasPer
        // stays false, so the next tick asks again.
        if (requestCode == 8888) {
            // Every result must be granted. An empty grantResults counts as refused.
            var fg = grantResults.isNotEmpty()
            for (it in grantResults) {
                if (it != PackageManager.PERMISSION_GRANTED) {
                    fg = false
                    break
                }
            }
            if (fg) {
                hasPer = true
                return
            }
        }
        // Also reached for any other request code.
        ToastUtil.showMessage("拒绝权限无法使用！")
    }

    private fun enterMainWorkActivity() {
        // A logged-in user's session is bound as the push alias before the main screen opens.
        if (UserInfoManager.isLogin()) {
            UserInfoManager.getUserInfo()?.session?.let {
                JPushOperatorHelper.bindAlias(this, it)
            }
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish()
    }

    override fun createPresenter() {
        mPresenter = object : CheckUpdatePresenter<AppUpdateBean>() {
            override fun getUpdateObserver(): Observable<BaseResponse<AppUpdateBean>> {
                return RetrofitUtils.api.checkUpdate(UpdateRequest(2))
            }

            override fun getDownloadUrl(appUpdateBean: AppUpdateBean?): String {
                return appUpdateBean!!.downLoadURL
            }

            override fun hasUpdate(appUpdateBean: AppUpdateBean): Boolean {
                // An update counts as available only when the server's currentVersion exceeds
                // 1100. For example, 1101 gives true and 1100 gives false.
                return appUpdateBean.currentVersion > 1100
            }

            override fun isForceUpdate(appUpdateBean: AppUpdateBean): Boolean {
                // Always false, so no update reported by this presenter is marked as forced.
                return false
            }
        }
    }

    override fun onNoUpdate() {
        enterMainWorkActivity()
    }

    private var apkUpdateDialog: ApkUpdateDialog? = null
    override fun hasForceUpdate(appUpdateBean: AppUpdateBean) {

        // Dialog type 2 shows the server's update text. Confirming starts the forced download, and
        // cancelling goes on into the app.
        apkUpdateDialog = ApkUpdateDialog(
            this,
            "${appUpdateBean?.updateContent}".trimIndent(),
            2,
            onClickListener = {
                mPresenter.forceUpdateDownload()
            },
            cancelListener = {
                enterMainWorkActivity()
            }
        )
        apkUpdateDialog?.show()
    }

    override fun hasRecommendUpdate(appUpdateBean: AppUpdateBean) {

        apkUpdateDialog = ApkUpdateDialog(
            this,
            "检测到有最新版本，是否立即更新？",
            1,
            onClickListener = {
                apkUpdateDialog?.dismiss()
                mPresenter.recommendUpdateDownload {
                    // A null value is ignored. -1 means the download failed, so a toast is shown
                    // and the app continues. Any other value is passed to the progress dialog.
                    it?.let {
                        if (it == -1L) {
                            ToastUtil.showMessage("下载错误")
                            enterMainWorkActivity()
                        } else {
                            DownloadProgressDialog(this, it, View.OnClickListener { v ->
                                if (v == null) {
                                    this@SplashActivity.finish()
                                }
                                mPresenter.cancelDownload()
                            }, View.OnClickListener {
                                // The second listener lets the download continue while the user
                                // enters the app, and points them to the notification bar for
                                // progress.
                                enterMainWorkActivity()
                                ToastUtil.showMessage("通知栏查看下载进度！")
                            }).show()
                        }
                    }
                }
            },
            cancelListener = {
                enterMainWorkActivity()
            }
        )
        apkUpdateDialog?.show()
    }

    override fun onStartDownLoad() {

    }

    override fun onCancelDownLoad() {
        // A cancelled download closes the dialog and continues into the app rather than leaving
        // the user on the splash.
        apkUpdateDialog?.dismiss()
        enterMainWorkActivity()
    }

    override fun onUpdateDownloadProgress(percent: Float?) {
        // A null percent is shown as 0.
        apkUpdateDialog?.setProgress(percent ?: 0f)
    }

    override fun onCompleteDownLoad(apkFilePath: String) {
    }

    override fun onError(errorInfo: String) {
        // A failed update check never blocks entry. The user still goes on to the main or login
        // screen.
        enterMainWorkActivity()
    }

    override fun onDestroy() {
        // Disposing stops the interval, so no permission request or update check runs after the
        // activity is destroyed.
        disposable?.dispose()
        super.onDestroy()
    }
}
