/*
 * Five named dialog kinds, declared as constants with no extra data.
 */
package com.lanvilio.base.dialog;

public enum DialogType {

    TITLE_CONTENT_BOTTOM_BTN,

    TITLE_CONTENT_LEFT_RIGHT_BTN,

    TITLE_CONTENT_THREE_BTN,

    IMAGE_BOTTOM_BTN,

    INPUT_LEFT_RIGHT_BTN

}
