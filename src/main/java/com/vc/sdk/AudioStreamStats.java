/*
 * Immutable snapshot of audio stream statistics. Most measures come in pairs, where the R suffix
 * marks one direction and the S suffix the other. Each value is fixed at construction and read
 * through its own getter. Only statisticsValue has no partner.
 */
package com.vc.sdk;

public final class AudioStreamStats
{
    /**
     * Codec pair; the two directions may differ.
     */
    final AudioCodecs codecR;

    final AudioCodecs codecS;

    /**
     * Paired with birRateS below; the S-side field and its getter keep that spelling.
     */
    final int bitRateR;

    final int birRateS;

    final int sampleRateR;

    final int sampleRateS;

    final int lossRateR;

    final int lossRateS;

    /**
     * Cumulative counts, separate from the loss rates above.
     */
    final int totalLossPacketsR;

    final int totalLossPacketsS;

    final int jitterR;

    final int jitterS;

    final int delayR;

    final int delayS;

    final int mosR;

    final int mosS;

    /**
     * The only field without an R or S counterpart.
     */
    final int statisticsValue;

    /**
     * Arguments alternate R then S for each measure. For example, lossRateR and lossRateS are
     * arguments 7 and 8, after the codecs (1, 2), bit rates (3, 4) and sample rates (5, 6). All
     * but the first two are int, so a swapped pair still compiles.
     */
    public AudioStreamStats(AudioCodecs codecR, AudioCodecs codecS, int bitRateR, int birRateS, int sampleRateR, int sampleRateS, int lossRateR, int lossRateS, int totalLossPacketsR, int totalLossPacketsS, int jitterR, int jitterS, int delayR, int delayS, int mosR, int mosS, int statisticsValue)
    {
        this.codecR = codecR;
        this.codecS = codecS;
        this.bitRateR = bitRateR;
        this.birRateS = birRateS;
        this.sampleRateR = sampleRateR;
        this.sampleRateS = sampleRateS;
        this.lossRateR = lossRateR;
        this.lossRateS = lossRateS;
        this.totalLossPacketsR = totalLossPacketsR;
        this.totalLossPacketsS = totalLossPacketsS;
        this.jitterR = jitterR;
        this.jitterS = jitterS;
        this.delayR = delayR;
        this.delayS = delayS;
        this.mosR = mosR;
        this.mosS = mosS;
        this.statisticsValue = statisticsValue;
    }

    public AudioCodecs getCodecR()
    {
        return codecR;
    }

    public AudioCodecs getCodecS()
    {
        return codecS;
    }

    public int getBitRateR()
    {
        return bitRateR;
    }

    /**
     * Returns the S-side bit rate stored as birRateS.
     */
    public int getBirRateS()
    {
        return birRateS;
    }

    public int getSampleRateR()
    {
        return sampleRateR;
    }

    public int getSampleRateS()
    {
        return sampleRateS;
    }

    public int getLossRateR()
    {
        return lossRateR;
    }

    public int getLossRateS()
    {
        return lossRateS;
    }

    public int getTotalLossPacketsR()
    {
        return totalLossPacketsR;
    }

    public int getTotalLossPacketsS()
    {
        return totalLossPacketsS;
    }

    public int getJitterR()
    {
        return jitterR;
    }

    public int getJitterS()
    {
        return jitterS;
    }

    public int getDelayR()
    {
        return delayR;
    }

    public int getDelayS()
    {
        return delayS;
    }

    public int getMosR()
    {
        return mosR;
    }

    public int getMosS()
    {
        return mosS;
    }

    public int getStatisticsValue()
    {
        return statisticsValue;
    }

    /**
     * Prints all seventeen fields in declaration order.
     */
    @Override
    public String toString()
    {
        return "AudioStreamStats{" +
                "codecR=" + codecR +
                ",codecS=" + codecS +
                ",bitRateR=" + bitRateR +
                ",birRateS=" + birRateS +
                ",sampleRateR=" + sampleRateR +
                ",sampleRateS=" + sampleRateS +
                ",lossRateR=" + lossRateR +
                ",lossRateS=" + lossRateS +
                ",totalLossPacketsR=" + totalLossPacketsR +
                ",totalLossPacketsS=" + totalLossPacketsS +
                ",jitterR=" + jitterR +
                ",jitterS=" + jitterS +
                ",delayR=" + delayR +
                ",delayS=" + delayS +
                ",mosR=" + mosR +
                ",mosS=" + mosS +
                ",statisticsValue=" + statisticsValue +
                "}";
    }
}
