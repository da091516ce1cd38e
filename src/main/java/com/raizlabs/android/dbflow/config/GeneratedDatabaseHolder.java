package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.UUIDConverter;

import java.util.UUID;

/**
 * Database holder that FlowManager loads by name. It registers the type converters the model
 * adapters ask for, then the app's one database, whose definition registers its tables here.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(UUID.class, new UUIDConverter());
    new LanvilioDatabaseLanvilioDatabase_Database(this);
  }
}
