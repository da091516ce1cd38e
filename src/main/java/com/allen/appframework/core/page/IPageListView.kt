/*
 * Paged-list view contract: provides its refresh layout and receives load results.
 */
package com.allen.appframework.core.page

import com.scwang.smartrefresh.layout.api.RefreshLayout

interface IPageListView {
    val refreshLoadView: RefreshLayout
    fun showPageListSuc()

    fun showPageListFailed()
}
