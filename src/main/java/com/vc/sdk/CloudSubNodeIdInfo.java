/*
 * Carries one lookup result of node ids as a total count plus a list of CloudNodeIdAndType pairs;
 * CloudContactManager.getSubNodeIdVectorWithType returns it. Nothing here ties total to the size
 * of the list.
 */
package com.vc.sdk;

import java.util.ArrayList;

/**
 * sub node id info
 */
public final class CloudSubNodeIdInfo {
    
    /*package*/ final int total;
    
    /*package*/ final ArrayList<CloudNodeIdAndType> cloudInfoList;
    public CloudSubNodeIdInfo(
            int total,
            ArrayList<CloudNodeIdAndType> cloudInfoList) {
        this.total = total;
        this.cloudInfoList = cloudInfoList;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<CloudNodeIdAndType> getCloudInfoList() {
        return cloudInfoList;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, element by element.
        return "CloudSubNodeIdInfo{" +
                "total=" + total +
                "," + "cloudInfoList=" + cloudInfoList +
                "}";
    }

}
