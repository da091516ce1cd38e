/*
 * Pairs a contact node id with its node type as an immutable value, the element type of
 * CloudSubNodeIdInfo lists.
 */
package com.vc.sdk;

public final class CloudNodeIdAndType {
    
    /*package*/ final String nodeId;
    
    /*package*/ final CloudContactNodeType type;
    public CloudNodeIdAndType(
            String nodeId,
            CloudContactNodeType type) {
        this.nodeId = nodeId;
        this.type = type;
    }

    public String getNodeId() {
        return nodeId;
    }

    public CloudContactNodeType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Prints as CloudNodeIdAndType{nodeId=...,type=...}.
        return "CloudNodeIdAndType{" +
                "nodeId=" + nodeId +
                "," + "type=" + type +
                "}";
    }

}
