/*
 * Shows a contact directory as expandable groups, plus a live search over the same contacts. Each
 * change in the search box feeds an RxJava stream. Empty text brings back the grouped list.
 * Non-empty text waits 300 ms, is matched against the presenter's toSearchList through
 * CNPinyinIndexFactory.indexList, and the result goes to the presenter through changeSearchResult.
 * showContactList and showSearchContactList build adapters over the presenter's list and
 * searchList, and each one replaces the adapter on the same RecyclerView. The presenter reloads
 * its data on every resume and each time the fragment is shown again, and onDestroy releases the
 * search subscription.
 */
package com.pelrevia.videomeeting.business.maillist

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.allen.appframework.core.BaseFragment
import com.allen.appframework.glide.GlideRequestOptions
import com.bumptech.glide.Glide
import com.pelrevia.videomeeting.R
import com.pelrevia.videomeeting.bean.ContactChildBean
import com.pelrevia.videomeeting.bean.ContactGroupBean
import com.pelrevia.videomeeting.business.maillist.cn.CNPinyinIndex
import com.pelrevia.videomeeting.business.maillist.cn.CNPinyinIndexFactory
import com.lanvilio.base.view.ClearEditText
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

import java.util.concurrent.TimeUnit

/**
 * Keys under which newInstance stores its two string arguments in the fragment's Bundle.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MailListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MailListFragment : BaseFragment<MailListFragment, MailListPresenter>(){
    /**
     * Holds the search-box subscription that setSearchView creates, so that onDestroy can dispose
     * it. It stays null until setSearchView runs.
     */
    private var subscribe : Disposable? = null
    /**
     * Adapter for the grouped list. It is replaced every time showContactList runs.
     */
    private var adapter : CommonAdapter<ContactGroupBean>? = null

    override fun onCreateViewLazy(savedInstanceState: Bundle?) {
        super.onCreateViewLazy(savedInstanceState)
        setContentView(R.layout.fragment_maillist)
        setTitle("通讯录")
        titleViews.left_container.visibility = View.GONE
        // Gives focus to the search box so that typing starts a search right away.
        contentView.findViewById<ClearEditText>(R.id.et_search_key).requestFocus()
    }

    /**
     * The one route back to the grouped view. The clear button and the empty-text branch of the
     * search filter both use it.
     */
    private fun switchContactList() {
        showContactList()
    }

    override fun createPresenter() {
        mPresenter = MailListPresenter()
    }

    fun setSearchView() {
        // Tapping the clear button restores the grouped list directly, whatever the text stream
        // emits.
        contentView.findViewById<ClearEditText>(R.id.et_search_key).setOnClearTextClickListener(object : ClearEditText.OnClearTextClickListener{
            override fun onClick() {
                switchContactList()
            }
        })

        // Each change in the search box's text becomes one String emission of the stream built
        // below.
        var textObservable: TextViewChangedOnSubscribe = TextViewChangedOnSubscribe()
        textObservable.addTextViewWatcher(contentView.findViewById<ClearEditText>(R.id.et_search_key))
        // The filter runs before debounce. Because of that order, emptying the box switches back
        // to the grouped list at once instead of 300 ms later, and empty strings never reach the
        // search step.
        subscribe = Observable.create<String>(textObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(object : Predicate<String>{
                    override fun test(it: String): Boolean {
                        // An empty string calls switchContactList and is then dropped. Any
                        // non-empty string passes through unchanged.
                        var ret = !TextUtils.isEmpty(it)
                        if (!ret){
                            switchContactList()
                        }
                        return !TextUtils.isEmpty(it)
                    }
                })
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .concatMap (object : Function<String,ObservableSource<ArrayList<CNPinyinIndex<ContactChildBean>>>>{
                    override fun apply(it: String): ObservableSource<ArrayList<CNPinyinIndex<ContactChildBean>>> {
                        // createObservable emits synchronously when subscribed. Subscribing on the
                        // main thread means the indexing itself runs on the UI thread.
                        return createObservable(it).subscribeOn(AndroidSchedulers.mainThread())
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe (object : Consumer<ArrayList<CNPinyinIndex<ContactChildBean>>>{
                    override fun accept(list: ArrayList<CNPinyinIndex<ContactChildBean>>?) {
                        // Drops a result that arrives after the box was emptied, so a late search
                        // result never replaces the grouped list the filter already restored.
                        if (TextUtils.isEmpty(contentView.findViewById<ClearEditText>(R.id.et_search_key).text)){
                            return
                        }
                        // The matches go to the presenter. showSearchContactList reads the
                        // presenter's searchList.
                        mPresenter!!.changeSearchResult(list)
                    }
                })
    }

    /**
     * Reloads the directory each time the fragment becomes visible again after being hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mPresenter.loadMailList()
        }
    }

    override fun onResume() {
        super.onResume()
        // Also reloads on every resume, so the list refreshes after returning from
        // ContactDetailActivity.
        mPresenter.loadMailList()
    }

    override fun onDestroy() {
        super.onDestroy()
        // subscribe is null if setSearchView was never called. Disposing it stops the text stream
        // from touching views or the presenter after destruction.
        if (null != subscribe){
            if (!subscribe!!.isDisposed){
                subscribe!!.dispose()
            }
        }
    }

    /**
     * Wraps one indexList call over the presenter's toSearchList in an Observable that emits that
     * single list and completes. The keyword is matched when the Observable is subscribed, not
     * when it is created.
     */
    private fun createObservable(keywork : String) : Observable<ArrayList<CNPinyinIndex<ContactChildBean>>>{
        return Observable.create(object : ObservableOnSubscribe<ArrayList<CNPinyinIndex<ContactChildBean>>>{
            override fun subscribe(it: ObservableEmitter<ArrayList<CNPinyinIndex<ContactChildBean>>>) {
                it.onNext(CNPinyinIndexFactory.indexList(mPresenter!!.toSearchList, keywork))
                it.onComplete()
            }
        })
    }

    /**
     * Builds a fresh adapter over mPresenter.list and installs it with a new LinearLayoutManager
     * on each call. Expand state lives on each ContactGroupBean, so it survives the rebuild.
     */
    fun showContactList() {
        var recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = object : CommonAdapter<ContactGroupBean>(activity, R.layout.adapter_item_parent_contact, mPresenter!!.list){
            // Binding takes t.isExpand as the only source of the row's state. An expanded row
            // turns the indicator to 90 degrees and rebuilds one child view per user. A collapsed
            // row turns it to -90 and clears the children.
            override fun convert(holder: ViewHolder?, t: ContactGroupBean?, position : Int) {
                if (null == t){
                    return
                }
                holder?.setText(R.id.tv_title, t.title)
                // showChildView flips isExpand. notifyItemChanged then rebinds this row through
                // convert, which redraws it from the new flag.
                holder?.setOnClickListener(R.id.rl_expand_click, View.OnClickListener {
                    showChildView(holder, t)
                    notifyItemChanged(position)
                })
                var view = holder?.getView<ImageView>(R.id.iv_indicator)
                var childLayout = holder?.getView<LinearLayout>(R.id.ll_child_container)

                if (t.isExpand){
                    view?.rotation = 90F
                    // The container is cleared before children are added, because a recycled
                    // holder may still hold views from another group.
                    childLayout?.removeAllViews()
                    t.userList?.let {
                        for ((offset, bean) in it.withIndex()) {
                            var layout = View.inflate(activity, R.layout.adapter_item_child_contact, null)
                            // A tap on a child row opens ContactDetailActivity with the user's id
                            // in the "userId" extra.
                            layout.setOnClickListener {
                                var intent = Intent(activity, ContactDetailActivity::class.java)
                                intent.putExtra("userId", bean.id)
                                startActivity(intent)
                            }
                            var tvName = layout.findViewById<TextView>(R.id.tv_name)
                            tvName.text = bean.name
                            var iv_head_img = layout.findViewById<ImageView>(R.id.iv_head_img)
                            // Glide.with(this fragment) ties the avatar request to the fragment's
                            // lifecycle.
                            Glide.with(this@MailListFragment).load(bean.headImg).apply(GlideRequestOptions.headConfigRoundOptions(15, R.drawable.head_img, R.drawable.head_img)).into(iv_head_img)

                            var tvOffice = layout.findViewById<TextView>(R.id.tv_office)
                            tvOffice.text = bean.position
                            if (null != layout.parent){
                                (layout.parent as ViewGroup).removeView(layout)
                            }
                            childLayout?.addView(layout)
                            // Dividers go only between consecutive children. For three users there
                            // is a divider after the first and after the second, and none after
                            // the third. Each divider is dp_1 high with dp_15 margins on both
                            // sides.
                            if (offset != t.userList.size - 1) {
                                var line = View(activity)
                                line.setBackgroundResource(R.color.color_gray_f1f1f1)
                                var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.dp_1).toInt())
                                params.marginStart = resources.getDimension(R.dimen.dp_15).toInt()
                                params.marginEnd = resources.getDimension(R.dimen.dp_15).toInt()
                                childLayout?.addView(line, params)
                            }
                        }
                    }
                } else{
                    view?.rotation = -90F
                    childLayout?.removeAllViews()
                }
            }

            // Flips cgb.isExpand and fills or clears the child container at once. On expand it
            // builds the same rows as convert, but without tap listeners and with
            // configRoundOptions(15) for the avatars.
            fun showChildView(holder: ViewHolder, cgb : ContactGroupBean) {
                var childLayout = holder.getView<LinearLayout>(R.id.ll_child_container)
                childLayout.removeAllViews()
                if (cgb.isExpand){
                    cgb.isExpand = false
                } else{
                    cgb.isExpand = true
                    cgb.userList?.let {
                        for ((offset, bean) in it.withIndex()) {
                            var layout = View.inflate(activity, R.layout.adapter_item_child_contact, null)
                            var tvName = layout.findViewById<TextView>(R.id.tv_name)
                            tvName.text = bean.name
                            var iv_head_img = layout.findViewById<ImageView>(R.id.iv_head_img)
                            Glide.with(this@MailListFragment).load(bean.headImg).apply(GlideRequestOptions.configRoundOptions(15)).into(iv_head_img)

                            var tvOffice = layout.findViewById<TextView>(R.id.tv_office)
                            tvOffice.text = bean.position
                            if (null != layout.parent){
                                (layout.parent as ViewGroup).removeView(layout)
                            }
                            childLayout.addView(layout)
                            if (offset != cgb.userList.size - 1) {
                                var line = View(activity)
                                line.setBackgroundResource(R.color.color_gray_f1f1f1)
                                var params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, resources.getDimension(R.dimen.dp_1).toInt())
                                params.marginStart = resources.getDimension(R.dimen.dp_15).toInt()
                                params.marginEnd = resources.getDimension(R.dimen.dp_15).toInt()
                                childLayout.addView(line, params)
                            }
                        }
                    }
                }
            }
        }
        var recyclerView2 = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView2.adapter = adapter
    }

    /**
     * Builds a flat adapter over mPresenter.searchList on each call. Every match uses the same
     * child-row layout as the grouped list.
     */
    fun showSearchContactList() {
        var recyclerView = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        var mAdapter = object : CommonAdapter<CNPinyinIndex<ContactChildBean>>(activity, R.layout.adapter_item_child_contact, mPresenter!!.searchList){
            override fun convert(holder: ViewHolder?, t: CNPinyinIndex<ContactChildBean>?, position : Int) {
                if (null != t){
                    // Any field that is null on the matched contact is passed on as null to Glide
                    // and setText.
                    Glide.with(this@MailListFragment).load(t.cnPinyin.data?.headImg).apply(GlideRequestOptions.configRoundOptions(15)).into(holder!!.getView<ImageView>(R.id.iv_head_img))
                    holder.setText(R.id.tv_office, t.cnPinyin.data?.position)
                    // A start and end of 0 and 0 means there is no matched range, so the plain
                    // name is shown. Otherwise the characters from start up to end are coloured
                    // blue. For example, start 1 and end 3 on a five-character name colour the
                    // second and third characters.
                    if (t.start==0 && t.end==0) {
                        holder.setText(R.id.tv_name, t.cnPinyin.data?.name)
                    } else{
                        var style= SpannableStringBuilder(t.cnPinyin.data?.name)
                        style.setSpan(ForegroundColorSpan(Color.BLUE), t.start, t.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        holder.getView<TextView>(R.id.tv_name).text = style
                    }
                }

            }
        }
        var recyclerView2 = contentView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView2.adapter = mAdapter
        // A tap finds the contact by adapter position in searchList and opens its details with the
        // "userId" extra. Rows with no data do nothing.
        mAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener{
            override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
                var bean = mPresenter!!.searchList?.get(position)
                if (null != bean){
                    var data = bean.cnPinyin.data
                    if (null != data){
                        var intent = Intent(activity, ContactDetailActivity::class.java)
                        intent.putExtra("userId", data.id)
                        startActivity(intent)
                    }
                }
            }

            override fun onItemLongClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int): Boolean {
                // Returns false, so a long press is not consumed.
                return false
            }

        })
    }

    /**
     * On a failed load only removePreviewLayout runs. The RecyclerView keeps whatever adapter it
     * already had.
     */
    fun showContactListFailView() {
        removePreviewLayout()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MailListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MailListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
