package com.lanvilio.module.common.view.wheel.base;

import java.util.ArrayList;

/**
 * One entry of a wheel: the name it shows and, for a two-level wheel, the entries of the second wheel.
 */
public class SelectItem {
    private final String itemName;
    private final ArrayList<SelectItem> childList;

    public SelectItem(String itemName, ArrayList<SelectItem> childList) {
        this.itemName = itemName;
        this.childList = childList;
    }

    public String getItemName() {
        return itemName;
    }

    public ArrayList<SelectItem> getChildList() {
        return childList;
    }
}
