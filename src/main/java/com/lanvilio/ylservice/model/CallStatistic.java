/*
 * Wraps two SDK statistics objects for a call, one for the combined audio/video stream and one for
 * content sharing, and turns them into single numbers for display. Each send figure is read from
 * the stream's one send channel. Receive figures are merged across all receive channels: jitter
 * and loss rate take the largest value, while bit rate, frame rate and statistics value take a
 * smallest value seeded from the first channel. Missing stats, a missing send channel or a missing
 * receive list yield 0 rather than null. The getters read whatever objects the setters last
 * stored, so they reflect the latest snapshot handed in.
 */
package com.lanvilio.ylservice.model;

import com.vc.sdk.AudioStreamStats;
import com.vc.sdk.MediaStreamStats;
import com.vc.sdk.VideoChannelStats;
import com.vc.sdk.VideoCodecs;
import com.vc.sdk.VideoStreamStats;

import java.util.ArrayList;

/**
 * 呼叫统计信息
 */
public class CallStatistic {
    /**
     * Combined audio/video stats. getAudioMediaData and getVideoMediaData read its parts and
     * return null while it is null.
     */
    private MediaStreamStats audioVideoMediaData;
    /**
     * Content-sharing video stats, read by every getShare* method.
     */
    private VideoStreamStats shareMediaData;

    public MediaStreamStats getAudioVideoMediaData() {
        return audioVideoMediaData;
    }

    public void setAudioVideoMediaData(MediaStreamStats audioVideoMediaData) {
        this.audioVideoMediaData = audioVideoMediaData;
    }

    public VideoStreamStats getShareMediaData() {
        return shareMediaData;
    }

    public void setShareMediaData(VideoStreamStats shareMediaData) {
        this.shareMediaData = shareMediaData;
    }

    public AudioStreamStats getAudioMediaData() {
        return audioVideoMediaData != null ? audioVideoMediaData.getAudio() : null;
    }

    public VideoStreamStats getVideoMediaData() {
        return audioVideoMediaData != null ? audioVideoMediaData.getVideo() : null;
    }

    public boolean hasShareSendMediaData() {
        // True only when a send channel exists and its codec is not VideoCodecs.NONE; comparing
        // ordinals here amounts to comparing the enum constants.
        return shareMediaData != null && shareMediaData.getSend() != null && shareMediaData.getSend().getCodec().ordinal() != VideoCodecs.NONE.ordinal();
    }

    public boolean hasVideoSendMediaData() {
        // Same test as hasShareSendMediaData, applied to the video part of audioVideoMediaData.
        // getVideoMediaData is re-read for each check.
        return getVideoMediaData() != null && getVideoMediaData().getSend() != null && getVideoMediaData().getSend().getCodec().ordinal() != VideoCodecs.NONE.ordinal();
    }

