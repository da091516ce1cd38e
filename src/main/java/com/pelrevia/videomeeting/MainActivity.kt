/*
 * Hosts four tab pages behind a bottom bar and shows one at a time inside a single
 * FragmentManager, tagging each page by its class name so it can be found again after the activity
 * is recreated. onCreate first puts any restored fragments into mFragments, then builds the bar.
 * The bar's check listener and onNewIntent both route through showCurrentFragment. An unread count
 * from MainViewModel drives the in-app dot and the badge, and is copied to the application for use
 * in the background. A bus subscription logs the user out on a session-invalid event and is
 * disposed in onDestroy. A scan result for request 100 is sent to the view model together with the
 * user's session.
 */
package com.pelrevia.videomeeting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import cn.jpush.android.api.JPushInterface
import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.rxbus.RxBus
import com.allen.appframework.rxbus.RxEventDecoConsumer
import com.allen.appframework.utils.LogUtils
import com.huawei.hms.ml.scan.HmsScan
import com.pelrevia.videomeeting.bean.ScanCode
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.account.login.LoginActivity
import com.pelrevia.videomeeting.business.maillist.MailListFragment
import com.pelrevia.videomeeting.business.msg.MsgFragment
import com.pelrevia.videomeeting.business.my.MyFragment
import com.pelrevia.videomeeting.business.work.WorkFragment
import com.pelrevia.videomeeting.utils.BadgeUtils
import com.pelrevia.videomeeting.utils.InitDataUtil
import com.pelrevia.videomeeting.utils.NotificationUtil
import com.pelrevia.videomeeting.viewmodel.MainViewModel
import com.pelrevia.videomeeting.widget.CommenDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity<MainActivity, BasePresenter<MainActivity>>(), ICommonView {

    // The order fixes the page index used everywhere: 0 MsgFragment, 1 WorkFragment, 2
    // MailListFragment, 3 MyFragment. These are fresh instances until onCreate swaps in restored
    // ones.
    var mFragments = arrayOf<Fragment>(
        MsgFragment.newInstance("",""),
        WorkFragment.newInstance("",""),
        MailListFragment.newInstance("",""),
        MyFragment.newInstance("","")
    )
    // Kept so the session-invalid subscription can be disposed in onDestroy.
    private var subscribe: Disposable? = null
    private val mainViewModel by viewModels<MainViewModel>()

    override fun createPresenter() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the FragmentManager already holds the old pages under their class-name
        // tags. Putting those objects into mFragments lets showCurrentFragment hide and show them
        // instead of adding a second copy on top.
        if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(MsgFragment::class.java.getName())
                ?.let { msgFragment ->
                    mFragments[0] = msgFragment
                }
            supportFragmentManager.findFragmentByTag(WorkFragment::class.java.getName())
                ?.let { workFragment ->
                    mFragments[1] = workFragment
                }
            supportFragmentManager.findFragmentByTag(MailListFragment::class.java.getName())
                ?.let { mailListFragment ->
                    mFragments[2] = mailListFragment
                }
            supportFragmentManager.findFragmentByTag(MyFragment::class.java.getName())
                ?.let { myFragment ->
                    mFragments[3] = myFragment
                }
            // Flushes queued transactions so the isAdded and tag checks in showCurrentFragment see
            // the restored state.
            supportFragmentManager.executePendingTransactions()
        }
        setContentView(R.layout.activity_main)
        initView()
        //初始化数据
        InitDataUtil.initData()
        checkPush()
        //收到事件 72 后退出登录并回到登录页
        subscribe = RxBus.getDefault().getDecoFlowable(String::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                RxEventDecoConsumer<String>(HttpResponseSubscriber.EVENT_SESSION_INVALID) {
                // Runs on the main thread because of observeOn, which is needed since it starts an
                // activity and finishes this one.
                override fun onReceiveEvent(data: String?) {
                    super.onReceiveEvent(data)
                    UserInfoManager.loginOut()
                    val intent = Intent(this@MainActivity, LoginActivity::class.java)
                    startActivity(intent)
                    // Finishing removes this activity, so going back from the login page does not
                    // return to the tabs of the signed-out user.
                    finish()
                }
            })
    }

    // The dialog appears only when NotificationUtil reports notifications as off. Confirming opens
    // the system settings and cancelling just closes it. No choice is stored, so the prompt comes
    // back on every onCreate while notifications stay off.
    private fun checkPush() {
        val isOpen = NotificationUtil.checkNotificationEnabled(this)
        isOpen.let {
            if (!isOpen) {
                val dialog = CommenDialog(this)
                dialog.setTitle("请打开通知权限")
                dialog.setMsg("打开通知权限能获取最新信息哦")
                dialog.setEnterMsg("去打开")
                dialog.setCancelMsg("取消")
                dialog.setEnterClickListener(object : CommenDialog.ClickListener {
                    override fun click(dialog: CommenDialog?) {
                        dialog?.dismiss()
                        NotificationUtil.gotoSet(this@MainActivity)
                    }
                })


                dialog.setCancelClickListener(object : CommenDialog.ClickListener {
                    override fun click(dialog: CommenDialog?) {
                        dialog?.dismiss()
                    }
                })

                dialog.show()

            }
        }
    }

    // The page index comes from the "index" extra. A missing extra gives 0, the first page.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getIntExtra("index", 0)?.let {
            showCurrentFragment(it)
            // The bar's tab of that page is checked too, so page and tab agree.
            bt_nav.check(bt_nav.getChildAt(it).id)
        }
    }

    private fun initView() {
        // Every page switch, whether from a tap or a programmatic check call, passes through here.
        // Any id other than the four items is ignored.
        bt_nav.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.item_bottom_1 -> showCurrentFragment(0)
                R.id.item_bottom_2 -> showCurrentFragment(1)
                R.id.item_bottom_3 -> showCurrentFragment(2)
                R.id.item_bottom_4 -> showCurrentFragment(3)
            }
        }

        //默认显示工作页面
        bt_nav.check(R.id.item_bottom_1)
        // Checking item 1 and then item 2 fires the listener twice. Index 0 is added, then hidden
        // while index 1 is added and shown, so page 1 is the one visible at start.
        bt_nav.check(R.id.item_bottom_2)


        // Each count is stored on the application, so the background handler there can apply it to
        // the launcher badge.
        mainViewModel.countLiveData.observe(this, Observer { count ->
            MainApplication.getAndroidContext()?.apply {
                notificationNum = count
            }
            // A zero count only hides the dot. JPush and BadgeUtils are called only for non-zero
            // counts; for example, 3 shows "3" and sets both badges to 3.
            if (count == 0) {
                tv_msg_count.visibility = View.GONE
            } else {
                tv_msg_count.visibility = View.VISIBLE
                tv_msg_count.text = count.toString()

                LogUtils.i("设置角标：" + count)
                //设置角标
                JPushInterface.setBadgeNumber(this, count)
                BadgeUtils.setCount(count, this)
            }


            LogUtils.i("countLiveData==" + count)
        })

        //初始化未读消息红点角标
        mainViewModel.countLiveData.setValue(0)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the bus from calling back into a destroyed activity.
        subscribe?.apply {
            if (!isDisposed) dispose()
        }
    }

    // Hides every other page that is added or found by its tag, then shows the target. The target
    // is shown directly if already added, added under its class-name tag if the manager lacks that
    // tag, and otherwise shown. commitAllowingStateLoss lets this also run after state is saved,
    // for example from onNewIntent.
    private fun showCurrentFragment(index: Int) {
        for (i in 0 until mFragments.size) {
            if (i == index) {
                continue
            }
            if (mFragments[i].isAdded || supportFragmentManager.findFragmentByTag(
                    mFragments[i].javaClass.name
                ) != null
            ) {
                supportFragmentManager.beginTransaction().hide(mFragments[i])
                    .commitAllowingStateLoss()
            }
        }
        if (mFragments[index].isAdded) {
            supportFragmentManager.beginTransaction().show(mFragments[index])
                .commitAllowingStateLoss()
        } else {
            if (supportFragmentManager.findFragmentByTag(
                    mFragments[index].javaClass.name
                ) == null
            ) {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.home_frameLayout,
                        mFragments[index],
                        mFragments[index].javaClass.name
                    )
                    .commitAllowingStateLoss()
                // Running the add at once makes isAdded true right away, so a quick second switch
                // to this page shows it instead of adding it again.
                supportFragmentManager.executePendingTransactions()
            } else {
                supportFragmentManager.beginTransaction().show(mFragments[index])
                    .commitAllowingStateLoss()
            }
        }
    }

    // Only an OK result for request code 100 whose extra is an HmsScan with non-empty text is
    // handled. Anything else is dropped without notice.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            if (resultCode == RESULT_OK && requestCode == 100) {

                val obj: Any? = it.getParcelableExtra("SCAN_RESULT")
                if (obj is HmsScan) {
                    if (!TextUtils.isEmpty(obj.originalValue)) {

                        val resultScan = obj.originalValue
                        LogUtils.i("SCAN",resultScan)
                        // With no logged-in user or no session this is null, and the scan is not
                        // posted.
                        val session: ScanCode? =
                            UserInfoManager.getUserInfo()?.session?.let { session ->
                                ScanCode(
                                    session,
                                    resultScan
                                )
                            }
                        session?.let {
                            mainViewModel.postScanCode(it)
                        }
                    }
                }
            }



        }
    }


}
