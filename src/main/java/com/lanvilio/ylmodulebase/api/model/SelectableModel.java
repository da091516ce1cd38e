/*
 * Base for list items that can be selected: it holds an id, enabled and selected flags, a flag for
 * whether deselection is allowed, and a load status that starts at DATA_UNLOAD. Equality and
 * hashing use only the id, so two instances of any subclasses with the same id are equal whatever
 * their other fields hold, and an instance with a null id equals only itself.
 */
package com.lanvilio.ylmodulebase.api.model;

/**
 * @brief  可选择模型
 */

public abstract class SelectableModel implements IModel, ISelectable, IDataLoadStatus {
    protected String mId;
    protected boolean mEnabled = true;// disable状态,不响应选择
    protected boolean mSelected;// 选中状态
    protected boolean mAllowCancelSelected = true;//是否允许被取消选中状态
    protected int mDataLoadStatus = IDataLoadStatus.DATA_UNLOAD;

    public SelectableModel() {
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        this.mSelected = selected;
    }

    @Override
    public int getSelectCount() {
        // Each model counts as exactly one selected item.
        return 1;
    }

    @Override
    public int getDataLoadStatus() {
        return mDataLoadStatus;
    }

    public void setDataLoadStatus(int dataLoadStatus) {
        mDataLoadStatus = dataLoadStatus;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isAllowCancelSelected() {
        return mAllowCancelSelected;
    }

    public void setAllowCancelSelected(boolean allowCancelSelected) {
        mAllowCancelSelected = allowCancelSelected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null id makes the instance equal only to itself, which matches hashCode returning 0
        // for it.
        if (getId() == null) {
            return false;
        }
        if (!(obj instanceof SelectableModel)) {
            return false;
        }
        SelectableModel bean = (SelectableModel) obj;
        return this.getId().equals(bean.getId());
    }

    @Override
    public int hashCode() {
        if (getId() == null) {
            return 0;
        }
        return getId().hashCode();
    }
}
