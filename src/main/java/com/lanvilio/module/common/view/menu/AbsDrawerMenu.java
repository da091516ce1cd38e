/*
 * Menu fragment whose inflated layout is added by hand to the activity's content view, so it
 * overlays the screen instead of living in a fragment container. show commits an add transaction,
 * dismiss commits a remove, and onDestroy detaches the overlay; mDismissed stops repeated show or
 * dismiss calls from committing twice. Rows come from MenuAdapter, which asks the IRenderFactory
 * for one IRender per newly created row view, so setRenderFactory must run before rows are built.
 */
package com.lanvilio.module.common.view.menu;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvilio.base.adapter.CommonAdapter;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlCompatFragment;
import com.lanvilio.module.common.R;

import java.util.List;

public abstract class AbsDrawerMenu extends YlCompatFragment {
    private final static String TAG = "AbsDrawerMenu";

    protected ViewGroup mRootView;
    protected View mContentView;
    /**
     * True while the menu is not shown; it starts true so the first show proceeds.
     */
    private boolean mDismissed = true;
    private boolean mTouchCancleAble = true;// 默认点击外界可取消
    protected InnerListView mListView;
    protected MenuAdapter mAdapter;

    private IRenderFactory mRenderFactory;

    public void show(FragmentManager fm, String tag) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, tag);
        // Only this variant joins the back stack, so Back pops the menu; the tag-less show does
        // not.
        transaction.addToBackStack(null);
        // Allowing state loss lets a show after onSaveInstanceState commit instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public void show(FragmentManager fm) {
        if (!mDismissed) {
            return;
        }
        mDismissed = false;
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(this, TAG);
        transaction.commitAllowingStateLoss();
    }

    public void dismiss() {
        if (mDismissed) {
            return;
        }
        // Set before the manager check, so a later show is permitted even when no removal is
        // committed.
        mDismissed = true;
        if (getFragmentManager() == null) {
            YLog.i(TAG, "dismiss when FragmentManager is null !");
            return;
        }
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setRenderFactory(IRenderFactory f) {
        mRenderFactory = f;
    }


    @Override
    protected void println(String msg) {
        YLog.i(TAG, msg);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.bs_drawer_menu;
    }

    @Override
    protected void initView(View view) {
        // Setting a click listener makes the root clickable, so taps on the overlay stop there
        // instead of reaching the activity's views beneath.
        view.setOnClickListener(mOnClickLsnr);
        view.setOnTouchListener(mTouchLsnr);
        mContentView = view;
        // The window's content frame; adding the view here places it above the activity's own
        // views.
        mRootView = (ViewGroup) getActivity().getWindow()
                .getDecorView().findViewById(android.R.id.content);
        mRootView.addView(mContentView);
        mContentView.findViewById(R.id.drawer_menu_bg).setOnClickListener(mOnClickLsnr);
        mListView = (InnerListView) mContentView.findViewById(R.id.listview);
        mAdapter = new MenuAdapter(getActivity());
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        if (mRootView != null && mContentView != null) {
            // The overlay was attached by hand, so it must be detached by hand here.
            mRootView.removeView(mContentView);
        }
        // Reset so the same instance can be shown again even when it was destroyed without
        // dismiss.
        mDismissed = true;
        super.onDestroy();
    }

    private View.OnClickListener mOnClickLsnr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.drawer_menu_bg) {
                // mTouchCancleAble is only assigned at its declaration, so background taps always
                // dismiss.
                if (mTouchCancleAble) {
                    dismiss();
                }
            }
        }
    };

    private View.OnTouchListener mTouchLsnr = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false so the touch is not consumed and the root's click listener still runs.
            return false;
        }
    };

    public interface IData {
        int getType();
    }

    public interface IRender {
        View create(Context context, ViewGroup parent);

        void setData(MenuAdapter adapter, int position);
    }

    public interface IRenderFactory {
        IRender create(IData iData);
    }

    /**
     * Binds each row through an IRender stored in the row view's tag, so a recycled view reuses
     * the render that created it.
     */
    public class MenuAdapter<T extends IData> extends CommonAdapter<T> {

        public MenuAdapter(Context context) {
            super(context);
        }

        private int mTypeMax;

        @Override
        public void setData(List<T> data) {
            // getItemViewType returns the type itself, so the count must exceed the largest type.
            int max = -1;
            for (T e : data) {
                if (e.getType() > max) {
                    max = e.getType();
                }
            }
            // Types {0, 2, 3} give max 3 and a count of 4; an empty list gives 0, which
            // getViewTypeCount raises to 1.
            mTypeMax = max + 1;
            super.setData(data);
        }

        @Override
        public int getViewTypeCount() {
            return mTypeMax <= 0 ? 1 : mTypeMax;
        }

        @Override
        public int getItemViewType(int position) {
            return ((IData) getItem(position)).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IRender render;
            View view = convertView;
            if (convertView == null) {
                if (mRenderFactory == null) {
                    // Reached only when a new row view is built; PopWindow installs its factory
                    // before the list is created.
                    throw new IllegalArgumentException("Not set DrawerMenu's RenderFactory");
                }
                render = mRenderFactory.create((IData) getItem(position));
                view = render.create(mContext, parent);
                // The render keeps references into the view it created, so it travels with that
                // view in the tag.
                view.setTag(render);
            } else {
                render = (IRender) view.getTag();
            }
            // Binding runs on every call, new or recycled, because the render reads the item by
            // position each time.
            render.setData(this, position);
            return view;
        }
    }
}
