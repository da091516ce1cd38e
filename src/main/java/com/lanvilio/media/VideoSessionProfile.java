/*
 * Holds the full parameter set for one video session as serializable groups of public fields with
 * default values. VideoSession.deploySession passes these groups to native init one by one. The
 * constructor fills every group with defaults and creates one send and one receive codec entry,
 * which callers can overwrite before deploying. Print logs each group and pairs send and receive
 * codecs by index.
 */
package com.lanvilio.media;

import com.lanvilio.base.debug.YLog;

import java.io.Serializable;

public class VideoSessionProfile implements Serializable {

    public static class SessionParams implements Serializable {
        /**
         * Values for quality_policy; the default is GoodStillImageQualityPrefered (2).
         */
        public static final int OnlyFullyFrameRate          = 0;
        public static final int HighFrameRatePrefered       = 1;
        public static final int GoodStillImageQualityPrefered       = 2;
        public static final int OnlyStillImageQuality       = 3;

        /**
         * By default network adaptation, address adaptation and incomplete decoding are on, and
         * qos_value is 0.
         */
        public boolean enable_net_adapt = true;
        public boolean enable_incomplete_decoding = true;
        public boolean enable_net_address_adapt = true;
        public int qos_value = 0;
        public int quality_policy = GoodStillImageQualityPrefered;
    }

    public static class TransportParam implements Serializable {
        /**
         * Addresses default to null and ports to 0, so no endpoint is set until the caller fills
         * both ends.
         */
        public String local_ip = null;
        public int local_rtpport = 0;
        public int local_rtcpport = 0;

        public String remote_ip = null;
        public int remote_rtpport = 0;
        public int remote_rtcpport = 0;
    }

    public static class VideoCodecInfo implements Serializable {
        /**
         * codec_name takes H264 or H263; the slice-mode constants and the profile constants are
         * separate sets that reuse the values 0 to 2.
         */
        public static final int H264                = 0;
        public static final int H263                = 1;
        public static final int VCM_SINGLE_SLICE    = 0;
        public static final int VCM_MULTI_SLICE     = 1;
        public static final int VCP_BASE_PROFILE    = 0;
        public static final int VCP_MAIN_PROFILE     = 1;
        public static final int VCP_HIGH_PROFILE     = 2;

        public int codec_name = H264;
        /**
         * The defaults describe a 1280x720 H.264 stream at 30 fps and 1024000 bit/s on RTP payload
         * type 99.
         */
        public int payload_type = 99;

        public int target_bitrate = 1024000;
        public int target_framerate = 30;
        public int width = 1280;
        public int height = 720;
        public int slice_mode = 0;
        /**
         * profile holds 0 by default, the value shared by VCM_SINGLE_SLICE and VCP_BASE_PROFILE.
         */
        public int profile = VCM_SINGLE_SLICE;
    }

    public static class MediaPrivateCapacity implements Serializable {
        /**
         * The codec name and capability string are passed to native as they stand, with payload
         * type 117 on a 90000 Hz clock.
         */
        public String codec_name = "YL-FPR";
        public String private_capacity = "yl-capset=7;yl-ver=1;yl-ext=19";
        public int  payload_type = 117;
        public int  clock_rate = 90000;
    }

    public static class RtcpParams implements Serializable {
        public static final int KEYREQU_FIR_RTP         = 0;
        public static final int KEYREQU_PLI_RTC         = 1;
        public static final int KEYREQU_FIR_RTCP        = 2;
        public static final int KEYREQU_EXTERNAL_SIGNAL = 3;

        public static final int FLOWCTL_NONE           = 0;
        public static final int FLOWCTL_EXTERNAL_SIGNAL = 1;

        /**
         * keyframe_request_methed 2 equals KEYREQU_FIR_RTCP and flow_control_methed 0 equals
         * FLOWCTL_NONE; keepalive is off with zero type and interval.
         */
        public int keyframe_request_methed = 2;
        public int flow_control_methed = 0;
        public boolean keepalive_enable = false;
        public int keepalive_payload_type = 0;
        public int keepalive_interval_mills = 0;
    }

    public static class EncryptParams implements Serializable {
        public static final int MEK_MASTER_KEY                = 0;
        public static final int MEK_SESSION_KEY              = 1;

