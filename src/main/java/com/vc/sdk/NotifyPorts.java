package com.vc.sdk;

/**
 * Receiver of the co-annotation system's notices, set through NotifyPortsApi.
 */
public abstract class NotifyPorts {
}
