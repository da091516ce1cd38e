package com.lanvilio.ylmodulebase.api.model;

/**
 * @brief  可选择
 */

public interface ISelectable extends IModel {

    /**
     * 是否被选择
     */
    boolean isSelected();

    /**
     * 被选择的个数
     */
    int getSelectCount();
}
