/*
 * Builds fixed sample account-history records for testing; getHistoryLoginRecord returns five
 * records from create, and they differ from each other in no field.
 */
package com.lanvilio.ylservice.service.test;

import com.lanvilio.ylservice.model.AccountHistoryRecord;

import java.util.ArrayList;
import java.util.List;

public class AccountTest {

    public static List<AccountHistoryRecord> getHistoryLoginRecord(boolean isYMS) {
        List<AccountHistoryRecord> list = new ArrayList<>();
        // Each pass makes a new record object, and every one carries the same isYMS flag.
        for (int i = 0; i < 5; i++) {
            list.add(create(isYMS));
        }
        return list;
    }


    private static AccountHistoryRecord create(boolean isYMS) {

        AccountHistoryRecord record = new AccountHistoryRecord();
        record.setName("112256");
        record.setPort("5060");
        record.setProxy("10.192.1.1");
        record.setServer("vc.example");
        record.setPwd("12321321");
        record.setYms(isYMS);

        return record;
    }
}
