package com.lanvilio.module.common.guide.model;

/**
 * Per-highlight settings beyond shape and round. The guides of this app set none, so a highlight
 * reports null options.
 */
public class HighlightOptions {
}
