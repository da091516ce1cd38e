/*
 * Calls the DBFlow-backed DAOs from DaoManager directly, with no engine or login. setUp
 * initialises AppWrapper with the Robolectric application and then FlowManager, before any DAO
 * touches a table. One test saves the same AccountSession twice and reads the history back with
 * both flag values. The other inserts six join records and reads them back limited and ordered.
 */
package com.lanvilio.ylservice.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.ylservice.account.AccountSession;
import com.lanvilio.ylservice.model.JoinConferenceRecord;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppWrapper.getInstance().init(app);
        FlowManager.init(new FlowConfig.Builder(app).build());
    }

    @Test
    public void accountHistoryIsSavedOncePerAccountAndReadBack() {
        AccountSession session = new AccountSession();
        session.setName("1001");
        session.setPassword("secret");
        session.setServerAddress("meeting.example");
        session.setYms(true);
        AccountDao dao = DaoManager.getAccountDao();
        dao.updateAccountSession(session);
        // Saving the same session a second time is the duplicate case, and the single history row
        // shows it updates rather than adds.
        dao.updateAccountSession(session);

        List<AccountSession> history = dao.getHistoryLoginRecord(true);
        assertEquals(1, history.size());
        assertEquals("1001", history.get(0).getName());
        assertEquals("meeting.example", history.get(0).getServerAddress());
        // Read with false, the history has no rows, while the same data read with true gave one.
        assertTrue(dao.getHistoryLoginRecord(false).isEmpty());
    }

    @Test
    public void joinRecordsAreReadNewestFirstAndTrimmedToFive() {
        JoinConferenceRecordDao dao = DaoManager.getJoinConferenceRecordDao();
        for (int i = 0; i < 6; i++) {
            JoinConferenceRecord record = new JoinConferenceRecord();
            // The loop produces ids 9000 to 9005, in insertion order.
            record.setId("900" + i);
            record.setServerAddress("meeting.example");
            record.setOpenCamera(true);
            dao.insertJoinConferenceRecord(record);
            // The insert fills the UUID on the very object passed in.
            assertNotNull(record.getUuid());
        }

        List<JoinConferenceRecord> records = dao.getJoinConferenceRecordList("", "", false);
        // Six rows were inserted, and five come back newest first: 9005, 9004, 9003, 9002, 9001,
        // with 9000 left out.
        assertEquals(5, records.size());
        assertEquals("9005", records.get(0).getId());
        assertEquals("9001", records.get(4).getId());
        assertTrue(records.get(0).isOpenCamera());
    }
}
