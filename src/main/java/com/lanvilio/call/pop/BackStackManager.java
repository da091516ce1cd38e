/*
 * Keeps one process-wide stack of open popup fragments. Popups push themselves when created and
 * remove themselves when dismissed, and pop hands a back press to the most recently pushed one.
 */
package com.lanvilio.call.pop;

import com.lanvilio.base.framework.YlCompatFragment;

import java.util.Stack;

public class BackStackManager {

    private Stack<YlCompatFragment> mFragmentStack = new Stack<>();
    private static BackStackManager mInstance;

    private BackStackManager() {

    }

    public static synchronized BackStackManager getInstance() {
        if (mInstance == null) {
            mInstance = new BackStackManager();
        }
        return mInstance;
    }

    public boolean pop() {
        if (mFragmentStack.isEmpty()) {
            return false;
        }
        // The entry is taken off before onBackPressed runs, so a popup whose handler calls remove
        // finds nothing left to remove. An empty stack returns false.
        YlCompatFragment fragment = mFragmentStack.pop();
        if (fragment != null) {
            return fragment.onBackPressed();
        }

        return false;
    }

    public void push(YlCompatFragment fragment) {
        mFragmentStack.push(fragment);
    }

    public void remove(YlCompatFragment fragment) {
        mFragmentStack.remove(fragment);
    }

    public void release() {
        mFragmentStack.clear();
    }

    public boolean hasPopWinShowing() {
        return !mFragmentStack.empty();
    }

}
