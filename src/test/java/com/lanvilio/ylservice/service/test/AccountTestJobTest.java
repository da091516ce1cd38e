package com.lanvilio.ylservice.service.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.lanvilio.ylservice.model.AccountHistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 86: the account self-test's entry call gives its five scripted history records. */
@RunWith(RobolectricTestRunner.class)
public class AccountTestJobTest {

    @Test
    public void givesFiveHistoryRecords() {
        List<AccountHistoryRecord> records = AccountTest.getHistoryLoginRecord(true);
        assertEquals(5, records.size());
        assertNotSame(records.get(0), records.get(4));
    }
}
