/*
 * Immutable banner setting: an on/off flag, the text to show and where to place it.
 */
package com.vc.sdk;

public final class Banner
{
    /**
     * Kept separate from displayText, so a banner can hold text while disabled; the getter is
     * getEnabled.
     */
    final boolean enabled;

    final String displayText;

    final BannerPosition position;

    public Banner(boolean enabled, String displayText, BannerPosition position)
    {
        this.enabled = enabled;
        this.displayText = displayText;
        this.position = position;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public String getDisplayText()
    {
        return displayText;
    }

    public BannerPosition getPosition()
    {
        return position;
    }

    /**
     * Prints enabled, displayText and position in declaration order.
     */
    @Override
    public String toString()
    {
        return "Banner{" +
                "enabled=" + enabled +
                ",displayText=" + displayText +
                ",position=" + position +
                "}";
    }
}
