/*
 * Builds the work tab: a banner carousel on top and a four-column grid of work entries below, each
 * entry opening a screen or loading HTML into a web page. The presenter fetches banner data once
 * when the view is created and the entry list each time the fragment resumes or is shown again,
 * and its results come back through suc, error and getWorkSuc. The grid adapter holds the same
 * list object as the fragment, so getWorkSuc refreshes it in place and only has to send a change
 * notification. Each entry's string id picks both its icon from a resource array and what a click
 * on it does.
 */
package com.pelrevia.videomeeting.business.work

import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.allen.appframework.core.BaseFragment
import com.allen.appframework.core.ICommonView
import com.allen.appframework.http.response.HttpResponseSubscriber
import com.allen.appframework.utils.LogUtils
import com.allen.appframework.utils.ToastUtil
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.BannerBean
import com.pelrevia.videomeeting.bean.SessionRequest
import com.pelrevia.videomeeting.bean.WorkBean
import com.pelrevia.videomeeting.bean.WorkItemBean
import com.pelrevia.videomeeting.business.account.UserInfoManager
import com.pelrevia.videomeeting.business.proposal.CppccProposalListActivity
import com.pelrevia.videomeeting.business.web.WebActivity
import com.pelrevia.videomeeting.business.work.activity.LeaderMemberActivity
import com.pelrevia.videomeeting.business.work.activity.MeetingListActivity
import com.pelrevia.videomeeting.business.work.activity.NationFileListActivity
import com.pelrevia.videomeeting.business.work.activity.NewsListActivity
import com.pelrevia.videomeeting.business.work.activity.VideoMeetingActivity
import com.pelrevia.videomeeting.business.work.adapter.ImageAdapter
import com.pelrevia.videomeeting.business.work.presenter.WorkPresenter
import com.pelrevia.videomeeting.http.api.RetrofitUtils
import com.pelrevia.videomeeting.http.api.ZXJJDetailBean
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Keys under which newInstance stores its two strings in the fragment's arguments bundle.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [WorkFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WorkFragment : BaseFragment<WorkFragment, WorkPresenter>(), ICommonView {
  /**
   * Entry list shared by reference with gridWorkAdapter, so it must be changed in place and never
   * reassigned.
   */
  private val mDatas by lazy { ArrayList<WorkBean>() }
  /**
   * Banner items accumulated by suc and handed to bannerAdapter.
   */
  private val bannerDatas by lazy { ArrayList<BannerBean>() }
  /**
   * Stays null if the fragment had no activity when initView ran, and then suc only fills
   * bannerDatas.
   */
  private var bannerAdapter: ImageAdapter? = null

  /**
   * setContentView has to come before initView, which looks up the grid and banner views in
   * contentView, and initView has to come before initData so the banner adapter exists when the
   * banner result arrives.
   */
  override fun onCreateViewLazy(savedInstanceState: Bundle?) {
    super.onCreateViewLazy(savedInstanceState)
    setContentView(R.layout.fragment_work)
    removePreviewLayout()
    setTitle("工作")
    hideTitleBackIcon()
    setRightIcon(R.drawable.iv_main_saoma)
    initView()
    initData()
  }

  private fun initData() {
    mPresenter.getBanner()
  }

  /**
   * Reloads the entry list each time the fragment is shown again, so unread counts are current
   * after switching tabs.
   */
  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    LogUtils.i("onHiddenChanged")
    if (!hidden) {
      mPresenter.getWorkList()
    }
  }

  override fun onResumeLazy() {
    super.onResumeLazy()
    mPresenter.getWorkList()
  }

  private fun initView() {
    // The right title icon starts the Huawei scan kit screen with request code 100, and the result
    // goes back to the hosting activity.
    setRightIconClick(View.OnClickListener {
      val options: HmsScanAnalyzerOptions =
        HmsScanAnalyzerOptions.Creator().setHmsScanTypes(0).create()
      ScanUtil.startScan(activity, 100, options)
    })
    val workRv: RecyclerView = contentView.findViewById(R.id.work_rcy)
    val lunbo: Banner<BannerBean, ImageAdapter> = contentView.findViewById(R.id.lunbo)


    workRv.layoutManager = GridLayoutManager(activity, 4)
    // Passing mDatas itself rather than a copy is what lets getWorkSuc update the grid with just
    // notifyDataSetChanged.
    gridWorkAdapter = GridWorkAdapter(R.layout.work_item, mDatas)
    workRv.adapter = gridWorkAdapter
    WorkItemBean(R.drawable.zhengxiejianjie, "政协简介")
    WorkItemBean(R.drawable.zhengxielingdao, "政协领导")
    WorkItemBean(R.drawable.zhengxieyaowen, "政协要闻")
    WorkItemBean(R.drawable.zhengxiewenjian, "政协文件")
    WorkItemBean(R.drawable.zhengxietian, "政协提案")
    WorkItemBean(R.drawable.xuexiyuandi, "学习园地")
    WorkItemBean(R.drawable.weiyuanfengcai, "委员风采")
    WorkItemBean(R.drawable.tongzhigonggao, "通知公告")
    WorkItemBean(R.drawable.huiyihuodong, "会议活动")
    WorkItemBean(R.drawable.shipinghuiyi, "视频会议")
    WorkItemBean(R.drawable.weiyuanmingdan, "委员名单")


    // addBannerLifecycleObserver registers this fragment as the banner's lifecycle owner, and
    // start begins the carousel once adapter and indicator are set.
    bannerAdapter = activity?.let { ImageAdapter(it, bannerDatas) }
    lunbo.addBannerLifecycleObserver(this)
      .setAdapter(bannerAdapter)
      .setIndicator(CircleIndicator(activity))
      .start()
  }
  override fun createPresenter() {
    mPresenter = WorkPresenter()
  }

  /**
   * Appends rather than replaces, so the banner holds every item from each successful call; a null
   * result adds nothing but still re-sends the list.
   */
  fun suc(t: List<BannerBean>?) {
    t?.let { bannerDatas.addAll(it) }
    // The banner adapter keeps its own copy of the list, so the list is handed to it again.
    bannerAdapter?.setDatas(bannerDatas)
  }

  fun error(errorMsg: String?) {
    ToastUtil.showMessage(errorMsg)
  }

  /**
   * Clears before adding, so a null result leaves the grid empty instead of keeping old entries;
   * needs initView to have assigned gridWorkAdapter first, or the lateinit access throws.
   */
  fun getWorkSuc(t: ArrayList<WorkBean>?) {
    mDatas.clear()
    t?.let { mDatas.addAll(it) }
    gridWorkAdapter.notifyDataSetChanged()
  }

  private lateinit var gridWorkAdapter: WorkFragment.GridWorkAdapter

  /**
   * Inner class, so it can use the fragment's resources, activity, startActivity and loading view;
   * its mDatas shadows the fragment's field of the same name.
   */
  inner class GridWorkAdapter(var layout: Int, var mDatas: List<WorkBean>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Looks up the icon, label and unread badge once per inflated row so binding does not search
     * the view tree again.
     */
    inner class WorkViewHolder : RecyclerView.ViewHolder {
      val workItemIv: ImageView
      val workTv: TextView
      val newmsgTips: TextView

      constructor(itemView: View) : super(itemView) {
        workItemIv = itemView.findViewById(R.id.work_item_iv)
        workTv = itemView.findViewById(R.id.work_tv)
        newmsgTips = itemView.findViewById(R.id.newmsg_tips)
      }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
      return WorkViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      if (holder is WorkViewHolder) {
        val bean = mDatas[position]
        val noRead = bean.noRead
        // A count of 0 hides the badge; any other value, negative ones included, is shown as its
        // number.
        if (noRead == 0) {
          holder.newmsgTips.visibility = View.GONE
        } else {
          holder.newmsgTips.visibility = View.VISIBLE
          holder.newmsgTips.text = noRead.toString()
        }

        // The icon array is read again on every bind and recycled right away; a missing entry
        // gives resource id 0.
        val typedArray: TypedArray = resources.obtainTypedArray(R.array.work_icon)
        val n: Int = typedArray.length()
        val iconIds = IntArray(n)
        for (i in 0 until n) {
          iconIds[i] = typedArray.getResourceId(i, 0)
        }
        typedArray.recycle()
        // The entry id doubles as the icon index, so id "3" takes the fourth icon of work_icon; an
        // id that isn't a number throws NumberFormatException, and one past the array's end throws
        // ArrayIndexOutOfBoundsException.
        bean.iv = iconIds[bean.id.toInt()]
        holder.workItemIv.setImageResource(bean.iv)
        holder.workTv.text = bean.name

        // The listener captures this row's bean, so a recycled view gets a fresh listener for its
        // new entry on each bind.
        holder.workItemIv.setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View?) {
            // Ids "1" to "12" each pick a target, ids 4, 7, 8, 9, 10 and 12 also pass the entry's
            // nodeIds, and any other id does nothing on click.
            when (bean.id) {
              "1" -> {
                val intent =
                  Intent(activity, VideoMeetingActivity::class.java).apply {
                    putExtra("title", "视频会议")
                  }
                startActivity(intent)
              }
              "2" -> {
                val intent = Intent(activity, MeetingListActivity::class.java).apply {
                  putExtra("title", "会议活动")
                }
                startActivity(intent)
              }
              "3" -> {
                val intent =
                  Intent(activity, CppccProposalListActivity::class.java).apply {
                    putExtra("title", "政协提案")
                  }
                startActivity(intent)
              }
              "4" -> {
                val intent = Intent(activity, NewsListActivity::class.java).apply {
                  putExtra("nodeId", bean.nodeIds)
                  putExtra("title", "政协要闻")
                }
                startActivity(intent)
              }
              "5" -> {
                // The request runs on the IO scheduler and its result is handled on the main
                // thread, so the loading view and the web screen are touched only from the UI
                // thread.
                showLoadingView()
                RetrofitUtils.api.getZxjj(SessionRequest(UserInfoManager.sesstion))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(object : HttpResponseSubscriber<ZXJJDetailBean>() {
                    override fun onSuccess(t: ZXJJDetailBean?) {
                      activity?.let {
                        // An empty HTML string is passed when the response or its value is null,
                        // so the web screen still opens.
                        WebActivity.startWithHtml(it, t?.value ?: "", "政协简介")
                      }
                    }

                    override fun onEnd() {
                      hideLoadingView()
                    }
                  })
              }
              "6" -> {
                val intent =
                  Intent(activity, LeaderMemberActivity::class.java).apply {
                    putExtra("title", "政协领导")
                  }
                startActivity(intent)
              }
              "7" -> {
                val intent =
                  Intent(activity, NationFileListActivity::class.java).apply {
                    putExtra("nodeId", bean.nodeIds)
                    putExtra("title", "政协文件")
                  }
                startActivity(intent)
              }
              "8" -> {
                val intent =
                  Intent(activity, NationFileListActivity::class.java).apply {
                    putExtra("nodeId", bean.nodeIds)
                    putExtra("title", "学习园地")
                  }
                startActivity(intent)
              }
              "9" -> {
                val intent = Intent(activity, NewsListActivity::class.java).apply {
                  putExtra("nodeId", bean.nodeIds)
                  putExtra("title", "委员风采")
                }
                startActivity(intent)
              }
              "10" -> {
                val intent = Intent(activity, NationFileListActivity::class.java).apply {
                  putExtra("nodeId", bean.nodeIds)
                  putExtra("title", "通知公告")
                }
                startActivity(intent)
              }
              "11" -> {
                // Same flow as id 5 but through getWymd, with a different page title.
                showLoadingView()
                RetrofitUtils.api.getWymd(SessionRequest(UserInfoManager.sesstion))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(object : HttpResponseSubscriber<ZXJJDetailBean>() {
                    override fun onSuccess(zb: ZXJJDetailBean?) {
                      // the fragment may already be detached when the response arrives
                      activity?.let {
                        WebActivity.startWithHtml(it, zb?.value ?: "", "委员名单")
                      }
                    }

                    override fun onEnd() {
                      hideLoadingView()
                    }
                  })
              }
              "12" -> {//视频点播
                val intent = Intent(activity, NewsListActivity::class.java).apply {
                  putExtra("nodeId", bean.nodeIds)
                  putExtra("title", "视频点播")
                }
                startActivity(intent)
              }

              else -> {}
            }
          }
        })

      }
    }

    override fun getItemCount(): Int {
      return mDatas.size
    }

  }

  /**
   * Builds the fragment with both strings stored in its arguments so they are kept when the system
   * recreates it.
   */
  companion object {
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WorkFragment.
     */
    @JvmStatic
    fun newInstance(param1: String, param2: String) =
      WorkFragment().apply {
        arguments = Bundle().apply {
          putString(ARG_PARAM1, param1)
          putString(ARG_PARAM2, param2)
        }
      }
  }
}