    //获取Jitter
    public int getVideoSendJitter() {
        // Send figures come from the single send channel. With no stats or no send channel the
        // result is 0, and the other *Send* getters follow the same pattern.
        VideoStreamStats videoStreamStats = getVideoMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getJitter();
        }
        return 0;
    }

    public int getVideoRecvJitter() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        // Maximum jitter over all receive channels, starting from 0: jitters 5, 12, 8 give 12. An
        // empty list gives 0, and negative values never replace the 0 start.
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            for (VideoChannelStats stats : recvArray) {
                if (stats.getJitter() > value) {
                    value = stats.getJitter();
                }
            }
        }
        return value;
    }

    //丢包率

    public int getVideoSendLostRate() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getLossRate();
        }
        return 0;
    }

    public int getVideoRecvLostRate() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        // Largest loss rate among receive channels, so the worst channel is reported: rates 0, 3,
        // 7 give 7.
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            for (VideoChannelStats stats : recvArray) {
                if (stats.getLossRate() > value) {
                    value = stats.getLossRate();
                }
            }
        }
        return value;
    }


    //码率
    public int getVideoSendBitRate() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getBitRate();
        }
        return 0;
    }

    public int getVideoRecvBitRate() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            // Seeds the minimum from channel 0, because a 0 start would be kept forever by the
            // value > 0 guard below.
            if (!recvArray.isEmpty()) {
                value = recvArray.get(0).getBitRate();
            }
            for (VideoChannelStats stats : recvArray) {
                // Keeps the smallest bit rate: 800, 500, 650 gives 500. Once the running value is
                // 0 it stays 0, so a channel reporting 0 makes the result 0. A negative first
                // value is returned unchanged.
                if (value > 0 && stats.getBitRate() < value) {
                    value = stats.getBitRate();
                }
            }
        }
        return value;
    }

    //帧率
    public int getShareSendFrameRate() {
        // Frame rate of the share send channel, 0 when share stats or their send channel are
        // absent.
        VideoStreamStats videoStreamStats = getShareMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getFrameRate();
        }
        return 0;
    }

    /**
     * Same seeded-minimum rule as getVideoRecvBitRate, applied to share frame rates: 15 and 30
     * give 15.
     */
    public int getShareRecvFrameRate() {
        VideoStreamStats videoStreamStats = getShareMediaData();
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            if (!recvArray.isEmpty()) {
                value = recvArray.get(0).getFrameRate();
            }
            for (VideoChannelStats stats : recvArray) {
                if (value > 0 && stats.getFrameRate() < value) {
                    value = stats.getFrameRate();
                }
            }
        }
        return value;
    }

    public int getShareSendJitter() {
        VideoStreamStats videoStreamStats = getShareMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getJitter();
        }
        return 0;
    }

    /**
     * Largest share receive jitter, 0 when no share stats or receive list exist.
     */
    public int getShareRecvJitter() {
        VideoStreamStats videoStreamStats = getShareMediaData();
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            for (VideoChannelStats stats : recvArray) {
                if (stats.getJitter() > value) {
                    value = stats.getJitter();
                }
            }
        }
        return value;
    }

    //丢包率

    public int getShareSendLostRate() {
        VideoStreamStats videoStreamStats = getShareMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getLossRate();
        }
        return 0;
    }

    /**
     * Largest share receive loss rate, so one bad channel decides the value.
     */
    public int getShareRecvLostRate() {
        VideoStreamStats videoStreamStats = getShareMediaData();
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            for (VideoChannelStats stats : recvArray) {
                if (stats.getLossRate() > value) {
                    value = stats.getLossRate();
                }
            }
        }
        return value;
    }


    //画面质量
    public int getVideoSendFrameRate() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getFrameRate();
        }
        return 0;
    }

    /**
     * Smallest video receive frame rate, seeded from the first channel: 25, 30, 20 gives 20, while
     * a first channel at 0 gives 0.
     */
    public int getVideoRecvFrameRate() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            if (!recvArray.isEmpty()) {
                value = recvArray.get(0).getFrameRate();
            }
            for (VideoChannelStats stats : recvArray) {
                if (value > 0 && stats.getFrameRate() < value) {
                    value = stats.getFrameRate();
                }
            }
        }
        return value;
    }

    /**
     * Statistics value of the share send channel as reported by the SDK, 0 without share send
     * data.
     */
    public int getShareSendStatisticsValue() {
        VideoStreamStats videoStreamStats = getShareMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getStatisticsValue();
        }
        return 0;
    }

    /**
     * Seeded minimum of the statistics values across share receive channels, following the same
     * rule as the bit-rate minimum.
     */
    public int getShareRecvStatisticsValue() {
        VideoStreamStats videoStreamStats = getShareMediaData();
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            if (!recvArray.isEmpty()) {
                value = recvArray.get(0).getStatisticsValue();
            }
            for (VideoChannelStats stats : recvArray) {
                if (value > 0 && stats.getStatisticsValue() < value) {
                    value = stats.getStatisticsValue();
                }
            }
        }
        return value;
    }


    public int getVideoSendStatisticsValue() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        if (videoStreamStats != null && videoStreamStats.getSend() != null) {
            return videoStreamStats.getSend().getStatisticsValue();
        }
        return 0;
    }

    /**
     * Seeded minimum of the statistics values across video receive channels, for example 4, 2, 3
     * gives 2.
     */
    public int getVideoRecvStatisticsValue() {
        VideoStreamStats videoStreamStats = getVideoMediaData();
        int value = 0;
        if (videoStreamStats != null && videoStreamStats.getRecv() != null) {
            ArrayList<VideoChannelStats> recvArray = videoStreamStats.getRecv();
            if (!recvArray.isEmpty()) {
                value = recvArray.get(0).getStatisticsValue();
            }
            for (VideoChannelStats stats : recvArray) {
                if (value > 0 && stats.getStatisticsValue() < value) {
                    value = stats.getStatisticsValue();
                }
            }
        }
        return value;
    }

}
