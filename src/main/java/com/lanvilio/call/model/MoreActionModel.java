/*
 * Carries two flags for a call's extra-actions menu, whether local video is hidden and whether the
 * DTMF pad is shown, and can travel through an Android Parcel. writeToParcel and the Parcel
 * constructor must keep the same order, hideLocalVideo then showDtmf, one byte each. The
 * ActionEvent listener is not parceled, so a restored copy needs setActionEvent before
 * performActionEvent does anything.
 */
package com.lanvilio.call.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvilio.ylservice.model.IModel;

public class MoreActionModel implements IModel, Parcelable {
    public static final Creator<MoreActionModel> CREATOR = new Creator<MoreActionModel>() {
        @Override
        public MoreActionModel createFromParcel(Parcel in) {
            return new MoreActionModel(in);
        }

        @Override
        public MoreActionModel[] newArray(int size) {
            return new MoreActionModel[size];
        }
    };
    private boolean hideLocalVideo = false;
    private boolean showDtmf = false;
    private ActionEvent mActionEvent;

    public MoreActionModel() {
    }

    protected MoreActionModel(Parcel in) {
        hideLocalVideo = in.readByte() != 0;
        showDtmf = in.readByte() != 0;
    }

    /**
     * Reports only real changes: with no listener it returns without touching hideLocalVideo, and
     * when isChecked equals the current flag no callback fires.
     */
    public void performActionEvent(boolean isChecked) {
        if (mActionEvent == null) {
            return;
        }
        if (isChecked != hideLocalVideo) {
            hideLocalVideo = isChecked;
            mActionEvent.onHideLocalVideo(isChecked);
        }
    }

    public void setActionEvent(ActionEvent actionEvent) {
        mActionEvent = actionEvent;
    }

    public boolean isHideLocalVideo() {
        return hideLocalVideo;
    }

    /**
     * Changes the flag without notifying the listener, unlike performActionEvent.
     */
    public void setHideLocalVideo(boolean hideLocalVideo) {
        this.hideLocalVideo = hideLocalVideo;
    }

    public boolean isShowDtmf() {
        return showDtmf;
    }

    public void setShowDtmf(boolean showDtmf) {
        this.showDtmf = showDtmf;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hideLocalVideo ? 1 : 0));
        dest.writeByte((byte) (showDtmf ? 1 : 0));
    }

    public interface ActionEvent {
        void onHideLocalVideo(boolean hide);
    }
}
