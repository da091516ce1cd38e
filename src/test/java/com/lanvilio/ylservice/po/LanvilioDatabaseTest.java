/*
 * Creates the AccountPO table by hand in the app's database file at schema version 5, holding one
 * row. It then lets FlowManager.init open that same file, which must upgrade it. Afterwards the
 * row must load with its id, with enterpriseConfig and loginType at their defaults. Both columns
 * must then store and return new values.
 */
package com.lanvilio.ylservice.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.UUID;

/**
 * The login history table (AccountPO) through DBFlow, as the app opens it: FlowManager.init loads the
 * generated holder, whose LanvilioDatabase definition migrates an older SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvilioDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static AccountPO byName(String name) {
        // querySingle gives the one matching row, or null when no row has that name.
        return SQLite.select().from(AccountPO.class).where(AccountPO_Table.name.eq(name)).querySingle();
    }

    @Test
    public void version6MigrationAddsTheNewAccountColumnsToAnOlderDatabase() {
        File file = app.getDatabasePath("lanvilio.db");
        // The databases directory may not exist before any database has been opened, and
        // openOrCreateDatabase needs it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This table lacks the enterpriseConfig and loginType columns the current model reads.
        old.execSQL("CREATE TABLE `AccountPO`(`id` TEXT, `name` TEXT, `extension` TEXT, `password` TEXT,"
                + " `createTime` INTEGER, `type` INTEGER, `serverAddress` TEXT, `serverPort` INTEGER,"
                + " `proxyAddress` TEXT, `proxyPort` INTEGER, `ytmsDomain` TEXT, `ytmsAccount` TEXT,"
                + " `ytmsServerAddress` TEXT, `ytmsProxyAddress` TEXT, `ytmsUid` TEXT,"
                + " `ytmsRememberEnterprise` INTEGER, `ytmsEnterpriseId` TEXT, PRIMARY KEY(`id`))");
        UUID id = UUID.randomUUID();
        // Only id, name and type are set. The id is stored as text and later compared to a UUID,
        // so the model converts it back.
        old.execSQL("INSERT INTO `AccountPO`(`id`, `name`, `type`) VALUES (?, ?, ?)", new Object[]{id.toString(), "carol", 1});
        // Marking the file as an older version makes DBFlow run its migrations when it opens it.
        old.setVersion(5);
        // The file is closed before DBFlow opens it.
        old.close();

        FlowManager.init(new FlowConfig.Builder(app).build());
        AccountPO carol = byName("carol");
        assertEquals(id, carol.getId());
        assertNull(carol.getEnterpriseConfig());
        // A row written before the column existed reads as 0.
        assertEquals(0, carol.getLoginType());

        carol.setEnterpriseConfig("{\"share\":1}");
        carol.setLoginType(3);
        // Each check after the update runs a fresh query, which shows the values were persisted
        // rather than only held in the object.
        carol.update();
        assertEquals("{\"share\":1}", byName("carol").getEnterpriseConfig());
        assertEquals(3, byName("carol").getLoginType());
    }
}
