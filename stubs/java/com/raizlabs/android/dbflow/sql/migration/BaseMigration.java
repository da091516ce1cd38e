// Stand-in for DBFlow 4's BaseMigration (com.raizlabs.android.dbflow, not served): one step of a database upgrade;
// the database runs onPreMigrate, migrate and onPostMigrate in turn.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class BaseMigration {

    public void onPreMigrate() {
    }

    public abstract void migrate(DatabaseWrapper database);

    public void onPostMigrate() {
    }
}
