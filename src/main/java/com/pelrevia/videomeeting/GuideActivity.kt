/*
 * Shows a three-page image guide in a ViewPager. A row of dots and the title and description texts
 * follow the selected page. Pages are built on demand from imgRes. onPageSelected looks up titles,
 * des and the children of ll_point by page position, so each needs an entry for every page.
 */
package com.pelrevia.videomeeting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.allen.appframework.core.BaseActivity
import com.allen.appframework.core.BasePresenter
import com.allen.appframework.core.ICommonView

import kotlinx.android.synthetic.main.activity_guide.*

class GuideActivity : BaseActivity<ICommonView,BasePresenter<ICommonView>>() {

    // Page order follows this list. Each entry is read by position in instantiateItem.
    var  imgRes =  arrayListOf(R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3)

    var titles= arrayListOf("视频会议","政协新闻","政协提案")

    var des  =  arrayListOf("视频会议-安全快捷","政协新闻-安全快捷","政协提案-安全快捷")

    override fun createPresenter() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        view_pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                // Fixed at 3 and not taken from the lists, so it must match the sizes of imgRes,
                // titles and des, or get throws for the extra pages.
                return 3
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // Each page object is the ImageView itself, so comparing by identity finds the
                // page's view.
                return view == obj
            }
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var imageView = ImageView(this@GuideActivity)
                imageView.setImageResource(imgRes.get(position))
                imageView.scaleType = ImageView.ScaleType.CENTER
                container.addView(imageView)
                return imageView
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Removes the view that instantiateItem added for this page once the pager drops
                // it.
                container.removeView(obj as View)
            }
        }

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // All dots are cleared first so that only the current page's dot stays selected.
                // ll_point needs a child for each page, or getChildAt returns null and the call
                // below fails.
                var pointLayout = (ll_point as ViewGroup)
                for (i in  0 until  pointLayout.childCount)
                {
                    pointLayout.getChildAt(i).isSelected = false
                }
                ll_point.getChildAt(position).isSelected = true
                tv_title.text = titles.get(position)
                tv_des.text = des.get(position)

            }

        });
        view_pager.currentItem = 0
    }

}
