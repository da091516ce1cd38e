/*
 * Keeps the current list of remote video subscriptions, one entry per entity, and merges update
 * batches into it. updtaeRemoteSubscribe adds or replaces entries whose entity, height or width
 * changed, drops entries named in the remove list, logs the resulting list and reports whether
 * anything changed; clear empties it. ExVideoSubcribe wraps each VideoSubscribe so that list
 * lookups compare entity and size instead of object identity.
 */
package com.lanvilio.ylservice.call.impl;

import com.vc.sdk.VideoSubscribe;
import com.lanvilio.base.debug.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSubscribeCache {

    /**
     * Copy-on-write list, so each iteration works on a snapshot and is not disturbed by an update
     * from another thread.
     */
    List<ExVideoSubcribe> mSubscribesList = new CopyOnWriteArrayList<ExVideoSubcribe>();
    private String tag;

    public VideoSubscribeCache(String tag){
        this.tag = tag;
    }

    /**
     * Returns true if any entry was added, replaced or removed. Example: the list holds entity 3
     * at 720x1280; a batch with entity 3 at 360x640 and remove [5] replaces that entry and returns
     * true, while id 5 matches nothing.
     */
    public boolean updtaeRemoteSubscribe(ArrayList<VideoSubscribe> subscribes, ArrayList<Integer> remove) {
        boolean ret = false;
        for (VideoSubscribe subscribe : subscribes) {
            ExVideoSubcribe exVideoSubcribe = new ExVideoSubcribe(subscribe);
            // contains goes through ExVideoSubcribe.equals, so an entry with the same entity and
            // size is skipped as unchanged.
            if (!mSubscribesList.contains(exVideoSubcribe)) {
                ExVideoSubcribe originExsubcribe = null;
                for (ExVideoSubcribe videoSubcribe : mSubscribesList) {
                    // There is no break, so if several entries share the entity, the last one
                    // found is the one replaced.
                    if (videoSubcribe.mVideoSubscribe.getEntity() == subscribe.getEntity()) {
                        originExsubcribe = videoSubcribe;
                    }
                }
                // When no entry had this entity, originExsubcribe is null and the remove changes
                // nothing, because only non-null wrappers are ever added.
                mSubscribesList.remove(originExsubcribe);
                mSubscribesList.add(exVideoSubcribe);
                ret = true;
            }
        }
        // Matches are gathered first and removed in one call; for each id only the first matching
        // entry is taken.
        List<ExVideoSubcribe> removeList = new ArrayList<ExVideoSubcribe>();
        for (int removeId : remove) {
            for (ExVideoSubcribe videoSubcribe : mSubscribesList) {
                if (videoSubcribe.mVideoSubscribe.getEntity() == removeId) {
                    removeList.add(videoSubcribe);
                    ret = true;
                    break;
                }
            }
        }
        mSubscribesList.removeAll(removeList);

        // The log line looks like tag-[3-720x1280;];  remove[5,], with height printed before
        // width.
        StringBuffer msg = new StringBuffer();
        msg.append(tag).append("-");
        msg.append("[");
        for (ExVideoSubcribe videoSubcribe : mSubscribesList) {
            msg.append(videoSubcribe.mVideoSubscribe.getEntity());
            msg.append("-");
            msg.append(videoSubcribe.mVideoSubscribe.getHeight());
            msg.append("x");
            msg.append(videoSubcribe.mVideoSubscribe.getWidth());
            msg.append(";");
        }
        msg.append("]");
        msg.append(";  ");
        msg.append("remove[");
        for (int removeId : remove) {
            msg.append(removeId);
            msg.append(",");
        }
        msg.append("]");
        YLog.i("MultiCallService", msg.toString());
        return ret;
    }

    public void clear(){
        YLog.i("MultiCallService", "clear");
        mSubscribesList.clear();
    }

    public static class ExVideoSubcribe {
        VideoSubscribe mVideoSubscribe;

        public ExVideoSubcribe(VideoSubscribe videoSubscribe) {
            mVideoSubscribe = videoSubscribe;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o instanceof ExVideoSubcribe) {
                VideoSubscribe subscribe = ((ExVideoSubcribe) o).mVideoSubscribe;
                // Two wrappers are equal only when entity, height and width all match.
                if (subscribe != null && subscribe.getEntity() == mVideoSubscribe.getEntity()
                        && subscribe.getHeight() == mVideoSubscribe.getHeight() && subscribe.getWidth() == mVideoSubscribe.getWidth()) {
                    return true;
                }
                return false;
            } else if (String.valueOf(mVideoSubscribe.getEntity()).equals(String.valueOf(o))) {
                return true;
            }
            return false;
        }
    }
}
