package com.lanvilio.base.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

public class TextUtil {

    /**
     * A length filter of maxLength characters that shows tips as a toast when input is cut.
     */
    public static InputFilter[] getLengthTipsFilters(final Context context, final int maxLength, final String tips) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    ToastUtil.toast(context, tips);
                }
                return result;
            }
        }};
    }
}
