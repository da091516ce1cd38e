package com.vc.sdk;

/**
 * Kind of node in the cloud contact tree. ALL asks for every kind when listing sub nodes; VMR is
 * a meeting-room book node.
 */
public enum CloudContactNodeType {
    ALL,
    VMR;
}
