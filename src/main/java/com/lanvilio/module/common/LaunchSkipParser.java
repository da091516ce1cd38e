/*
 * Turns the data URI of an incoming Intent into a parcelable record of where the app was asked to
 * go. The last path segment picks the target, and the number and password query parameters are
 * read only for the join-meeting target. writeToParcel and the Parcel constructor move the record
 * between components and keep the same field order. autoJoinAvailable tells callers whether the
 * record holds enough to join a meeting directly.
 */
package com.lanvilio.module.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 解析外部唤起参数
 */
public class LaunchSkipParser implements Parcelable {
    public static final String KEY = "launchSkipParser_key";
    /**
     * MAIN, LOGIN and JOIN_MEETING are the only path segments that parse accepts.
     */
    public static final String MAIN = "main";
    public static final String LOGIN = "login";
    public static final String JOIN_MEETING = "joinmeeting";

    private String pathType;
    private String meetingNum;
    private String meetingPassword;
    /**
     * parse fills only pathType, meetingNum and meetingPassword. These remaining fields stay null
     * unless they are read from a Parcel.
     */
    private String name;
    private String proxy;
    private String media;
    private String camera;
    private String microphone;
    private String username;
    private String event;
    private String action;


    /**
     * Returns null for a null intent, a missing URI, an empty last path segment, or any segment
     * other than the three known ones. For example, a path ending in joinmeeting with the query
     * number=123&password=ab gives pathType "joinmeeting", meetingNum "123" and meetingPassword
     * "ab".
     */
    public static LaunchSkipParser parse(Intent intent) {
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String pathType = data.getLastPathSegment();
                if (!TextUtils.isEmpty(pathType)) {
                    LaunchSkipParser skipParser = new LaunchSkipParser();
                    skipParser.pathType = pathType;
                    switch (pathType) {
                        case MAIN:
                        case LOGIN:
                            break;
                        // A missing query parameter leaves its field null instead of failing.
                        case JOIN_MEETING:
                            //获取会议号
                            skipParser.meetingNum = data.getQueryParameter("number");
                            //获取会议密码
                            skipParser.meetingPassword = data.getQueryParameter("password");
                            break;
                        default:
                            return null;
                    }
                    return skipParser;
                }
            }
        }
        return null;
    }

    public String getPathType() {
        return pathType;
    }

    public String getMeetingNum() {
        return meetingNum;
    }

    public String getMeetingPassword() {
        return meetingPassword;
    }

    public String getName() {
        return name;
    }

    public String getProxy() {
        return proxy;
    }

    public String getMedia() {
        return media;
    }

    public String getCamera() {
        return camera;
    }

    public String getMicrophone() {
        return microphone;
    }

    public String getUsername() {
        return username;
    }

    public String getEvent() {
        return event;
    }

    public String getAction() {
        return action;
    }

    /**
     * True only for a join-meeting target with a non-empty number. The password may still be null.
     */
    public boolean autoJoinAvailable() {
        return JOIN_MEETING.equals(pathType) && !TextUtils.isEmpty(meetingNum);
    }

    // ----- Parcelable Implement -----
    public static final Parcelable.Creator<LaunchSkipParser> CREATOR = new Parcelable.Creator<LaunchSkipParser>() {
        public LaunchSkipParser createFromParcel(Parcel source) {
            return new LaunchSkipParser(source);
        }

        public LaunchSkipParser[] newArray(int size) {
            return new LaunchSkipParser[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Parcel strings are read back in order, so this write order must match the Parcel constructor
     * exactly. A new field has to go in the same position in both.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pathType);
        dest.writeString(this.meetingNum);
        dest.writeString(this.meetingPassword);
        dest.writeString(this.name);
        dest.writeString(this.proxy);
        dest.writeString(this.media);
        dest.writeString(this.camera);
        dest.writeString(this.microphone);
        dest.writeString(this.username);
        dest.writeString(this.event);
        dest.writeString(this.action);
    }

    /**
     * Leaves every field null; parse sets the fields directly.
     */
    public LaunchSkipParser() {
    }

    protected LaunchSkipParser(Parcel in) {
        this.pathType = in.readString();
        this.meetingNum = in.readString();
        this.meetingPassword = in.readString();
        this.name = in.readString();
        this.proxy = in.readString();
        this.media = in.readString();
        this.camera = in.readString();
        this.microphone = in.readString();
        this.username = in.readString();
        this.event = in.readString();
        this.action = in.readString();
    }
}
