/*
 * Contract for arranging circular image views inside a combined circular view.
 */
package com.lanvilio.base.imageloader;

import com.lanvilio.base.view.CircleCombineImageView;
import com.lanvilio.base.view.CircleImageView;

import java.util.List;

/**
 * @FileName: com.lanvilio.base.imageloader.IImageLayoutManager.java
 */
public interface IImageLayoutManager {
    /**
     * Takes the combined view and a count and returns a list of CircleImageView.
     */
    List<CircleImageView> combineImageView(CircleCombineImageView combineImageView, int num);
}
