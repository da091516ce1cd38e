/*
 * Collects device hardware details and identity strings. Camera and microphone properties are read
 * from Android APIs, packed into maps, serialised to JSON and wrapped in YtmsCameraInfo and
 * YtmsMicInfo objects. The identity helpers read the stored UUID from the settings service. For
 * getGruu, that UUID is combined with the current account session's name and server address before
 * it is passed to DeviceUtils.createMd5Code.
 */
package com.lanvilio.ylservice.utils;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MicrophoneInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vc.sdk.YtmsCameraInfo;
import com.vc.sdk.YtmsMicInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.account.AccountSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServiceUtils {
    public static final String TAG = "ServiceUtils";

    public static ArrayList<YtmsCameraInfo> getCameraInfos() {
        ArrayList<YtmsCameraInfo> infos = new ArrayList<>();
        try {
            // One CameraInfo is reused for every index; each getCameraInfo call overwrites it, and
            // its fields are copied into a fresh map before the next pass.
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cameraInfo);
                Map<String, Object> map = new HashMap<>();
                map.put("cameraId", i);
                map.put("facing", cameraInfo.facing);
                map.put("orientation", cameraInfo.orientation);
                map.put("canDisableShutterSound", cameraInfo.canDisableShutterSound);
                String cameraJson = new JSONObject(map).toString();
                YLog.i(TAG, "getCameraInfos: cameraJson=" + cameraJson);
                infos.add(new YtmsCameraInfo(cameraJson));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infos;
    }

    public static ArrayList<YtmsMicInfo> getMicInfo() {
        ArrayList<YtmsMicInfo> infos = new ArrayList<>();
        try {
            AudioManager audioManage = (AudioManager) AppWrapper.getApp().getSystemService(Context.AUDIO_SERVICE);

            // getMicrophones needs API level 28; on older releases the list is returned empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                for (MicrophoneInfo mic : audioManage.getMicrophones()) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("portId", mic.getId());
                    map.put("location", mic.getLocation());
                    map.put("group", mic.getGroup());
                    map.put("indexInTheGroup", mic.getIndexInTheGroup());
                    map.put("maxSpl", mic.getMaxSpl());
                    map.put("minSpl", mic.getMinSpl());
                    map.put("sensitivity", mic.getSensitivity());
                    map.put("type", mic.getType());
                    map.put("directionality", mic.getDirectionality());
                    // Optional fields are written only when present, so an absent value leaves its
                    // key out of the JSON instead of storing null or an empty string.
                    if (!TextUtils.isEmpty(mic.getAddress())) {
                        map.put("address", mic.getAddress());
                    }
                    if (!TextUtils.isEmpty(mic.getDescription())) {
                        map.put("description", mic.getDescription());
                    }
                    if (mic.getFrequencyResponse() != null) {
                        map.put("portfrequencyResponse", mic.getFrequencyResponse());
                    }
                    if (mic.getChannelMapping() != null) {
                        map.put("channelMapping", mic.getChannelMapping());
                    }
                    if (mic.getOrientation() != null) {
                        map.put("orientation", mic.getOrientation());
                    }
                    if (mic.getPosition() != null) {
                        map.put("position", mic.getPosition());
                    }
                    String micJson = new JSONObject(map).toString();
                    YLog.i(TAG, "getMicInfo: micJson=" + micJson);
                    infos.add(new YtmsMicInfo(micJson));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return infos;
    }

    public static String getUUID() {
        String lastUUID = ServiceManager.getSettingsService().getUUID();
        // A null or empty UUID is returned unchanged; otherwise hyphens are dropped and a prefix
        // is added, e.g. "ab-cd" becomes "S-VC-abcd".
        if (!TextUtils.isEmpty(lastUUID)) {
            lastUUID = "S-VC-" + lastUUID.replace("-", "");
        }
        return lastUUID;
    }

    public static String getGruu() {
        AccountSession accountSession = ServiceManager.getAccountService().getAccountSession();
        // Without a session, the code is derived from the UUID alone.
        if (accountSession == null) {
            return DeviceUtils.createMd5Code(getUUID());
        }
        String user = accountSession.getYtmsName();
        String address = accountSession.getYtmsServerAddress();
        // String concatenation writes a null part as "null", so a missing UUID, name or address
        // still yields an input string.
        return DeviceUtils.createMd5Code(getUUID() + user + address);
    }
}
