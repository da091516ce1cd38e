/*
 * Holds one notification about a change in the cloud contact tree as an immutable record: the node
 * id, an operation string, the node type, its parent id, its previous parent id and a long index.
 * Values are fixed at construction and read back through getters or toString.
 */
package com.vc.sdk;

/**
 * cloud contact change node notify entity.
 */
public final class CloudNodeChangeNotifyEntity {
    
    /*package*/ final String nodeId;
    
    /*package*/ final String operate;
    
    /*package*/ final CloudContactNodeType type;
    
    /*package*/ final String pid;
    
    /*package*/ final String oldPid;
    
    /*package*/ final long index;
    /**
     * Stores each reference as given, with no null checks or copying.
     */
    public CloudNodeChangeNotifyEntity(
            String nodeId,
            String operate,
            CloudContactNodeType type,
            String pid,
            String oldPid,
            long index) {
        this.nodeId = nodeId;
        this.operate = operate;
        this.type = type;
        this.pid = pid;
        this.oldPid = oldPid;
        this.index = index;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getOperate() {
        return operate;
    }

    public CloudContactNodeType getType() {
        return type;
    }

    public String getPid() {
        return pid;
    }

    public String getOldPid() {
        return oldPid;
    }

    public long getIndex() {
        return index;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order; a null field prints as the text null.
        return "CloudNodeChangeNotifyEntity{" +
                "nodeId=" + nodeId +
                "," + "operate=" + operate +
                "," + "type=" + type +
                "," + "pid=" + pid +
                "," + "oldPid=" + oldPid +
                "," + "index=" + index +
                "}";
    }

}
