/*
 * Holds the database's name and version together with three migration steps: one adds eleven
 * columns to the AccountPO table, one adds three text columns to the ConfereneJoinRecordPO table,
 * and one fills two of those new columns in the existing rows of that table. The column-adding
 * steps queue their columns in onPreMigrate for the AlterTableMigration base class to apply, while
 * the fill step runs an UPDATE directly.
 */
package com.lanvilio.ylservice.po;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class LanvilioDatabase {

    public static final String NAME = "lanvilio";

    public static final int VERSION = 6;

    public  static class Migration2 extends  AlterTableMigration<AccountPO>{

        public Migration2(Class<AccountPO> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Three of these columns (isVerifySms, subType, loginType) are INTEGER and the other
            // eight are TEXT.
            addColumn(SQLiteType.TEXT, "enterpriseConfig");
            addColumn(SQLiteType.TEXT, "thirdPartyInfo");
            addColumn(SQLiteType.TEXT, "cacheCompanyInfo");
            addColumn(SQLiteType.TEXT, "algorithm");
            addColumn(SQLiteType.TEXT, "accountInfoCredential");
            addColumn(SQLiteType.TEXT, "credential");
            addColumn(SQLiteType.INTEGER, "isVerifySms");
            addColumn(SQLiteType.INTEGER, "subType");
            addColumn(SQLiteType.TEXT, "subjectId");
            addColumn(SQLiteType.TEXT, "clientId");
            addColumn(SQLiteType.INTEGER, "loginType");
        }
    }

    public  static class AlterTableMigration3 extends AlterTableMigration<ConfereneJoinRecordPO> {
        /**
         * Creates an alter table migration
         */
        public AlterTableMigration3(Class<ConfereneJoinRecordPO> table) {
            super(table);
        }

        @Override public void onPreMigrate() {
            super.onPreMigrate();
            addColumn(SQLiteType.TEXT, "loginAccount");
            addColumn(SQLiteType.TEXT, "loginServer");
            addColumn(SQLiteType.TEXT, "displayName");
        }

        @Override public void onPostMigrate() {
            super.onPostMigrate();
        }
    }

    public  static class Migration3 extends BaseMigration {
        @Override public void migrate(DatabaseWrapper database) {
            // No where clause is given, so every row gets empty strings in loginAccount and
            // loginServer. Both columns must already exist, for example after AlterTableMigration3
            // has added them, or the update fails.
            SQLite.update(ConfereneJoinRecordPO.class)
                .set(ConfereneJoinRecordPO_Table.loginAccount.eq(""),
                    ConfereneJoinRecordPO_Table.loginServer.eq(""))
                .execute(database);
        }
    }

}
