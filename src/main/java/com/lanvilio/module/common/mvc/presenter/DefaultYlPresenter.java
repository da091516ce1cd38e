/*
 * Raw-typed presenter that supplies a plain DefaultYlModel as its model.
 */
package com.lanvilio.module.common.mvc.presenter;

import com.lanvilio.module.common.mvc.model.BaseYlModel;
import com.lanvilio.module.common.mvc.model.DefaultYlModel;

public class DefaultYlPresenter extends BaseYlPresenter {
    @Override
    protected BaseYlModel initModel() {
        return new DefaultYlModel();
    }
}
