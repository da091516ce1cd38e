/*
 * DBFlow adapter that moves CalllogPO objects in and out of the SQLite table `CalllogPO`, one row
 * per call-log entry with fifteen columns. The static properties describe each column for query
 * building. The bind methods copy model fields into ContentValues or prepared statements, and
 * loadFromCursor copies a result row back into a model. The id is a UUID stored as TEXT through
 * the UUIDConverter that the constructor takes from the DatabaseHolder, and every write, delete
 * and existence check finds its row by that converted id. The binding positions must stay in step
 * with the column order of the SQL strings at the end.
 */
package com.lanvilio.ylservice.po;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.converter.UUIDConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.UUID;

/**
 * Holds no per-model state; its only instance field is the UUID converter, so one adapter can
 * serve every CalllogPO.
 */
public final class CalllogPO_Table extends ModelAdapter<CalllogPO> {
    /**
     * Primary Key
     **/
    public static final TypeConvertedProperty<String, UUID> id = new TypeConvertedProperty<>(CalllogPO.class,
        "id", true,new TypeConvertedProperty.TypeConverterGetter() {
        // A static property cannot reach the instance converter field, so the converter is looked
        // up when it is first needed, through the adapter FlowManager has registered for the model
        // class; the cast requires that adapter to be this class.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((CalllogPO_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUUIDConverter;
        }
    });

    public static final Property<Integer> type = new Property<>(CalllogPO.class, "type");

    public static final Property<Integer> protocol = new Property<>(CalllogPO.class, "protocol");

    /**
     * Stored in an INTEGER column as 1 or 0, because the bind methods convert the boolean
     * themselves.
     */
    public static final Property<Boolean> isVideo = new Property<>(CalllogPO.class, "isVideo");

    public static final Property<Long> duration = new Property<>(CalllogPO.class, "duration");

    public static final Property<Long> createTime = new Property<>(CalllogPO.class, "createTime");

    public static final Property<String> number = new Property<>(CalllogPO.class, "number");

    public static final Property<String> name = new Property<>(CalllogPO.class, "name");

    public static final Property<Integer> accountId = new Property<>(CalllogPO.class, "accountId");

    public static final Property<String> server = new Property<>(CalllogPO.class, "server");

    public static final Property<String> conferenceNumber = new Property<>(CalllogPO.class, "conferenceNumber");

    public static final Property<String> uri = new Property<>(CalllogPO.class, "uri");

    public static final Property<String> subject = new Property<>(CalllogPO.class, "subject");

    public static final Property<String> entity = new Property<>(CalllogPO.class, "entity");

    public static final Property<Long> date = new Property<>(CalllogPO.class, "date");

    /**
     * Its order matches the column lists in getCompiledStatementQuery and getUpdateStatementQuery
     * and the positions used by the bind methods.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,type,protocol,isVideo,duration,createTime,number,name,accountId,server,conferenceNumber,uri,subject,entity,date};

    /**
     * Converts between UUID in the model and String in the database; used by every method that
     * reads or writes `id`.
     */
    private final UUIDConverter global_typeConverterUUIDConverter;

    public CalllogPO_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder must have registered a converter for UUID.class of type UUIDConverter,
        // otherwise this cast fails while the adapter is being built.
        global_typeConverterUUIDConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
    }

    @Override
    public final Class<CalllogPO> getModelClass() {
        return CalllogPO.class;
    }

    @Override
    public final String getTableName() {
        return "`CalllogPO`";
    }

    @Override
    public final CalllogPO newInstance(){
        return new CalllogPO();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets both bare and backticked names match, so "date" and "`date`" both
        // return the date property.
        final String nameLoc = QueryBuilder.quoteIfNeeded(name);
        switch (nameLoc) {
            case "`id`":
                return id;
            case "`type`":
                return type;
            case "`protocol`":
                return protocol;
            case "`isVideo`":
                return isVideo;
            case "`duration`":
                return duration;
            case "`createTime`":
                return createTime;
            case "`number`":
                return number;
            case "`name`":
                // Qualified because the parameter `name` shadows the static field here; a bare
                // `name` would be the String argument.
                return CalllogPO_Table.name;
            case "`accountId`":
                return accountId;
            case "`server`":
                return server;
            case "`conferenceNumber`":
                return conferenceNumber;
            case "`uri`":
                return uri;
            case "`subject`":
                return subject;
            case "`entity`":
                return entity;
            case "`date`":
                return date;
            default:
                // Any name that is not one of the fifteen columns ends here, so a column from
                // another table fails loudly instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CalllogPO model) {
        // A null id is stored as SQL NULL rather than passed to the converter; isVideo becomes 1
        // or 0 to fit its INTEGER column.
        values.put("`id`", model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
        values.put("`type`", model.getType());
        values.put("`protocol`", model.getProtocol());
        values.put("`isVideo`", model.isVideo() ? 1 : 0);
        values.put("`duration`", model.getDuration());
        values.put("`createTime`", model.getCreateTime());
        values.put("`number`", model.getNumber());
        values.put("`name`", model.getName());
        values.put("`accountId`", model.getAccountId());
        values.put("`server`", model.getServer());
        values.put("`conferenceNumber`", model.getConferenceNumber());
        values.put("`uri`", model.getUri());
        values.put("`subject`", model.getSubject());
        values.put("`entity`", model.getEntity());
        values.put("`date`", model.getDate());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CalllogPO model, int start) {
        // Positions are 1-based and shifted by start, so with start 0 the fields fill placeholders
        // 1 to 15 of getCompiledStatementQuery in column order; a caller binding several rows into
        // one statement can pass a larger start.
        statement.bindStringOrNull(1 + start, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
        statement.bindLong(2 + start, model.getType());
        statement.bindLong(3 + start, model.getProtocol());
        statement.bindLong(4 + start, model.isVideo() ? 1 : 0);
        statement.bindLong(5 + start, model.getDuration());
        statement.bindLong(6 + start, model.getCreateTime());
        statement.bindStringOrNull(7 + start, model.getNumber());
        statement.bindStringOrNull(8 + start, model.getName());
        statement.bindLong(9 + start, model.getAccountId());
        statement.bindStringOrNull(10 + start, model.getServer());
        statement.bindStringOrNull(11 + start, model.getConferenceNumber());
        statement.bindStringOrNull(12 + start, model.getUri());
        statement.bindStringOrNull(13 + start, model.getSubject());
        statement.bindStringOrNull(14 + start, model.getEntity());
        statement.bindLong(15 + start, model.getDate());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CalllogPO model) {
        // Positions 1 to 15 fill the SET list of getUpdateStatementQuery in the same column order
        // as the insert.
        statement.bindStringOrNull(1, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
        statement.bindLong(2, model.getType());
        statement.bindLong(3, model.getProtocol());
        statement.bindLong(4, model.isVideo() ? 1 : 0);
        statement.bindLong(5, model.getDuration());
        statement.bindLong(6, model.getCreateTime());
        statement.bindStringOrNull(7, model.getNumber());
        statement.bindStringOrNull(8, model.getName());
        statement.bindLong(9, model.getAccountId());
        statement.bindStringOrNull(10, model.getServer());
        statement.bindStringOrNull(11, model.getConferenceNumber());
        statement.bindStringOrNull(12, model.getUri());
        statement.bindStringOrNull(13, model.getSubject());
        statement.bindStringOrNull(14, model.getEntity());
        statement.bindLong(15, model.getDate());
        // Placeholder 16 is the WHERE `id`=? clause; it uses the model's current id, the same
        // value written to position 1.
        statement.bindStringOrNull(16, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CalllogPO model) {
        // The single placeholder of getDeleteStatementQuery, so deletion matches the row by
        // converted id.
        statement.bindStringOrNull(1, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CalllogPO model) {
        // getColumnIndex returns -1 when the column is not in the cursor, as with a select of only
        // some columns; each field then takes its default instead of failing.
        int index_id = cursor.getColumnIndex("id");
        if(index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(global_typeConverterUUIDConverter.getModelValue(cursor.getString(index_id)));
        } else {
            // For an absent or NULL id the converter decides the model value from a null database
            // value.
            model.setId(global_typeConverterUUIDConverter.getModelValue(null));
        }
        int index_type = cursor.getColumnIndex("type");
        if(index_type != -1 && !cursor.isNull(index_type)) {
            model.setType(cursor.getInt(index_type));
        } else {
            // Numeric fields fall back to 0 for a missing or NULL column, so a stored NULL cannot
            // be told apart from a stored 0 after loading.
            model.setType(0);
        }
        int index_protocol = cursor.getColumnIndex("protocol");
        if(index_protocol != -1 && !cursor.isNull(index_protocol)) {
            model.setProtocol(cursor.getInt(index_protocol));
        } else {
            model.setProtocol(0);
        }
        int index_isVideo = cursor.getColumnIndex("isVideo");
        if(index_isVideo != -1 && !cursor.isNull(index_isVideo)) {
            // Reads the INTEGER written as 1 or 0 by the bind methods back as a boolean.
            model.setVideo(cursor.getBoolean(index_isVideo));
        } else {
            model.setVideo(false);
        }
        int index_duration = cursor.getColumnIndex("duration");
        if(index_duration != -1 && !cursor.isNull(index_duration)) {
            model.setDuration(cursor.getLong(index_duration));
        } else {
            model.setDuration(0);
        }
        int index_createTime = cursor.getColumnIndex("createTime");
        if(index_createTime != -1 && !cursor.isNull(index_createTime)) {
            model.setCreateTime(cursor.getLong(index_createTime));
        } else {
            model.setCreateTime(0);
        }
        int index_number = cursor.getColumnIndex("number");
        if(index_number != -1 && !cursor.isNull(index_number)) {
            model.setNumber(cursor.getString(index_number));
        } else {
            // String fields keep NULL as null rather than turning it into an empty string.
            model.setNumber(null);
        }
        int index_name = cursor.getColumnIndex("name");
        if(index_name != -1 && !cursor.isNull(index_name)) {
            model.setName(cursor.getString(index_name));
        } else {
            model.setName(null);
        }
        int index_accountId = cursor.getColumnIndex("accountId");
        if(index_accountId != -1 && !cursor.isNull(index_accountId)) {
            model.setAccountId(cursor.getInt(index_accountId));
        } else {
            model.setAccountId(0);
        }
        int index_server = cursor.getColumnIndex("server");
        if(index_server != -1 && !cursor.isNull(index_server)) {
            model.setServer(cursor.getString(index_server));
        } else {
            model.setServer(null);
        }
        int index_conferenceNumber = cursor.getColumnIndex("conferenceNumber");
        if(index_conferenceNumber != -1 && !cursor.isNull(index_conferenceNumber)) {
            model.setConferenceNumber(cursor.getString(index_conferenceNumber));
        } else {
            model.setConferenceNumber(null);
        }
        int index_uri = cursor.getColumnIndex("uri");
        if(index_uri != -1 && !cursor.isNull(index_uri)) {
            model.setUri(cursor.getString(index_uri));
        } else {
            model.setUri(null);
        }
        int index_subject = cursor.getColumnIndex("subject");
        if(index_subject != -1 && !cursor.isNull(index_subject)) {
            model.setSubject(cursor.getString(index_subject));
        } else {
            model.setSubject(null);
        }
        int index_entity = cursor.getColumnIndex("entity");
        if(index_entity != -1 && !cursor.isNull(index_entity)) {
            model.setEntity(cursor.getString(index_entity));
        } else {
            model.setEntity(null);
        }
        int index_date = cursor.getColumnIndex("date");
        if(index_date != -1 && !cursor.isNull(index_date)) {
            model.setDate(cursor.getLong(index_date));
        } else {
            // Every field is set on each call, so reusing a model object leaves no value from an
            // earlier row behind.
            model.setDate(0);
        }
    }

    @Override
    public final boolean exists(CalllogPO model, DatabaseWrapper wrapper) {
        // Counts rows that match the primary-key clause; hasData reports whether the count query
        // returns data through the given wrapper.
        return SQLite.selectCountOf()
        .from(CalllogPO.class).where(getPrimaryConditionClause(model))
        .hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CalllogPO model) {
        OperatorGroup clause = OperatorGroup.clause();
        // invertProperty gives the database-side String view of the id column, so the value
        // already converted to its String form can be compared directly; a null id is compared as
        // null.
        clause.and(id.invertProperty().eq(model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null));
        return clause;
    }

    @Override
    public final String getCreationQuery() {
        // `id` is TEXT because UUIDs pass through the converter as strings; IF NOT EXISTS leaves
        // an existing table and its rows alone.
        return "CREATE TABLE IF NOT EXISTS `CalllogPO`(`id` TEXT, `type` INTEGER, `protocol` INTEGER, `isVideo` INTEGER, `duration` INTEGER, `createTime` INTEGER, `number` TEXT, `name` TEXT, `accountId` INTEGER, `server` TEXT, `conferenceNumber` TEXT, `uri` TEXT, `subject` TEXT, `entity` TEXT, `date` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Fifteen placeholders in the same order that bindToInsertStatement fills, starting at
        // position 1 + start.
        return "INSERT INTO `CalllogPO`(`id`,`type`,`protocol`,`isVideo`,`duration`,`createTime`,`number`,`name`,`accountId`,`server`,`conferenceNumber`,`uri`,`subject`,`entity`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sixteen placeholders: fifteen SET values and the key in WHERE, filled by
        // bindToUpdateStatement.
        return "UPDATE `CalllogPO` SET `id`=?,`type`=?,`protocol`=?,`isVideo`=?,`duration`=?,`createTime`=?,`number`=?,`name`=?,`accountId`=?,`server`=?,`conferenceNumber`=?,`uri`=?,`subject`=?,`entity`=?,`date`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its single placeholder is bound by bindToDeleteStatement with the converted id.
        return "DELETE FROM `CalllogPO` WHERE `id`=?";
    }
}
