/*
 * Single callback that takes no arguments, for a coop type change.
 */
package com.lanvilio.ylservice.listener;

public interface ICoopListener {

    void onCoopTypeChange();
}
