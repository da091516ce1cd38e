/*
 * Describes the local "lanvilio" database to the DBFlow framework. The constructor registers the
 * four table adapters and the upgrade steps, and the overrides fix the name and version and turn
 * off foreign keys, backups and consistency checks.
 */
package com.raizlabs.android.dbflow.config;

import com.lanvilio.ylservice.po.AccountPO;
import com.lanvilio.ylservice.po.AccountPO_Table;
import com.lanvilio.ylservice.po.CalllogPO_Table;
import com.lanvilio.ylservice.po.ConfereneJoinRecordPO;
import com.lanvilio.ylservice.po.ConfereneJoinRecordPO_Table;
import com.lanvilio.ylservice.po.PackageInfoPO_Table;
import com.lanvilio.ylservice.po.LanvilioDatabase;

/**
 * Database definition for LanvilioDatabase. It registers one model adapter per table, then the
 * schema migrations, each keyed by the version it upgrades to.
 */
public final class LanvilioDatabaseLanvilioDatabase_Database extends DatabaseDefinition {
  public LanvilioDatabaseLanvilioDatabase_Database(DatabaseHolder holder) {
    addModelAdapter(new AccountPO_Table(holder, this), holder);
    addModelAdapter(new CalllogPO_Table(holder, this), holder);
    addModelAdapter(new ConfereneJoinRecordPO_Table(holder, this), holder);
    addModelAdapter(new PackageInfoPO_Table(holder, this), holder);
    // The key 6 equals getDatabaseVersion, so this step belongs to the current schema version.
    addMigration(6, new LanvilioDatabase.Migration2(AccountPO. class));
    // Two migrations share version 4; the order of these two calls is the order in which they are
    // registered.
    addMigration(4, new LanvilioDatabase.AlterTableMigration3(ConfereneJoinRecordPO.class));
    addMigration(4, new LanvilioDatabase.Migration3());
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return LanvilioDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "lanvilio";
  }

  @Override
  public final int getDatabaseVersion() {
    // The highest migration key registered in the constructor is 6, which matches this value.
    return 6;
  }
}
