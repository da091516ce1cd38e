/*
 * Contract for page indicators: set the dot count, read the total and index, and select one.
 */
package com.lanvilio.module.common.view.indicator;

public interface PagerIndicator {
    void setNum(int number);

    int getTotal();

    int getCurrentIndex();

    void setSelected(int index);
}
