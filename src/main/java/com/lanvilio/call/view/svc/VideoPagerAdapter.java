/*
 * Serves call video pages to a custom ViewPager from a fixed pool of views built once in the
 * constructor: one single-video view for type 1 pages, one picture-in-picture view for type 2 and
 * four split views for type 3. Each PagerModel acts as its page's key. instantiateItem records the
 * model's position, binds it to a pooled view and sets it as that view's tag, and
 * isViewFromObject, destroyItem and updateItem find views again by that tag. setData merges a new
 * model list into the current one and calls notifyDataSetChanged, after which getItemPosition
 * decides which pages are rebuilt. The touch queries ask the pager view for the current page type
 * and delegate to the matching pooled view.
 */
package com.lanvilio.call.view.svc;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvilio.base.debug.YLog;
import com.lanvilio.call.view.pager.YLPagerAdapter;
import com.lanvilio.call.view.pager.YLViewPager;
import com.lanvilio.call.view.temp.IDoubleVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 底层回调来自于界面并切管理界面的情况。展示什么样式的界面，都在界面维护。对外仅提供adapter与ViewPagerView打交道。
 * 屏幕上的四个界面：整个ViewPager拿来换页
 */

public class VideoPagerAdapter extends YLPagerAdapter {

    public static final String TAG = "VideoPagerAdapter";

    private SingleVideoView mSingleView;
    private IDoubleVideoView mPipView;
    private VideoSplitView mSplitView1;
    private VideoSplitView mSplitView2;
    private VideoSplitView mSplitView3;
    private VideoSplitView mSplitView4;
    /**
     * Current pages in order; rebuilt by setData and read by position in getCount, getItem,
     * instantiateItem and updateItem.
     */
    private List<PagerModel> mPagerModelList;

