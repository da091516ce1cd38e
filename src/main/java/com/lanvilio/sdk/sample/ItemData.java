package com.lanvilio.sdk.sample;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the sample menu: a group with children, or a leaf naming the activity it opens.
 */
public class ItemData {
    private final String name;
    private Class<?> targetActivity;
    private ItemData parent;
    private final List<ItemData> children = new ArrayList<>();

    private ItemData(String name) {
        this.name = name;
    }

    public static ItemData create(String name) {
        return new ItemData(name);
    }

    /**
     * Adds the child and returns this item, so calls can be chained.
     */
    public ItemData addChildItem(ItemData child) {
        child.parent = this;
        children.add(child);
        return this;
    }

    public ItemData addChildItem(String name, Class<?> targetActivity) {
        ItemData child = new ItemData(name);
        child.targetActivity = targetActivity;
        return addChildItem(child);
    }

    public String getName() {
        return name;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public ItemData getParent() {
        return parent;
    }

    public List<ItemData> getChildren() {
        return children;
    }
}
