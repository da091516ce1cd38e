/*
 * Callbacks for the click targets of these dialogs. Each one receives a string, which the dialogs
 * shown here fill with the trimmed input, the trimmed content, or "". DefaultLisener supplies
 * empty bodies so that callers override only the callbacks they need.
 */
package com.lanvilio.base.dialog;

public interface OnDialogClickListener {

    void onTitleClick(String input);

    void onTop1BtnClick(String input);

    void onTop2BtnClick(String input);

    void onContentClick(String input);

    void onBottomBtnClick(String input);

    void onLeftBtnClick(String input);

    void onRightBtnClick(String input);

    void onImageClick(String input);

    /**
     * Every method is empty, so any callback left without an override does nothing.
     */
    class DefaultLisener implements OnDialogClickListener{

        @Override
        public void onTitleClick(String input) {

        }

        @Override
        public void onTop1BtnClick(String input) {

        }

        @Override
        public void onTop2BtnClick(String input) {

        }

        @Override
        public void onContentClick(String input) {

        }

        @Override
        public void onBottomBtnClick(String input) {

        }

        @Override
        public void onLeftBtnClick(String input) {

        }

        @Override
        public void onRightBtnClick(String input) {

        }

        @Override
        public void onImageClick(String input) {

        }
    }
}
