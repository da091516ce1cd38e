// Stand-in for DBFlow 4's FlowManager (com.raizlabs.android.dbflow, not served): init loads the generated
// com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder by name and finds each table's database and adapter.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static final String DEFAULT_DATABASE_HOLDER_CLASSNAME =
            "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /**
     * A second init (a new Application, as in each test) closes the databases of the first and starts
     * over with a fresh holder.
     */
    public static synchronized void init(FlowConfig config) {
        close();
        context = config.getContext();
        try {
            holder = (DatabaseHolder) Class.forName(DEFAULT_DATABASE_HOLDER_CLASSNAME).newInstance();
        } catch (ReflectiveOperationException e) {
            holder = null;
            FlowLog.log(FlowLog.Level.W, "Could not load " + DEFAULT_DATABASE_HOLDER_CLASSNAME + ": " + e);
        }
    }

    private static void close() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init has not been called");
        }
        return context;
    }

    private static DatabaseHolder getHolder() {
        if (holder == null) {
            throw new IllegalStateException("No DatabaseHolder: FlowManager.init has not loaded "
                    + DEFAULT_DATABASE_HOLDER_CLASSNAME);
        }
        return holder;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = getHolder().getDatabaseForTable(table);
        if (definition == null) {
            // DBFlow throws InvalidDBConfiguration for an unregistered table; this stub throws
            // IllegalArgumentException.
            throw new IllegalArgumentException("No database holds the table " + table.getName());
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return holder == null ? null : holder.getTypeConverterForClass(clazz);
    }
}
