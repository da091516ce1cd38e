/*
 * Carries a count plus a list of full CloudNodeInfo records; CloudContactManager.getSubNodeInfo
 * and searchContactInfo both return it. total is stored independently of the list's size.
 */
package com.vc.sdk;

import java.util.ArrayList;

public final class CloudSubNodeInfo {
    
    /*package*/ final int total;
    
    /*package*/ final ArrayList<CloudNodeInfo> cloudInfoList;
    public CloudSubNodeInfo(
            int total,
            ArrayList<CloudNodeInfo> cloudInfoList) {
        this.total = total;
        this.cloudInfoList = cloudInfoList;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<CloudNodeInfo> getCloudInfoList() {
        return cloudInfoList;
    }

    @Override
    public String toString() {
        // Prints the total, then the list through each element's toString.
        return "CloudSubNodeInfo{" +
                "total=" + total +
                "," + "cloudInfoList=" + cloudInfoList +
                "}";
    }

}
