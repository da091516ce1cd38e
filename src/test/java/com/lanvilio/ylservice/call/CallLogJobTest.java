package com.lanvilio.ylservice.call;

import static org.junit.Assert.assertEquals;

import com.lanvilio.base.callback.CallBack;
import com.lanvilio.ylservice.EngineRun;
import com.lanvilio.ylservice.listener.CalllogLsnrAdapter;
import com.lanvilio.ylservice.model.CallLogGroup;
import com.lanvilio.ylservice.model.Calllog;
import com.vc.sdk.CallDirection;
import com.vc.sdk.CallMedia;
import com.vc.sdk.CallObject;
import com.vc.sdk.CallStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The call log store, one per account directory. */
@RunWith(RobolectricTestRunner.class)
public class CallLogJobTest {

    private static Calllog call(String number, CallObject type, CallStatus status, long start) {
        Calllog calllog = new Calllog();
        calllog.setNumber(number);
        calllog.setDisplayName("");
        calllog.setCallType(type);
        calllog.setDirection(CallDirection.CALLRECORD_OUTGOING);
        calllog.setStatus(status);
        calllog.setMedia(CallMedia.CALLRECORD_VIDEO);
        calllog.setStartTime(start);
        calllog.setEndTime(start + 60000);
        calllog.setDurationTime(60000);
        return calllog;
    }

    @Test
    public void callsAreStoredNewestFirstSurviveARestartAndAreSearched() throws Exception {
        CalllogService log = new CalllogService();
        final int[] changes = new int[1];
        log.addCalllogListener(new CalllogLsnrAdapter() {
            @Override
            public void calllogChange() {
                changes[0]++;
            }
        });
        log.initialize("calllog-test");
        long now = System.currentTimeMillis();
        log.insertCalllog(call("100*9001", CallObject.CALLRECORD_FOR_CONFERENCE, CallStatus.CALLRECORD_ANSWER, now - 7200000));
        log.insertCalllog(call("100*2002", CallObject.CALLRECORD_FOR_USER, CallStatus.CALLRECORD_MISSED, now));
        assertEquals(0, log.insertCalllog(call("", CallObject.CALLRECORD_FOR_USER, CallStatus.CALLRECORD_MISSED, now)));
        EngineRun.until(() -> changes[0] == 4);

        CalllogService restarted = new CalllogService();
        restarted.initialize("calllog-test");
        final List<CallLogGroup> groups = new ArrayList<>();
        restarted.getAllCalllog(new CallBack<List<CallLogGroup>, String>() {
            @Override
            public void onSuccess(List<CallLogGroup> result) {
                groups.addAll(result);
            }
        });
        EngineRun.until(() -> !groups.isEmpty());
        assertEquals(2, groups.size());
        assertEquals("100*2002", groups.get(0).getCallLogList().get(0).getNumber());
        assertEquals(1, restarted.syncSearchCalllog("9001").size());
    }
}
