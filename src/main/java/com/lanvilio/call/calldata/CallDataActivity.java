/*
 * Shows live call statistics and refreshes them every 3000 ms until the screen is destroyed.
 * onCreateCustom binds the views, registers a call listener, runs loadData once and posts
 * refreshTask, which calls loadData and reposts itself. loadData takes one CallStatistic snapshot
 * from the call service and stores it in mCallStatistic. It then computes the total send and
 * receive bandwidth and passes the work to setAudioData, setVideoData and setShareData, which read
 * that shared snapshot and fill three groups that reuse the same row ids. The listener closes the
 * screen when the call finishes or fails, and it refreshes the device and protocol text when call
 * info changes.
 */
package com.lanvilio.call.calldata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vc.sdk.AudioStreamStats;
import com.vc.sdk.FinishEventId;
import com.vc.sdk.SipReasonInfo;
import com.vc.sdk.VideoChannelStats;
import com.vc.sdk.VideoCodecProfile;
import com.vc.sdk.VideoCodecs;
import com.vc.sdk.VideoStreamStats;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.base.framework.YlTitleBarActivity;
import com.lanvilio.base.utils.StringUtils;
import com.lanvilio.call.CallActivity;
import com.lanvilio.call.utils.SignalLevelUtil;
import com.lanvilio.ylservice.ServiceManager;
import com.lanvilio.ylservice.listener.CallLsnrAdapter;
import com.lanvilio.ylservice.listener.ICallListener;
import com.lanvilio.ylservice.model.CallSession;
import com.lanvilio.ylservice.model.CallStatistic;
import com.lanvilio.yltalk.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CallDataActivity extends YlTitleBarActivity {
    private static final String TAG = "CallDataActivity";
    private TextView mTotalSendBandwidthText;
    private TextView mTotalRecvBandwidthText;
    private TextView mDeviceText;
    private TextView mProtocalText;
    private TextView mNetWorkText;
    /**
     * Replaced on every loadData call. The set*Data methods read this field instead of taking a
     * parameter, so they are only valid after loadData has stored a non-null snapshot.
     */
    private CallStatistic mCallStatistic;
    /**
     * The share, audio and video groups contain the same child ids (calldata_header,
     * tk_calldata_bandwidth_send and so on), so each lookup must go through its own group rather
     * than the activity.
     */
    private ViewGroup mShareDataGroup;
    private ViewGroup mAudioDataGroup;
    private ViewGroup mVideoDataGroup;

    private NumberFormat numberFormat;
    private Handler mHandler;
    /**
     * formatMosValue treats this raw value the same as 0 and shows "0.0".
     */
    private static int MOS_DEFAULT_VALUE_127 = 127;

    /**
     * Reloads and then reposts itself 3000 ms later, which makes the refresh loop periodic.
     * removeCallbacks in onDestroy is what breaks the chain.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadData();
            if(mHandler != null){
                mHandler.postDelayed(refreshTask, 3000);
            }
        }
    };


    /**
     * Stops CallActivity from closing the camera before it launches this screen. REORDER_TO_FRONT
     * brings an existing instance forward instead of stacking a second one, and the caller gets
     * its result under requestCode.
     */
    public static void start(Activity Activity, int requestCode) {
        CallActivity.setAllowCloseCamera(false);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(Activity, CallDataActivity.class);
        Activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        super.onCreateCustom(savedInstanceState);
        setContentView(R.layout.tk_calldata_activity);
        // The Handler is created here on the UI thread, so refreshTask and the listener's posted
        // Runnable both run where views may be touched.
        mHandler = new Handler();

        numberFormat = NumberFormat.getNumberInstance();
        mVideoDataGroup = (ViewGroup) findViewById(R.id.calldata_video);
        mShareDataGroup = (ViewGroup) findViewById(R.id.calldata_share);
        mAudioDataGroup = (ViewGroup) findViewById(R.id.calldata_audio);
        mTotalSendBandwidthText = (TextView) findViewById(R.id.total_send_bandwith);
        mTotalRecvBandwidthText = (TextView) findViewById(R.id.total_recv_bandwith);
        mDeviceText = (TextView) findViewById(R.id.device);
        mNetWorkText = (TextView) findViewById(R.id.network);
        mProtocalText = (TextView) findViewById(R.id.protocol);

        // Registered before the first load and removed in onDestroy, so finish or failure events
        // close the screen only while it exists.
        ServiceManager.getCallService().addCallListener(mCallListener);
        // The first load runs right away so values appear before the first 3000 ms tick.
        loadData();
        mHandler.postDelayed(refreshTask, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // Without this the self-reposting refreshTask would keep running loadData against a
            // destroyed activity.
            mHandler.removeCallbacks(refreshTask);
        }
        ServiceManager.getCallService().removeCallListener(mCallListener);
    }


    /**
     * Recomputes the total bandwidth lines and each media group from a fresh snapshot. It then
     * updates the device, protocol, signal and title texts.
     */
    private void loadData() {
        mCallStatistic = ServiceManager.getCallService().getCallStatistic();
        // With no statistics, every text keeps its previous value. refreshTask still reposts, so
        // the load is retried 3000 ms later.
        if (mCallStatistic == null) {
            YLog.e(TAG, "loadData");
            return;
        }

        // Sends are summed in bits per second: video send plus audio send plus share send. For
        // example, 1,200,000 + 64,000 + 500,000 = 1,764,000 bps, which is shown as 1764 kbps.
        int totalSendBandwith = mCallStatistic.getAudioVideoMediaData().getVideo().getSend().getBitRate()
                + mCallStatistic.getAudioVideoMediaData().getAudio().getBirRateS()
                + mCallStatistic.getShareMediaData().getSend().getBitRate(); //bps
        int totalRecvBandwith = 0;

        ArrayList<VideoChannelStats> videoRecv = mCallStatistic.getAudioVideoMediaData().getVideo().getRecv();

        ArrayList<VideoChannelStats> shareRecv = mCallStatistic.getShareMediaData().getRecv();
        // With video subscribe supported, every receive channel of video and share is summed;
        // otherwise only the first channel of each list counts. For example, video channels at
        // 800,000 and 300,000 plus audio at 64,000 and no share give 1,164,000 bps.
        if (ServiceManager.getCallService().supportVideoSubscribe()) {
            int videoBandwidth = 0;
            for (VideoChannelStats videoChannelStats : videoRecv) {
                videoBandwidth += videoChannelStats.getBitRate();
            }

            int shareBandwidth = 0;
            for (VideoChannelStats shareChannelStats : shareRecv) {
                shareBandwidth += shareChannelStats.getBitRate();
            }
            totalRecvBandwith = videoBandwidth
                    + mCallStatistic.getAudioVideoMediaData().getAudio().getBitRateR()
                    + shareBandwidth;
        } else {
            // An empty list gives null here, and that side adds 0 to the total.
            VideoChannelStats videoRecvStats = (videoRecv.size() > 0) ? videoRecv.get(0) : null;
            VideoChannelStats shareRecvStats = (shareRecv.size() > 0) ? shareRecv.get(0) : null;
            totalRecvBandwith = ((videoRecvStats == null) ? 0 : videoRecvStats.getBitRate())
                    + mCallStatistic.getAudioVideoMediaData().getAudio().getBitRateR()
                    + ((shareRecvStats == null) ? 0 : shareRecvStats.getBitRate());
        }

        // Integer division truncates to whole kbps, so 1,164,999 bps is shown as 1164.
        mTotalSendBandwidthText.setText(getString(R.string.tk_calldata_total_send_bandwidth, StringUtils.getThousandNum(totalSendBandwith / 1000)));
        mTotalRecvBandwidthText.setText(getString(R.string.tk_calldata_total_recv_bandwidth, StringUtils.getThousandNum(totalRecvBandwith / 1000)));

        setAudioData();

        // Only media type 0 fills the video group; any other value hides it.
        if (ServiceManager.getMediaService().getMediaType() == 0) {
            setVideoData();
        } else {
            mVideoDataGroup.setVisibility(View.GONE);
        }

        // The share group appears when a share is being received or screen capture is starting.
        if (ServiceManager.getMediaService().hasScreenShare() || ServiceManager.getMediaService().isScreenCaptureStarting()) {
            mShareDataGroup.setVisibility(View.VISIBLE);
            setShareData();
        } else {
            mShareDataGroup.setVisibility(View.GONE);
        }


        mDeviceText.setText(ServiceManager.getCallService().getRemoteUserAgent());
        mProtocalText.setText(ServiceManager.getCallService().getProtocal());
        // Levels 0 and 4 both use the level-4 drawable and text, and levels 1 to 3 use their own.
        // Any other value leaves the previous icon and text in place.
        int signalLevel = SignalLevelUtil.getInstance().getSignalLevel();
        if (signalLevel == 0) {
            mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_4, 0, 0, 0);
            mNetWorkText.setText(R.string.tk_calldata_signal_4);
        } else if (signalLevel == 1) {
            mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_1, 0, 0, 0);
            mNetWorkText.setText(R.string.tk_calldata_signal_1);
        } else if (signalLevel == 2) {
            mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_2, 0, 0, 0);
            mNetWorkText.setText(R.string.tk_calldata_signal_2);
        } else if (signalLevel == 3) {
            mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_3, 0, 0, 0);
            mNetWorkText.setText(R.string.tk_calldata_signal_3);
        } else if (signalLevel == 4) {
            mNetWorkText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.tk_net_status_4, 0, 0, 0);
            mNetWorkText.setText(R.string.tk_calldata_signal_4);
        }

        // The title is set again on every refresh, not only at creation.
        initTitleBar();
    }


    /**
     * Fills the video group. Send values come straight from the send channel. Receive values are
     * aggregated across channels in the same way loadData sums bandwidth, or taken from the first
     * channel alone.
     */
    private void setVideoData() {
        VideoStreamStats videoStreamStats = mCallStatistic.getAudioVideoMediaData().getVideo();
        //隐藏MOS显示
        ViewGroup mosLine = (ViewGroup) mVideoDataGroup.findViewById(R.id.calldata_mos);
        // The MOS row is hidden for video; only the audio group shows MOS.
        mosLine.setVisibility(View.GONE);
        TextView title = (TextView) mVideoDataGroup.findViewById(R.id.calldata_header);
        TextView sendBandwidthValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_bandwidth_send);
        TextView recvBandwidthValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_bandwidth_recv);
        TextView sendResolutionValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_resolution_send);
        TextView recvResolutionValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_resolution_recv);
        TextView sendFramRateValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_fps_send);
        TextView recvFramRateValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_fps_recv);
        TextView sendCodecValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_codec_send);
        TextView recvCodecValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_codec_recv);
        TextView sendJitterValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_jitter_send);
        TextView recvJitterValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_jitter_recv);
        TextView recvRTTValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_rtt_recv);
        TextView sendRTTValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_rtt_send);
        TextView sendLostPacketsValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_send);
        TextView recvLostPacketsValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_recv);
        TextView sendLostPacketsRateValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_send);
        TextView recvLostPacketsRateValue = (TextView) mVideoDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_recv);


        title.setText(getString(R.string.tk_calldata_video));
        ArrayList<VideoChannelStats> recv = videoStreamStats.getRecv();
        // First receive channel, or null when nothing is received. It feeds jitter, RTT, loss and
        // codec in both branches below.
        VideoChannelStats recvChannel = (recv.size() > 0) ? recv.get(0) : null;

        int bandwidth = 0;
        int width = 0;
        int height = 0;
        int frameRate = 0;


        // Bitrates are summed, the resolution of the channel with the largest area is kept, and
        // the highest frame rate is kept. For example, 1280x720 (area 921,600) beats 640x360 (area
        // 230,400), so 1280x720 is shown. If every area is 0, the result stays 0x0.
        if (ServiceManager.getCallService().supportVideoSubscribe()) {
            int maxResolution = 0;
            for (VideoChannelStats tmpChannel : recv) {
                bandwidth += tmpChannel.getBitRate();
                int tmpResolution = tmpChannel.getWidth() * tmpChannel.getHeight();
                if (tmpResolution > maxResolution) {
                    maxResolution = tmpResolution;
                    width = tmpChannel.getWidth();
                    height = tmpChannel.getHeight();
                }
                if (tmpChannel.getFrameRate() > frameRate) {
                    frameRate = tmpChannel.getFrameRate();
                }
            }
        } else {
            // Without subscribe, every receive value comes from the first channel, or 0 when there
            // is none.
            bandwidth = (recvChannel == null) ? 0 : recvChannel.getBitRate();
            width = (recvChannel == null) ? 0 : recvChannel.getWidth();
            height = (recvChannel == null) ? 0 : recvChannel.getHeight();
            frameRate = (recvChannel == null) ? 0 : recvChannel.getFrameRate();
        }

        // Even when bandwidth and resolution are aggregated, these four come from the first
        // channel only, and are 0 when no channel exists.
        int jitter = (recvChannel == null) ? 0 : recvChannel.getJitter();
        int rtt = (recvChannel == null) ? 0 : recvChannel.getRtt();
        int lossPackets = (recvChannel == null) ? 0 : recvChannel.getTotalLossPackets();
        int lossRate = (recvChannel == null) ? 0 : recvChannel.getLossRate();


        // Each metric in this method follows the same rule: a negative value is shown as "-", and
        // anything else is formatted with its unit.
        if (videoStreamStats.getSend().getBitRate() < 0) {
            sendBandwidthValue.setText("-");
        } else {
            sendBandwidthValue.setText(StringUtils.getThousandNum(videoStreamStats.getSend().getBitRate() / 1000) + " Kbps");
        }
        if (bandwidth < 0) {
            recvBandwidthValue.setText("-");
        } else {
            recvBandwidthValue.setText(StringUtils.getThousandNum(bandwidth / 1000) + " Kbps");
        }

        // The send resolution shows "-" when both sides are at most 0, so 0x0 shows "-". The
        // receive check below needs both sides negative, so an empty receive side shows "0x0".
        if (videoStreamStats.getSend().getWidth() <= 0 && videoStreamStats.getSend().getHeight() <= 0) {
            sendResolutionValue.setText("-");
        } else {
            sendResolutionValue.setText(videoStreamStats.getSend().getWidth() + "x" + videoStreamStats.getSend().getHeight());
        }

        if (width < 0 && height < 0) {
            recvResolutionValue.setText("-");
        } else {
            recvResolutionValue.setText(width + "x" + height);
        }


        if (videoStreamStats.getSend().getFrameRate() < 0) {
            sendFramRateValue.setText("-");
        } else {
            sendFramRateValue.setText(videoStreamStats.getSend().getFrameRate() + " fps");
        }

        if (frameRate < 0) {
            recvFramRateValue.setText("-");
        } else {
            recvFramRateValue.setText(String.valueOf(frameRate + " fps"));
        }

        // formatCodec turns the codec enum and its profile into a label such as "H.264 HP".
        sendCodecValue.setText(formatCodec(videoStreamStats.getSend().getCodec(), videoStreamStats.getSend().getProfile()));
        // With no receive channel the codec cell is left empty rather than set to "-".
        recvCodecValue.setText((recvChannel == null) ? "" : formatCodec(recvChannel.getCodec(), recvChannel == null ? VideoCodecProfile.NONE : recvChannel.getProfile()));

        if (videoStreamStats.getSend().getJitter() < 0) {
            sendJitterValue.setText("-");
        } else {
            sendJitterValue.setText(StringUtils.getThousandNum(videoStreamStats.getSend().getJitter()) + " ms");
        }

        if (jitter < 0) {
            recvJitterValue.setText("-");
        } else {
            recvJitterValue.setText(StringUtils.getThousandNum(jitter) + " ms");
        }


        if (videoStreamStats.getSend().getRtt() < 0) {
            sendRTTValue.setText("-");
        } else {
            sendRTTValue.setText(StringUtils.getThousandNum(videoStreamStats.getSend().getRtt()) + " ms");
        }

        if (rtt < 0) {
            recvRTTValue.setText("-");
        } else {
            recvRTTValue.setText(StringUtils.getThousandNum(rtt) + " ms");
        }

        if (videoStreamStats.getSend().getTotalLossPackets() < 0) {
            sendLostPacketsValue.setText("-");
        } else {
            sendLostPacketsValue.setText(StringUtils.getThousandNum(videoStreamStats.getSend().getTotalLossPackets()));
        }

        if (lossPackets < 0) {
            recvLostPacketsValue.setText("-");
        } else {
            recvLostPacketsValue.setText(StringUtils.getThousandNum(lossPackets));
        }


        if (videoStreamStats.getSend().getLossRate() < 0) {
            sendLostPacketsRateValue.setText("-");
        } else {
            // The loss rate is shown as the raw integer followed by "%".
            sendLostPacketsRateValue.setText(videoStreamStats.getSend().getLossRate() + "%");
        }
        if (lossRate < 0) {
            recvLostPacketsRateValue.setText("-");
        } else {
            recvLostPacketsRateValue.setText(lossRate + "%");
        }
    }

    /**
     * Fills the share group. Unlike setVideoData there are no negative-value checks: each side is
     * either fully filled or set entirely to "-".
     */
    private void setShareData() {
        VideoStreamStats shareStreamStats = mCallStatistic.getShareMediaData();
        //隐藏MOS显示
        ViewGroup mosLine = (ViewGroup) mShareDataGroup.findViewById(R.id.calldata_mos);
        mosLine.setVisibility(View.GONE);
        VideoChannelStats sendChannel = shareStreamStats.getSend();

        TextView title = (TextView) mShareDataGroup.findViewById(R.id.calldata_header);
        TextView sendBandwidthValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_bandwidth_send);
        TextView recvBandwidthValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_bandwidth_recv);
        TextView sendResolutionValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_resolution_send);
        TextView recvResolutionValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_resolution_recv);
        TextView sendFramRateValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_fps_send);
        TextView recvFramRateValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_fps_recv);
        TextView sendCodecValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_codec_send);
        TextView recvCodecValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_codec_recv);
        TextView sendJitterValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_jitter_send);
        TextView recvJitterValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_jitter_recv);
        TextView recvRTTValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_rtt_recv);
        TextView sendRTTValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_rtt_send);
        TextView sendLostPacketsValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_send);
        TextView recvLostPacketsValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_recv);
        TextView sendLostPacketsRateValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_send);
        TextView recvLostPacketsRateValue = (TextView) mShareDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_recv);


        title.setText(getString(R.string.tk_calldata_share));

        ArrayList<VideoChannelStats> recv = shareStreamStats.getRecv();
        VideoChannelStats recvChannel = (recv.size() > 0) ? recv.get(0) : null;
        // The receive side is filled only when a channel exists and a share is being received.
        // Otherwise every receive cell shows "-".
        if (recvChannel != null && ServiceManager.getMediaService().hasScreenShare()) {
            int bandwidth = 0;
            int width = 0;
            int height = 0;
            int frameRate = 0;


            // Same aggregation as setVideoData: summed bitrate, the largest-area resolution and
            // the highest frame rate.
            if (ServiceManager.getCallService().supportVideoSubscribe()) {
                int maxResolution = 0;
                for (VideoChannelStats tmpChannel : recv) {
                    bandwidth += tmpChannel.getBitRate();
                    int tmpResolution = tmpChannel.getWidth() * tmpChannel.getHeight();
                    if (tmpResolution > maxResolution) {
                        maxResolution = tmpResolution;
                        width = tmpChannel.getWidth();
                        height = tmpChannel.getHeight();
                    }
                    if (tmpChannel.getFrameRate() > frameRate) {
                        frameRate = tmpChannel.getFrameRate();
                    }
                }
            } else {
                bandwidth = recvChannel.getBitRate();
                width = recvChannel.getWidth();
                height = recvChannel.getHeight();
                frameRate = recvChannel.getFrameRate();
            }

            recvBandwidthValue.setText(StringUtils.getThousandNum(bandwidth / 1000) + " Kbps");
            recvResolutionValue.setText(width + "x" + height);
            recvFramRateValue.setText( frameRate + " fps");
            // Codec, jitter, loss and RTT always come from the first receive channel, even when
            // several channels were aggregated above.
            recvCodecValue.setText(formatCodec(recvChannel.getCodec(), recvChannel.getProfile()));
            recvJitterValue.setText(StringUtils.getThousandNum(recvChannel.getJitter()) + " ms");
            recvLostPacketsValue.setText(StringUtils.getThousandNum(recvChannel.getTotalLossPackets()));
            recvLostPacketsRateValue.setText(recvChannel.getLossRate() + "%");
            recvRTTValue.setText(StringUtils.getThousandNum(recvChannel.getRtt()) + " ms");
        } else {
            recvBandwidthValue.setText("-");
            recvResolutionValue.setText("-");
            recvFramRateValue.setText("-");
            recvCodecValue.setText("-");
            recvJitterValue.setText("-");
            recvLostPacketsValue.setText("-");
            recvLostPacketsRateValue.setText("-");
            recvRTTValue.setText("-");
        }

        // The send side is filled only while screen capture is starting and a send channel exists.
        // In every other case all send cells show "-".
        if (sendChannel != null && ServiceManager.getMediaService().isScreenCaptureStarting()) {
            sendBandwidthValue.setText(StringUtils.getThousandNum(sendChannel.getBitRate() / 1000) + " Kbps");
            sendResolutionValue.setText(sendChannel.getWidth() + "x" + sendChannel.getHeight());
            sendFramRateValue.setText(sendChannel.getFrameRate() + " fps");
            sendCodecValue.setText(formatCodec(sendChannel.getCodec(), sendChannel.getProfile()));
            sendJitterValue.setText(StringUtils.getThousandNum(sendChannel.getJitter()) + " ms");
            sendLostPacketsValue.setText(StringUtils.getThousandNum(sendChannel.getTotalLossPackets()));
            sendLostPacketsRateValue.setText(sendChannel.getLossRate() + "%");
            sendRTTValue.setText(StringUtils.getThousandNum(sendChannel.getRtt()) + " ms");
        } else {

            sendBandwidthValue.setText("-");
            sendResolutionValue.setText("-");
            sendFramRateValue.setText("-");
            sendCodecValue.setText("-");
            sendJitterValue.setText("-");
            sendLostPacketsValue.setText("-");
            sendLostPacketsRateValue.setText("-");
            sendRTTValue.setText("-");
        }

    }

    /**
     * Fills the audio group from the separate send (S) and receive (R) getters. The resolution,
     * fps and RTT rows do not apply to audio and are hidden, while the MOS row stays visible.
     */
    private void setAudioData() {
        AudioStreamStats audioStreamStats = mCallStatistic.getAudioVideoMediaData().getAudio();

        TextView title = (TextView) mAudioDataGroup.findViewById(R.id.calldata_header);
        TextView sendBandwidthValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_bandwidth_send);
        TextView recvBandwidthValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_bandwidth_recv);
        ViewGroup resolution = (ViewGroup) mAudioDataGroup.findViewById(R.id.tk_calldata_resolution_line);
        ViewGroup frameRate = (ViewGroup) mAudioDataGroup.findViewById(R.id.calldata_fps_line);
        ViewGroup rtt = (ViewGroup) mAudioDataGroup.findViewById(R.id.calldata_rtt);
        TextView sendCodecValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_codec_send);
        TextView recvCodecValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_codec_recv);
        TextView sendJitterValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_jitter_send);
        TextView recvJitterValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_jitter_recv);
        TextView sendLostPacketsValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_send);
        TextView recvLostPacketsValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_recv);
        TextView sendLostPacketsRateValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_send);
        TextView recvLostPacketsRateValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_lost_packets_rate_recv);
        TextView sendMosValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_mos_send);
        TextView recvMosValue = (TextView) mAudioDataGroup.findViewById(R.id.tk_calldata_mos_recv);

        title.setText(getString(R.string.tk_calldata_audio));
        // Bitrates are shown in whole kbps through integer division, as in loadData.
        sendBandwidthValue.setText(StringUtils.getThousandNum(audioStreamStats.getBirRateS() / 1000) + " Kbps");
        recvBandwidthValue.setText(StringUtils.getThousandNum(audioStreamStats.getBitRateR() / 1000) + " Kbps");
        resolution.setVisibility(View.GONE);
        frameRate.setVisibility(View.GONE);
        rtt.setVisibility(View.GONE);
        // The codec enum constant's name() is shown as-is; formatCodec handles only video codecs.
        sendCodecValue.setText(audioStreamStats.getCodecS().name());
        recvCodecValue.setText(audioStreamStats.getCodecR().name());
        sendJitterValue.setText(StringUtils.getThousandNum(audioStreamStats.getJitterS()) + " ms");
        recvJitterValue.setText(StringUtils.getThousandNum(audioStreamStats.getJitterR()) + " ms");
        sendLostPacketsValue.setText(StringUtils.getThousandNum(audioStreamStats.getTotalLossPacketsS()));
        recvLostPacketsValue.setText(StringUtils.getThousandNum(audioStreamStats.getTotalLossPacketsR()));
        sendLostPacketsRateValue.setText(audioStreamStats.getLossRateS() + "%");
        recvLostPacketsRateValue.setText(audioStreamStats.getLossRateR() + "%");
        // Raw MOS values are converted to one decimal place by formatMosValue.
        sendMosValue.setText(formatMosValue(audioStreamStats.getMosS()));
        recvMosValue.setText(formatMosValue(audioStreamStats.getMosR()));

    }

    private void initTitleBar() {
        setTitle(R.string.tk_calldata_title);
    }

    /**
     * A null codec, or any codec not listed, gives "-". H264 with the HIGH profile gives "H.264
     * HP", and H264 with any other profile gives "H.264".
     */
    private String formatCodec(VideoCodecs videoCodec, VideoCodecProfile videoCodecProfile) {
        if (videoCodec == null) {
            return "-";
        }

        switch (videoCodec) {
            case H264:
                return   (videoCodecProfile == VideoCodecProfile.HIGH) ? "H.264 HP" : "H.264";
            case H263:
                return "H.263";
            case APL_H264_SVC:
                return "H.264-SVC";
        }

        return "-";
    }


    // MOS arrives in tenths; 0 and 127 are shown as "0.0"
    public String formatMosValue(int mos) {
        if (mos == 0 || mos == MOS_DEFAULT_VALUE_127) {
            return "0.0";
        } else {
            // The value is divided by 10 and formatted to one decimal: 42 becomes "4.2" and 35
            // becomes "3.5".
            return new DecimalFormat("0.0").format(mos / 10.0);
        }
    }

    /**
     * Finish and failure both close the screen. An info change updates the device and protocol
     * texts through mHandler.
     */
    private ICallListener mCallListener = new CallLsnrAdapter() {

        @Override
        public void onFinish(int callId, List<SipReasonInfo> sipReasons, FinishEventId finishEventId) {
            CallDataActivity.this.finish();
        }

        @Override
        public void onFaild(int callId) {
            CallDataActivity.this.finish();
        }

        @Override
        public void onCallInfoChange(int callId, CallSession callInfo) {
            if(mHandler != null){
                // The update is posted to mHandler, so it runs on the thread that created it in
                // onCreateCustom.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update if the views have not been bound yet.
                        if (mDeviceText == null) return;
                        mDeviceText.setText(ServiceManager.getCallService().getRemoteUserAgent());
                        mProtocalText.setText(ServiceManager.getCallService().getProtocal());
                    }
                });
            }
        }
    };

}