    private VideoPagerView mPagerView;
    private int mCurPosition;
    /**
     * Handed to a split view only when instantiateItem binds it, so split views bound earlier keep
     * the listener they were given.
     */
    private SplitView.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(SplitView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public VideoPagerAdapter(VideoPagerView videoPagerView) {

        this.mPagerView = videoPagerView;

        mPagerModelList = new ArrayList<>();

        if (mSingleView == null) {
            mSingleView = new SingleVideoView(mPagerView.getContext(), null, true);
            mSingleView.setAlwaysCanScrollHorizontally(-1);

            mSingleView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        }
        if (mPipView == null) {
            mPipView = new SvcDoubleVideoView(mPagerView.getContext(), null);

            mPipView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        // Four split views cap how many type 3 pages can be attached at once.
        mSplitView1 = new VideoSplitView(mPagerView.getContext(), null);
        mSplitView2 = new VideoSplitView(mPagerView.getContext(), null);
        mSplitView3 = new VideoSplitView(mPagerView.getContext(), null);
        mSplitView4 = new VideoSplitView(mPagerView.getContext(), null);

    }

    public void setData(List<PagerModel> pagerModelList) {
        YLog.i(TAG,"setData");


        // Matching models keep their old instances, so tags already set on pooled views still
        // equal the entries of the new list.
        List<PagerModel> removeList = comparePagerModelObject(pagerModelList);
        mPagerModelList.clear();
        mPagerModelList.addAll(removeList);

        notifyDataSetChanged();
    }

    public PagerModel getItem(int position) {
        // Positions past the end give null, not an exception.
        if (mPagerModelList.size() <= position) {
            return null;
        }
        return mPagerModelList.get(position);
    }

    /**
     * Maps position to view. instantiateItem fills it and overwrites it when a position is bound
     * again; destroyItem leaves entries in place, and only release clears the map.
     */
    private HashMap<Integer, View> mPages = new HashMap<>();

    public View getView(int position) {
        return mPages.get(position);
    }

    public IDoubleVideoView getPipView() {
        return mPipView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        // Recorded for getItemPosition, which keeps only the page at this position.
        mCurPosition = position;

        mCurView = getView(position);
    }

    boolean isFirst = true;

    @Override
    public int getItemPosition(Object object) {
        YLog.i(TAG, "getItemPosition " + object);
        // -2 is PagerAdapter.POSITION_NONE. The very first query returns it unconditionally, so
        // that page is destroyed and rebuilt.
        if (isFirst) {
            isFirst = false;
            return -2;
        }

        PagerModel pagerModel = (PagerModel) object;
        // After that, a page survives only if the position stored in its model equals the current
        // one. With the pager on page 1, a model stored at 1 returns 1, and one stored at 0
        // returns POSITION_NONE.
        if (pagerModel.getPagePosition() == mCurPosition) {
            return mCurPosition;
        }

        return -2;
    }

    @Override
    public int getCount() {
        return mPagerModelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matching relies on the tag set in instantiateItem or updateItem and on
        // PagerModel.equals; untagged views never match.
        return view.getTag() != null && view.getTag().equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        YLog.i(TAG, "destroyItem " + position);
        View removeView = null;

        // The scan does not stop at the first match, so if several children carry an equal tag,
        // the last one is removed.
        for (int i = 0; i < container.getChildCount(); i++) {
            View currentView = container.getChildAt(i);
            if (isViewFromObject(currentView, object)) {
                removeView = currentView;
            }
        }

        if (removeView != null) {
            // Clearing the tag makes isLocatePositionView skip this pooled view until it is bound
            // again.
            removeView.setTag(null);
            container.removeView(removeView);
        } else {
            YLog.e(TAG, "destroyItem Error : removeView is null!");
        }
    }

    @Override
    public Object updateItem(ViewGroup container, Object object, int position) {

        if (object == null) {
            YLog.e(TAG, "updateItem object is null!");
            return null;
        }

        // Out-of-range positions return null without calling the superclass.
        if (position >= mPagerModelList.size()) {
            return null;
        }

        PagerModel pagerModel = mPagerModelList.get(position);

        IPagerItemView targetView;

        // Pooled views are tried in a fixed order: single, pip, then split 1 to 4. The first one
        // whose tag records this position is rebound to the current model; if none matches, the
        // superclass handles the update.
        targetView = isLocatePositionView(position, mSingleView);

        if (targetView == null) {
            targetView = isLocatePositionView(position, mPipView);

            if (targetView == null) {
                targetView = isLocatePositionView(position, mSplitView1);

                if (targetView == null) {
                    targetView = isLocatePositionView(position, mSplitView2);

                    if (targetView == null) {
                        targetView = isLocatePositionView(position, mSplitView3);

                        if (targetView == null) {

                            targetView = isLocatePositionView(position, mSplitView4);

                            if (targetView == null) {

                                return super.updateItem(container, object, position);
                            }
                        }
                    }
                }
            }
        }

        targetView.setTag(pagerModel);

        targetView.setData(pagerModel);

        // The returned key is the model from the list at this position, not the object passed in.
        return pagerModel;

    }


    private IPagerItemView isLocatePositionView(int position, IPagerItemView view) {
        IPagerItemView targetView = null;

        // Untagged views are free and never match.
        if (view.getTag() == null) {
            return targetView;
        }

        PagerModel pagerModel = (PagerModel) view.getTag();

        if (pagerModel.getPagePosition() == position) {
            targetView = view;
        }

        return targetView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        YLog.i(TAG, "instantiateItem " + position);
        if (position >= mPagerModelList.size()) {
            return null;
        }

        PagerModel pagerModel = mPagerModelList.get(position);

        // Later, getItemPosition and isLocatePositionView compare against the position stored
        // here.
        pagerModel.setPagePosition(position);

        switch (pagerModel.getType()) {
            case 1: {

                // A pooled view that already has a parent is not added again; only its mPages
                // entry, tag and data move to this position, so two pages of the same type share
                // one view.
                if (mSingleView.getParent() == null) {
                    container.addView(mSingleView);
                }

                mPages.put(position, mSingleView);

                mSingleView.setData(pagerModel);

                mSingleView.setTag(pagerModel);

                break;
            }
            case 2: {

                if (mPipView.getParent() == null) {
                    container.addView((View) mPipView);
                }
                mPages.put(position, (View) mPipView);

                mPipView.setTag(pagerModel);

                mPipView.setData(pagerModel);

                break;
            }
            case 3: {
                // The first split view without a parent takes the page. A fifth attached type 3
                // page, or any type other than 1 to 3, throws IllegalArgumentException.
                if (mSplitView1.getParent() == null) {

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    container.addView(mSplitView1, lp);

                    mPages.put(position, mSplitView1);

                    mSplitView1.setTag(pagerModel);

                    mSplitView1.setData(pagerModel);

                    mSplitView1.setOnItemClickListener(onItemClickListener);

                } else if (mSplitView2.getParent() == null) {

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    container.addView(mSplitView2, lp);

                    mPages.put(position, mSplitView2);

                    mSplitView2.setTag(pagerModel);

                    mSplitView2.setData(pagerModel);

                    mSplitView2.setOnItemClickListener(onItemClickListener);

                } else if (mSplitView3.getParent() == null) {

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    container.addView(mSplitView3, lp);

                    mPages.put(position, mSplitView3);

                    mSplitView3.setTag(pagerModel);

                    mSplitView3.setData(pagerModel);

                    mSplitView3.setOnItemClickListener(onItemClickListener);

                } else if (mSplitView4.getParent() == null) {

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    container.addView(mSplitView4, lp);

                    mPages.put(position, mSplitView4);

                    mSplitView4.setTag(pagerModel);

                    mSplitView4.setData(pagerModel);

                    mSplitView4.setOnItemClickListener(onItemClickListener);
                } else {
                    // 四个分屏界面都已被占用
                    throw new IllegalArgumentException("position out of bound " + position);
                }

                break;
            }
            default: {
                throw new IllegalArgumentException("position out of bound " + position);
            }
        }

        return pagerModel;
    }

    public boolean isSingleFinger() {
        // Defaults to true, which is also the answer on split pages and for unknown page types.
        boolean isSingleFinger = true;

        switch (mPagerView.getCurrentPageType()) {
            case 1: {

                if (mSingleView != null) {
                    isSingleFinger = mSingleView.isSingleFinger();
                }

                break;
            }
            case 2: {
                if (mPipView != null) {
                    isSingleFinger = mPipView.isSingleFinger();
                }

                break;
            }
            case 3: {
                // 本身就不处理Touch事件
                break;
            }
        }

        return isSingleFinger;
    }

    public boolean isInSide() {
        boolean isInSide = false;

        switch (mPagerView.getCurrentPageType()) {
            // Page type -1 and split pages count as inside, single and pip pages ask their view,
            // and any other type answers false.
            case -1: {
                isInSide = true;
                break;
            }
            case 1: {

                if (mSingleView.isInSide()) {
                    isInSide = true;
                }
                break;
            }
            case 2: {

                // The cast holds because the constructor always builds the pip slot as an
                // SvcDoubleVideoView.
                if ((((SvcDoubleVideoView) mPipView).getZoomLayout()).isInSide()) {
                    isInSide = true;
                }

                break;
            }
            case 3: {
                isInSide = true;
                break;
            }
        }

        return isInSide;
    }


    public boolean isInDragTargetRect(MotionEvent ev) {
        // Both drag queries ask the pip view whatever page is current, and answer false only when
        // it is missing.
        return mPipView == null ? false : mPipView.isInDragTargetRect(ev);
    }

    public boolean isDragTargetTouchDown(){
        return mPipView == null ? false :mPipView.isDragTargetTouchDown();
    }

    private View mCurView;
    private boolean mUpdateCurSplit;

    /**
     * Releases all six pooled views and forgets the position mappings; the model list and current
     * position stay as they are.
     */
    public void release() {
        if (mSingleView != null) {
            mSingleView.release();
        }
        if (mPipView != null) {
            mPipView.release();
        }

        if (mSplitView1 != null) {
            mSplitView1.release();
        }
        if (mSplitView2 != null) {
            mSplitView2.release();
        }
        if (mSplitView3 != null) {
            mSplitView3.release();
        }
        if (mSplitView4 != null) {
            mSplitView4.release();
        }

        if (mPages != null)
            mPages.clear();
    }

    /**
     * The result follows the order of the new list and drops old models missing from it. With old
     * [A, B] and new [B2, C], where B2 equals B, the result is [B carrying B2's video models, C].
     */
    private List<PagerModel> comparePagerModelObject(List<PagerModel> reference) {
        List<PagerModel> inModels = new ArrayList<>();

        //suc：新的，没有与之对应的BaseModel,富元素添加到新的list
        //err：新的数据与老的数据有对应关系，变化其中的某些数据
        for (PagerModel referenceModel : reference) {
            // indexOf depends on PagerModel.equals to pair new entries with old ones.
            int index = mPagerModelList.indexOf(referenceModel);
            if (index >= 0) {
                PagerModel inModel = mPagerModelList.get(index);
                inModel.setVideoModelList(referenceModel.getVideoModelList());
                inModels.add(inModel);
            } else {
                inModels.add(referenceModel);
            }
        }

        StringBuffer sb = new StringBuffer();
        sb.append("【");
        for (PagerModel obj : inModels) {
            sb.append(obj).append(";\n");
        }
        sb.append("】");
        YLog.i(TAG, "setData " + sb.toString());

        return inModels;
    }

    public boolean hasPermissionToShowGuide() {


        // The guide is allowed only on the first page, with at least two pages, when page 0's view
        // is tagged with a non-split model and the pager is a MyViewPager in an Activity context.
        if(mPagerView==null){
            return false;

        }
        if(mPagerView.getViewPager().getCurrentItem()!= 0){
            return false;
        }

        if(mPagerModelList.size()<=1){
            return false;
        }

        View pageView = mPages.get(0);

        if(pageView == null){
            return false;
        }

        if(!(pageView.getTag()instanceof PagerModel)){
            return false;
        }

        PagerModel pagerModel = (PagerModel) pageView.getTag();

        int type = pagerModel.getType();

        if(type == 3){
            return false;
        }

        YLViewPager ylViewPager = mPagerView.getViewPager();

        return (ylViewPager instanceof VideoPagerView.MyViewPager)&&((ylViewPager.getContext()instanceof Activity));
    }

    public VideoPagerView getPagerView() {
        return mPagerView;
    }
}
