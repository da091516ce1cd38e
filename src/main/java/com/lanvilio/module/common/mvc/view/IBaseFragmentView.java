/*
 * Fragment view contract adding deferred data loading and access to a Bundle.
 */
package com.lanvilio.module.common.mvc.view;

import android.os.Bundle;

public interface IBaseFragmentView extends IBaseYlView {

    /**
     * 延迟请求数据
     */
    void initLazyData();

    Bundle getBundle();
}
