package com.lanvilio.ylservice.po;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import java.util.List;
import java.util.UUID;

/**
 * The login history table (AccountPO) through DBFlow, as the app opens it: FlowManager.init loads the
 * generated holder, whose LanvilioDatabase definition creates and migrates the SQLite file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanvilioDatabaseTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static AccountPO account(String name, String server, int type, long createTime) {
        AccountPO account = new AccountPO();
        account.setId(UUID.randomUUID());
        account.setName(name);
        account.setServerAddress(server);
        account.setType(type);
        account.setCreateTime(createTime);
        return account;
    }

    private static AccountPO byName(String name) {
        return SQLite.select().from(AccountPO.class).where(AccountPO_Table.name.eq(name)).querySingle();
    }

    @Test
    public void accountRowsAreInsertedQueriedUpdatedAndDeleted() {
        FlowManager.init(new FlowConfig.Builder(app).build());
        AccountPO alice = account("alice", "sip.a", 1, 100);
        alice.save();
        AccountPO bob = account("bob", "sip.b", 2, 200);
        bob.setVerifySms(true);
        bob.save();

        List<AccountPO> found = SQLite.select().from(AccountPO.class)
                .where(AccountPO_Table.name.eq("alice"), AccountPO_Table.serverAddress.eq("sip.a")).queryList();
        assertEquals(1, found.size());
        assertEquals(alice.getId(), found.get(0).getId());
        assertEquals("bob", SQLite.select().from(AccountPO.class)
                .orderBy(AccountPO_Table.createTime, false).querySingle().getName());
        assertTrue(byName("bob").isVerifySms());

        SQLite.update(AccountPO.class)
                .set(AccountPO_Table.password.eq("secret"), AccountPO_Table.isVerifySms.eq(true))
                .where(AccountPO_Table.id.eq(alice.getId())).execute();
        AccountPO updated = byName("alice");
        assertEquals("secret", updated.getPassword());
        assertTrue(updated.isVerifySms());
        updated.setServerPort(5061);
        updated.save();
        assertEquals(2, SQLite.select().from(AccountPO.class).queryList().size());

        bob.delete();
        SQLite.delete().from(AccountPO.class).where(AccountPO_Table.name.eq("nobody")).query();
        List<AccountPO> left = SQLite.select().from(AccountPO.class).queryList();
        assertEquals(1, left.size());
        assertEquals(5061, (int) left.get(0).getServerPort());
    }

    @Test
    public void version6MigrationAddsTheNewAccountColumnsToAnOlderDatabase() {
        File file = app.getDatabasePath("lanvilio.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `AccountPO`(`id` TEXT, `name` TEXT, `extension` TEXT, `password` TEXT,"
                + " `createTime` INTEGER, `type` INTEGER, `serverAddress` TEXT, `serverPort` INTEGER,"
                + " `proxyAddress` TEXT, `proxyPort` INTEGER, `ytmsDomain` TEXT, `ytmsAccount` TEXT,"
                + " `ytmsServerAddress` TEXT, `ytmsProxyAddress` TEXT, `ytmsUid` TEXT,"
                + " `ytmsRememberEnterprise` INTEGER, `ytmsEnterpriseId` TEXT, PRIMARY KEY(`id`))");
        UUID id = UUID.randomUUID();
        old.execSQL("INSERT INTO `AccountPO`(`id`, `name`, `type`) VALUES (?, ?, ?)", new Object[]{id.toString(), "carol", 1});
        old.setVersion(5);
        old.close();

        FlowManager.init(new FlowConfig.Builder(app).build());
        AccountPO carol = byName("carol");
        assertEquals(id, carol.getId());
        assertNull(carol.getEnterpriseConfig());
        assertEquals(0, carol.getLoginType());

        carol.setEnterpriseConfig("{\"share\":1}");
        carol.setLoginType(3);
        carol.update();
        assertEquals("{\"share\":1}", byName("carol").getEnterpriseConfig());
        assertEquals(3, byName("carol").getLoginType());
    }
}
