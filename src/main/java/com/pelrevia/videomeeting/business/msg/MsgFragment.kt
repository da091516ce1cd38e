package com.pelrevia.videomeeting.business.msg

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.appframework.core.BaseFragment
import com.allen.appframework.core.ICommonView
import com.allen.appframework.core.page.IPageListView
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.rxbus.RxBus
import com.allen.appframework.rxbus.RxEventDecoConsumer
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.NewsInfoRequest
import com.pelrevia.videomeeting.bean.ScanResult
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.msg.adapter.MsgAdapter
import com.pelrevia.videomeeting.business.msg.bean.MsgBean
import com.pelrevia.videomeeting.business.msg.dialog.DeleMsgDialog
import com.pelrevia.videomeeting.business.msg.presenter.MsgPresenter
import com.pelrevia.videomeeting.business.proposal.CppccProposalListActivity
import com.pelrevia.videomeeting.business.web.WebActivity
import com.pelrevia.videomeeting.business.work.activity.MeetingListActivity
import com.pelrevia.videomeeting.business.work.activity.VideoMeetingActivity
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import com.pelrevia.videomeeting.http.api.ZXJJDetailBean
import com.pelrevia.videomeeting.viewmodel.MainViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [BaseFragment] subclass.
 * Use the [MsgFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MsgFragment : BaseFragment<MsgFragment, MsgPresenter>(), ICommonView, IPageListView {
    private var refreshLayout: SmartRefreshLayout?=null
    private var rxSubscribe: Disposable? = null
    private var pushSubscribe: Disposable?=null
    private var msgAdapter: MsgAdapter?=null

    // Shared with the hosting activity
    private val mainViewModel: MainViewModel by viewModels({ requireActivity() })

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MsgFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("intent_boolean_lazy_Load", false)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }

    override fun createPresenter() {
        mPresenter = MsgPresenter()
    }

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.fragment_msg)
        removePreviewLayout()
        setTitle("消息")
        hideTitleBackIcon()
        setRightIcon(R.drawable.iv_main_saoma)
        initView()
        initRxbu()
    }

    override fun onResumeLazy() {
        super.onResumeLazy()
        // Reloads on every lazy resume, so read state and the badge are updated after returning
        // from a detail screen.
        mPresenter.pageListPresenter.refresh()
    }

    private fun initRxbu() {
        rxSubscribe = RxBus.getDefault().getDecoFlowable(ScanResult::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxEventDecoConsumer<ScanResult>(153) {
                @Throws(Exception::class)
                override fun onReceiveEvent(data: ScanResult) {
                    super.onReceiveEvent(data)
                }
            })

        // Any String event on this bus reloads the message list, so new pushes show without a
        // manual refresh.
        pushSubscribe=RxBus.getDefault().getDecoFlowable(String::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : RxEventDecoConsumer<String>(152){
                @Throws(Exception::class)
                override fun onReceiveEvent(data: String) {
                    super.onReceiveEvent(data)
                    mPresenter.pageListPresenter.refresh()
                }
            })
    }

    private fun initView() {
        setRightIconClick { v: View? ->
            ScanUtil.startScan(
                activity, 100, HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(0)
                    .create()
            )
        }

        val rcyLayout=contentView.findViewById<RecyclerView>(R.id.rcy_layout)
        refreshLayout=contentView.findViewById(R.id.refreshLayout)

        // The adapter is given the presenter's own list rather than a copy, so
        // notifyDataSetChanged and notifyItemRemoved show whatever the presenter has put into it.
        // If the fragment is detached the adapter stays null and the later calls do nothing.
        msgAdapter=activity?.let { MsgAdapter(it,
            R.layout.msg_item,mPresenter.pageListPresenter.list) }

        rcyLayout.layoutManager= LinearLayoutManager(activity)
        rcyLayout.adapter=msgAdapter

        msgAdapter?.setItemClick {
            val bean=msgAdapter?.datas?.get(it)
            // Types 1 to 5 each open their own screen; a null bean or any other type is ignored.
            when(bean?.type){
                1->{
                    goChatActivity(bean)
                }
                2->{
                    goNewActivity(bean)
                }
                3->{
                    goMeeting(bean)
                }
                4->{
                    goVideMeeting(bean)
                }
                5->{
                    goTiAn(bean)
                }
            }
        }

        msgAdapter?.setLongItemClick {i->
            activity?.let {
                // The same position i is passed on to deleMsg, which hands it back to deleSuc for
                // the removal animation.
                val bean=msgAdapter?.datas?.get(i)
                // Only type 1 messages offer the delete dialog; a long press on other types does
                // nothing.
                if(bean?.type==1){
                    DeleMsgDialog(it,View.OnClickListener { mPresenter.deleMsg(i,bean) }).show()
                }
            }
        }

    }

    private fun goNewActivity(msgBean: MsgBean) {
        showLoadingView()
        RetrofitUtils.api.getNewsDetail(NewsInfoRequest(session = UserInfoManager.sesstion,
                infoId = msgBean.infoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResponseSubscriber<ZXJJDetailBean>(){
                    override fun onSuccess(zb: ZXJJDetailBean?) {
                        activity?.let {
                            // A missing body is passed as an empty string, so the web page still
                            // opens with the title and publish time.
                            WebActivity.startWithHtml(it,zb?.value?:"","详情",msgBean.title,msgBean.publishTime)
                        }
                    }


                    override fun onEnd() {
                        // Ends the loading view started in goNewActivity.
                        hideLoadingView()
                    }
                })
    }

    private fun goVideMeeting(msgBean: MsgBean) {
        val uniqueId=msgBean.uniqueId
        val intent=Intent(activity,
                VideoMeetingActivity::class.java)
        intent.putExtra("uniqueId",uniqueId)
        startActivity(intent)
    }

    private fun goTiAn(msgBean: MsgBean) {
        val uniqueId=msgBean.uniqueId
        val intent=Intent(activity,
                CppccProposalListActivity::class.java)
        intent.putExtra("uniqueId",uniqueId)
        startActivity(intent)
    }

    private fun goMeeting(msgBean: MsgBean) {
        val uniqueId=msgBean.uniqueId
        val intent=Intent(activity,
                MeetingListActivity::class.java)
        intent.putExtra("uniqueId",uniqueId)
        startActivity(intent)
    }

    private fun goChatActivity(msgBean: MsgBean){
        val uniqueId=msgBean.uniqueId
        // Chat with whichever side of the message is not the current user
        if(msgBean.receiveUserId==UserInfoManager.getUserInfo()?.session){
            activity?.let {
                ChatActivity.startChat(it,uniqueId,msgBean.sendUserId,msgBean.sendUserName)
            }
        }
        else{
            activity?.let {
                ChatActivity.startChat(it,uniqueId,msgBean.receiveUserId,msgBean.receiveUserName)
            }
        }
    }

    fun setMsgCount(count:Int){
        mainViewModel.countLiveData.value=count
    }

    override fun onDestroyViewLazy() {
        super.onDestroyViewLazy()
        // Both bus subscriptions are made in onCreateViewLazy, so they are disposed with the view
        // to stop events from refreshing a list whose view is gone.
        if (rxSubscribe != null && !rxSubscribe!!.isDisposed) {
            rxSubscribe!!.dispose()
        }

        if(pushSubscribe!=null&&!pushSubscribe!!.isDisposed){
            pushSubscribe!!.dispose()
        }
    }

    override fun showPageListSuc() {
        hideLoadingView()
        val list=mPresenter.pageListPresenter.list
        // The empty view's retry shows the loader again before refreshing, because showPageListSuc
        // or showPageListFailed hides it.
        if(list.isNullOrEmpty()){
            showNoDataView("暂无数据", R.drawable.icon_no_data, View.OnClickListener {
                showLoadingView()
                mPresenter.pageListPresenter.refresh()
            })
        }
        else{
            hideEmptyView()
        }

        // The unread badge counts items whose isRead is 0 and is recomputed from the whole list
        // after every successful load, so it never drifts from the list contents.
        val msgList=mPresenter.pageListPresenter.list.filter { it.isRead==0 }
        setMsgCount(msgList.size)
        msgAdapter?.notifyDataSetChanged()
    }

    override fun showPageListFailed() {
        hideLoadingView()
        showNetWorkErrorView(View.OnClickListener {
            mPresenter.pageListPresenter.refresh()
        })
    }

    override val refreshLoadView: RefreshLayout get() {
        // Only valid after onCreateViewLazy has run initView; before that the field is still null
        // and this throws.
        return refreshLayout?:throw NullPointerException()
    }

    fun deleSuc(index:Int,msgBean: MsgBean) {
        // The item is removed from the shared list before the removal is announced, so the
        // adapter's positions match. The index must be the position the long press reported.
        mPresenter.pageListPresenter.list.remove(msgBean)
        msgAdapter?.notifyItemRemoved(index)
    }
}
