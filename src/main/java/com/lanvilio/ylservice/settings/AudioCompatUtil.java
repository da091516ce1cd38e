/*
 * Loads audio compatibility rules and answers whether certain device audio features can be used.
 * load does not use its directory argument and reads the bundled asset audio/audio_compat.json.
 * loadRemoteConfig instead reads ytmsConfig/audio_cfg.json under a given directory, parses it as
 * DeviceAudioConfig.ConfigJson, then parses that object's extra setting string as AudioCompat. The
 * three availability checks each take a loaded AudioCompat and apply the same
 * whitelist-then-blacklist test through matchCondition, where a single matching criterion is
 * enough.
 */
package com.lanvilio.ylservice.settings;

import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.utils.YSonUtil;
import com.lanvilio.ylservice.utils.DeviceUtils;
import com.lanvilio.ylservice.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AudioCompatUtil {

    private static final String TAG = "SettingsService";

    public  static final String JSON_DIR = "/ytmsConfig";
    public  static final String JSON_FILE = "audio_cfg.json";

    static AudioCompat load(String ytmsConfigDir) {

        return loadLocalConfig();
    }

    /**
     * Returns null when the asset can't be read, is empty or fails to parse. A read error is
     * logged, and whatever text was read before it is still parsed.
     */
    public static AudioCompat loadLocalConfig() {
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        try {

            AssetManager assetMan = AppWrapper.getApp().getAssets();

            String folderName = "audio";
            String fileName = "audio_compat.json";
            String pathFile = folderName + '/' +fileName;

            is = assetMan.open(pathFile);
            if (is != null) {
                InputStreamReader inr = new InputStreamReader(is, "UTF-8");
                BufferedReader reader = new BufferedReader(inr);
                String tempString = null;
                // Lines are joined without separators; JSON string literals cannot contain raw
                // line breaks, so its meaning is kept.
                while ((tempString = reader.readLine()) != null) {
                    sb.append(tempString);
                }
                is.close();
            }


        } catch (IOException e) {
            YLog.e(TAG, "loadLocalConfig " + e.getLocalizedMessage());
        } catch(Exception e){
            YLog.e(TAG, "loadLocalConfig " + e.getLocalizedMessage());
        }


        String result = sb.toString();
        YLog.i(TAG, "loadLocalConfig " + result);

        // A failed open leaves the buffer empty, and this returns null instead of attempting a
        // parse.
        if(TextUtils.isEmpty(result)){
            YLog.i(TAG, "loadLocalConfig break json is null!");
            return null;
        }

        AudioCompat infos = null;
        try {
            infos = YSonUtil.convertJson2Model(result, AudioCompat.class);
        }catch (Exception e){
            YLog.e(TAG, "loadLocalConfig convertJson2Model " + e.getLocalizedMessage());
            return null;
        }

        return infos;

    }

    public static AudioCompat loadRemoteConfig(String dviConfDir){

        // For example, "/data/conf" becomes "/data/conf/ytmsConfig/audio_cfg.json".
        String configFilePath = dviConfDir + JSON_DIR +'/'+JSON_FILE;
        File ytmsCongigJson = new File(configFilePath);
        if (!ytmsCongigJson.exists()) {
            return null;
        }
        String content = FileUtils.getFileContent(ytmsCongigJson);

        DeviceAudioConfig.ConfigJson configObj = null;

        String result;
        try {
            // If content is null, toString throws, and the catch below returns null.
            result = content.toString();

            YLog.i(TAG, "loadRemoteConfig " + result);

            if(TextUtils.isEmpty(result)){
                YLog.i(TAG, "loadRemoteConfig break json is null!");
                return null;
            }


            configObj = YSonUtil.convertJson2Model(result, DeviceAudioConfig.ConfigJson.class);
            if(configObj == null){
                YLog.i(TAG, "loadRemoteConfig break configObj is null!");
                return null;
            }

        } catch (Exception e) {
            YLog.e(TAG, "loadRemoteConfig " + e.getLocalizedMessage());
            return null;
        }

        AudioCompat audioCompat = null;
        try {
            // The extra setting is itself a JSON string holding the AudioCompat rules; a failed
            // conversion returns null.
            String audioExtra = configObj.getExtraSetting();
            audioCompat = YSonUtil.convertJson2Model(audioExtra, AudioCompat.class);
        }catch (Exception e){
            YLog.e(TAG, "loadRemoteConfig " + e.getLocalizedMessage());
            return null;
        }

        return audioCompat;
    }


    /**
     * A whitelist match wins even if the blacklist also matches, and a device in neither list
     * counts as supported. getSystemAEC() must not be null, or this throws NullPointerException.
     */
    public static boolean isChipAECSupported(AudioCompat audioCompat){
        if(matchCondition(audioCompat.getSystemAEC().whiteList)){
            return true;
        }
        if(matchCondition(audioCompat.getSystemAEC().blackList)){
            return false;
        }

        return true;
    }

    /**
     * Same whitelist, blacklist and default-true order as isChipAECSupported, applied to the audio
     * mode group.
     */
    public static boolean isCommunicationModeAvailable(AudioCompat audioCompat){
        if(matchCondition(audioCompat.getAudioMode().whiteList)){
            return true;
        }
        if(matchCondition(audioCompat.getAudioMode().blackList)){
            return false;
        }

        return true;
    }


    /**
     * Same order again, applied to the audio source group.
     */
    public static boolean isAudioSourceVoiceCommunicationAvailable(AudioCompat audioCompat){
        if(matchCondition(audioCompat.getAudioSource().whiteList)){
            return true;
        }
        if(matchCondition(audioCompat.getAudioSource().blackList)){
            return false;
        }

        return true;
    }

    /**
     * Criteria are ORed: the first non-empty criterion that matches returns true. For example, a
     * condition with only androidSdk "+28" matches any device running SDK 29 or higher, whatever
     * its manufacturer or model.
     */
    private static boolean matchCondition(AudioCompat.Condition condition){
        if(condition == null){
            return false;
        }

        if(!TextUtils.isEmpty(condition.getAndroidSdk())){
            if(compareVersion(condition.getAndroidSdk(), Build.VERSION.SDK_INT)){
                return true;
            }
        }

        if(!TextUtils.isEmpty(condition.getCpuNumber())){
            if(compareVersion(condition.getCpuNumber(), DeviceUtils.getCPUKernalNumbers())){
                return true;
            }
        }

        if(condition.getManufacturer() != null && condition.getManufacturer().contains(Build.MANUFACTURER)){
            return true;
        }

        if(condition.getModel() != null && condition.getModel().contains(DeviceUtils.getDeviceType())){
            return true;
        }

        return  false;
    }

    // "+N" matches values greater than N, otherwise values less than N
    private static boolean compareVersion(String str, int value){
        // Comparisons are strict. "+28" with value 28 gives false, and "28" with value 28 also
        // gives false. Every "+" is removed wherever it appears. Text that still isn't a number is
        // logged and yields false.
        if(str.contains("+")){
            str = str.replace("+", "");
            try{
                if(value > Integer.valueOf(str)){
                    return true;
                }
            }catch (Exception e){
                YLog.e(TAG, "compareVersion " + e.getLocalizedMessage());
            }
        }else {
            // Stripping "-" makes "-21" and "21" mean the same thing: values below 21.
            str = str.replace("-", "");
            try{
                if(value < Integer.valueOf(str)){
                    return true;
                }
            }catch (Exception e){
                YLog.e(TAG, "compareVersion " + e.getLocalizedMessage());
            }
        }
        return false;
    }

}