        public static final int MET_NONE                      = 0;
        public static final int MET_AES_CM_128                = 1;
        public static final int MET_AEC_CBC_128               = 2;
        public static final int MET_AES_CM_128_HMAC_SHA1_80   = 3;
        public static final int MET_AES_CM_128_HMAC_SHA1_32   = 4;

        /**
         * Both directions default to MET_NONE with key pattern MEK_MASTER_KEY.
         */
        public int encrypt_key_pattern              = MEK_MASTER_KEY;
        public int send_encrypt_type                = MET_NONE;
        public String send_encrypt_key              = "";
        public int receive_encrypt_type             = MET_NONE;
        public String receive_encrypt_key           = "";
    }

    /**
     * Every group is public and mutable; the constructor replaces each null with a default
     * instance.
     */
    public SessionParams session_params = null;
    public TransportParam transport_param = null;
    public VideoCodecInfo[] send_codecs = null;
    public VideoCodecInfo[] receive_codecs = null;
    public MediaPrivateCapacity private_capacity = null;
    public RtcpParams rtcp_params = null;
    public EncryptParams encrypt_params = null;

    public VideoSessionProfile()
    {
        session_params = new SessionParams();
        transport_param = new TransportParam();
        private_capacity = new MediaPrivateCapacity();
        rtcp_params = new RtcpParams();
        encrypt_params = new EncryptParams();

        // Each side starts with exactly one codec entry.
        send_codecs = new VideoCodecInfo[1];
        send_codecs[0] = new VideoCodecInfo();

        receive_codecs = new VideoCodecInfo[1];
        receive_codecs[0] = new VideoCodecInfo();
    }

    public void Print()
    {
        YLog.v("session_params", "enable_net_adapt:" + session_params.enable_net_adapt);
        YLog.v("session_params", "enable_incomplete_decoding:" + session_params.enable_incomplete_decoding);
        YLog.v("session_params", "enable_net_address_adapt:" + session_params.enable_net_address_adapt);
        YLog.v("session_params", "qos_value:" + session_params.qos_value);
        YLog.v("session_params", "quality_policy:" + session_params.quality_policy);

        YLog.v("transport_param", "quality_policy:" + transport_param.local_ip);
        YLog.v("transport_param", "local_rtpport:" + transport_param.local_rtpport);
        YLog.v("transport_param", "local_rtcpport:" + transport_param.local_rtcpport);

        YLog.v("transport_param", "remote_ip:" + transport_param.remote_ip);
        YLog.v("transport_param", "remote_rtpport:" + transport_param.remote_rtpport);
        YLog.v("transport_param", "remote_rtcpport:" + transport_param.remote_rtcpport);

        // Each pass pairs send_codecs[i] with receive_codecs[i], so receive_codecs needs at least
        // as many entries; with two send codecs and one receive codec, i = 1 throws
        // ArrayIndexOutOfBoundsException.
        int i = 0;
        for (i = 0; i < send_codecs.length; i++)
        {
            YLog.v("codecs", "codecs:" + i);
            VideoCodecInfo send_codec = send_codecs[i];
            VideoCodecInfo recv_codec = receive_codecs[i];

            // Only H.264 is named; any other codec_name value, including H263, logs as "not
            // H.264".
            String strs = send_codec.codec_name == VideoCodecInfo.H264? "H.264" : "not H.264";
            String strr = recv_codec.codec_name == VideoCodecInfo.H264? "H.264" : "not h.264";

            YLog.v("codecs", "codec_name:" + strs + " " + strr);
            YLog.v("codecs", "payload_type:" + send_codec.payload_type + " " + recv_codec.payload_type);
            YLog.v("codecs", "target_bitrate:" + send_codec.target_bitrate + " " + recv_codec.target_bitrate);
            YLog.v("codecs", "target_framerate:" + send_codec.target_framerate + " " + recv_codec.target_framerate);
            YLog.v("codecs", "width:" + send_codec.width + " " + recv_codec.width);
            YLog.v("codecs", "height:" + send_codec.height + " " + recv_codec.height);
            YLog.v("codecs", "slice_mode:" + send_codec.slice_mode + " " + recv_codec.slice_mode);
            YLog.v("codecs", "profile:" + send_codec.profile + " " + recv_codec.profile + "\n");
        }
    }

}
