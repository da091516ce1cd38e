/*
 * Adds pinyin sorting data to a selectable model: a Chinese-name flag, a pinyin string and stored
 * initials, plus a single index letter derived from the pinyin. getFirstLetter maps every pinyin
 * except one starting with an uppercase A–Z character to "#".
 */
package com.lanvilio.ylmodulebase.api.model;

import android.text.TextUtils;

/**
 * @brief  可排序模型
 */

public abstract class LetterableModel extends SelectableModel {
    protected boolean mIsChinese;//该条数据是否是中文人名
    protected String mPinyin;
    protected String mFirstLetters;//首字母

    public LetterableModel() {

    }

    public String getPinyin() {
        // A null pinyin reads as an empty string.
        return mPinyin == null ? "" : mPinyin;
    }

    public void setPinyin(String mPinyin) {
        this.mPinyin = mPinyin;
    }

    public boolean isChinese() {
        return mIsChinese;
    }

    public void setIsChinese(boolean isChinese) {
        this.mIsChinese = isChinese;
    }

    public String getFirstLetters() {
        return mFirstLetters;
    }

    public void setFirstLetters(String firstLetters) {
        mFirstLetters = firstLetters;
    }

    public String getFirstLetter() {
        String firstLetter;
        if (TextUtils.isEmpty(mPinyin)) {
            firstLetter = "#";
        } else {
            char firstChar = mPinyin.charAt(0);
            // Only uppercase counts, so pinyin "zhang" gives "#" while "Zhang" gives "Z".
            if (firstChar >= 'A' && firstChar <= 'Z') {
                firstLetter = String.valueOf(firstChar);
            } else {
                firstLetter = "#";
            }
        }
        return firstLetter;
    }

}
