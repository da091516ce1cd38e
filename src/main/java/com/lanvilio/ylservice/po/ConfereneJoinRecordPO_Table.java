/*
 * Maps ConfereneJoinRecordPO objects to and from rows of one SQLite table whose primary key is a
 * UUID stored as text. The static Property objects name the fourteen columns for query building.
 * ALL_COLUMN_PROPERTIES, the SQL strings and the bind methods all list the columns in one order,
 * id first and displayName last, so a column change must be made in each of them. The UUID
 * converter is taken from the DatabaseHolder at construction and handles every read and write of
 * id, including the primary-key clause used by exists, update and delete; the three booleans are
 * stored as 0/1 integers.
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

public final class ConfereneJoinRecordPO_Table extends ModelAdapter<ConfereneJoinRecordPO> {
  /**
   * Held per adapter instance; the static id property reaches it only through the adapter
   * registered for the model class, so that adapter must exist before the id converter is
   * requested.
   */
  private final UUIDConverter global_typeConverterUUIDConverter;

  public static final Property<String> confId = new Property<String>(ConfereneJoinRecordPO.class, "confId");

  public static final Property<String> password = new Property<String>(ConfereneJoinRecordPO.class, "password");

  public static final Property<String> nickName = new Property<String>(ConfereneJoinRecordPO.class, "nickName");

  public static final Property<Boolean> isOpenCamera = new Property<Boolean>(ConfereneJoinRecordPO.class, "isOpenCamera");

  public static final Property<Boolean> isOpenMic = new Property<Boolean>(ConfereneJoinRecordPO.class, "isOpenMic");

  public static final Property<String> serverAddress = new Property<String>(ConfereneJoinRecordPO.class, "serverAddress");

  public static final Property<Integer> serverPort = new Property<Integer>(ConfereneJoinRecordPO.class, "serverPort");

  public static final Property<String> proxyAddress = new Property<String>(ConfereneJoinRecordPO.class, "proxyAddress");

  public static final Property<Integer> proxyPort = new Property<Integer>(ConfereneJoinRecordPO.class, "proxyPort");

  public static final Property<Boolean> isRegedJoin = new Property<Boolean>(ConfereneJoinRecordPO.class, "isRegedJoin");

  public static final Property<String> loginAccount = new Property<String>(ConfereneJoinRecordPO.class, "loginAccount");

  public static final Property<String> loginServer = new Property<String>(ConfereneJoinRecordPO.class, "loginServer");

  public static final Property<String> displayName = new Property<String>(ConfereneJoinRecordPO.class, "displayName");

  /**
   * The model holds a UUID while the column holds the converter's String form, which is why this
   * property is type-converted and the others are plain.
   */
  public static final TypeConvertedProperty<String, UUID> id = new TypeConvertedProperty<String, UUID>(ConfereneJoinRecordPO.class,
      "id",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Looks up the registered adapter for modelClass and casts it to this class, so it only
          // works when modelClass is ConfereneJoinRecordPO.
          ConfereneJoinRecordPO_Table adapter = (ConfereneJoinRecordPO_Table)
              FlowManager.getInstanceAdapter(modelClass);
          return adapter.global_typeConverterUUIDConverter;
        }
      });

  /**
   * Same order as the INSERT column list and the bind indices 1 to 14; reordering one without the
   * others misassigns values.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,confId,password,nickName,isOpenCamera,isOpenMic,serverAddress,serverPort,proxyAddress,proxyPort,isRegedJoin,loginAccount,loginServer,displayName};

  public ConfereneJoinRecordPO_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast requires the holder's converter for UUID to be a UUIDConverter; any other
    // registered type fails here with ClassCastException.
    global_typeConverterUUIDConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
  }

  @Override
  public final Class<ConfereneJoinRecordPO> getModelClass() {
    return ConfereneJoinRecordPO.class;
  }

  @Override
  public final String getTableName() {
    return "`ConfereneJoinRecordPO`";
  }

  @Override
  public final ConfereneJoinRecordPO newInstance() {
    return new ConfereneJoinRecordPO();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Bare names are wrapped in backticks, so both "confId" and "`confId`" reach the "`confId`"
    // case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`confId`": {
        return confId;
      }
      case "`password`": {
        return password;
      }
      case "`nickName`": {
        return nickName;
      }
      case "`isOpenCamera`": {
        return isOpenCamera;
      }
      case "`isOpenMic`": {
        return isOpenMic;
      }
      case "`serverAddress`": {
        return serverAddress;
      }
      case "`serverPort`": {
        return serverPort;
      }
      case "`proxyAddress`": {
        return proxyAddress;
      }
      case "`proxyPort`": {
        return proxyPort;
      }
      case "`isRegedJoin`": {
        return isRegedJoin;
      }
      case "`loginAccount`": {
        return loginAccount;
      }
      case "`loginServer`": {
        return loginServer;
      }
      case "`displayName`": {
        return displayName;
      }
      default:
        // Any name outside these fourteen columns, such as one from another table, ends here
        // instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ConfereneJoinRecordPO model) {
    // A null id is stored as null without calling the converter; booleans below become 1 or 0.
    values.put("`id`", model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    values.put("`confId`", model.getConfId());
    values.put("`password`", model.getPassword());
    values.put("`nickName`", model.getNickName());
    values.put("`isOpenCamera`", model.isOpenCamera() ? 1 : 0);
    values.put("`isOpenMic`", model.isOpenMic() ? 1 : 0);
    values.put("`serverAddress`", model.getServerAddress());
    values.put("`serverPort`", model.getServerPort());
    values.put("`proxyAddress`", model.getProxyAddress());
    values.put("`proxyPort`", model.getProxyPort());
    values.put("`isRegedJoin`", model.isRegedJoin() ? 1 : 0);
    values.put("`loginAccount`", model.getLoginAccount());
    values.put("`loginServer`", model.getLoginServer());
    values.put("`displayName`", model.getDisplayName());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ConfereneJoinRecordPO model, int start) {
    // start shifts every index so these values can follow others in a larger statement; with start
    // 0, id binds to placeholder 1 and displayName to 14, matching the fourteen ? in
    // getCompiledStatementQuery.
    statement.bindStringOrNull(1 + start, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    statement.bindStringOrNull(2 + start, model.getConfId());
    statement.bindStringOrNull(3 + start, model.getPassword());
    statement.bindStringOrNull(4 + start, model.getNickName());
    statement.bindLong(5 + start, model.isOpenCamera() ? 1L : 0L);
    statement.bindLong(6 + start, model.isOpenMic() ? 1L : 0L);
    statement.bindStringOrNull(7 + start, model.getServerAddress());
    statement.bindLong(8 + start, model.getServerPort());
    statement.bindStringOrNull(9 + start, model.getProxyAddress());
    statement.bindLong(10 + start, model.getProxyPort());
    statement.bindLong(11 + start, model.isRegedJoin() ? 1L : 0L);
    statement.bindStringOrNull(12 + start, model.getLoginAccount());
    statement.bindStringOrNull(13 + start, model.getLoginServer());
    statement.bindStringOrNull(14 + start, model.getDisplayName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ConfereneJoinRecordPO model) {
    // Indices 1 to 14 fill the SET list, which rewrites id along with the rest.
    statement.bindStringOrNull(1, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    statement.bindStringOrNull(2, model.getConfId());
    statement.bindStringOrNull(3, model.getPassword());
    statement.bindStringOrNull(4, model.getNickName());
    statement.bindLong(5, model.isOpenCamera() ? 1L : 0L);
    statement.bindLong(6, model.isOpenMic() ? 1L : 0L);
    statement.bindStringOrNull(7, model.getServerAddress());
    statement.bindLong(8, model.getServerPort());
    statement.bindStringOrNull(9, model.getProxyAddress());
    statement.bindLong(10, model.getProxyPort());
    statement.bindLong(11, model.isRegedJoin() ? 1L : 0L);
    statement.bindStringOrNull(12, model.getLoginAccount());
    statement.bindStringOrNull(13, model.getLoginServer());
    statement.bindStringOrNull(14, model.getDisplayName());
    // Fills the WHERE placeholder; since it uses the same id as index 1, the row is matched by the
    // model's current id and an update never moves a row to a different key.
    statement.bindStringOrNull(15, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ConfereneJoinRecordPO model) {
    // Binds the single ? of getDeleteStatementQuery with the converted id.
    statement.bindStringOrNull(1, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ConfereneJoinRecordPO model) {
    // Columns are found by name, so a cursor with only some columns still loads. A missing or null
    // id is passed to the converter as null rather than skipped.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(global_typeConverterUUIDConverter.getModelValue(cursor.getString(index_id)));
    } else {
      model.setId(global_typeConverterUUIDConverter.getModelValue(null));
    }
    // Strings fall back to the cursor's default when the column is absent or null.
    model.setConfId(cursor.getStringOrDefault("confId"));
    model.setPassword(cursor.getStringOrDefault("password"));
    model.setNickName(cursor.getStringOrDefault("nickName"));
    int index_isOpenCamera = cursor.getColumnIndex("isOpenCamera");
    // Each boolean becomes false when its column is missing or null, so a partial row never leaves
    // the previous value on a reused model.
    if(index_isOpenCamera != -1 && !cursor.isNull(index_isOpenCamera)) {
      model.setOpenCamera(cursor.getBoolean(index_isOpenCamera));
    } else {
      model.setOpenCamera(false);
    }
    int index_isOpenMic = cursor.getColumnIndex("isOpenMic");
    if(index_isOpenMic != -1 && !cursor.isNull(index_isOpenMic)) {
      model.setOpenMic(cursor.getBoolean(index_isOpenMic));
    } else {
      model.setOpenMic(false);
    }
    model.setServerAddress(cursor.getStringOrDefault("serverAddress"));
    // Ports use the cursor's integer default for a missing or null column.
    model.setServerPort(cursor.getIntOrDefault("serverPort"));
    model.setProxyAddress(cursor.getStringOrDefault("proxyAddress"));
    model.setProxyPort(cursor.getIntOrDefault("proxyPort"));
    int index_isRegedJoin = cursor.getColumnIndex("isRegedJoin");
    if(index_isRegedJoin != -1 && !cursor.isNull(index_isRegedJoin)) {
      model.setRegedJoin(cursor.getBoolean(index_isRegedJoin));
    } else {
      model.setRegedJoin(false);
    }
    model.setLoginAccount(cursor.getStringOrDefault("loginAccount"));
    model.setLoginServer(cursor.getStringOrDefault("loginServer"));
    model.setDisplayName(cursor.getStringOrDefault("displayName"));
  }

  @Override
  public final boolean exists(ConfereneJoinRecordPO model, DatabaseWrapper wrapper) {
    // Runs a count query limited by the primary-key clause, so the answer depends only on whether
    // a row with the model's id is present.
    return SQLite.selectCountOf()
    .from(ConfereneJoinRecordPO.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ConfereneJoinRecordPO model) {
    OperatorGroup clause = OperatorGroup.clause();
    // invertProperty gives the String-typed column so the converted text compares directly; a
    // model with a null id compares the column against null.
    clause.and(id.invertProperty().eq(model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ConfereneJoinRecordPO`(`id`,`confId`,`password`,`nickName`,`isOpenCamera`,`isOpenMic`,`serverAddress`,`serverPort`,`proxyAddress`,`proxyPort`,`isRegedJoin`,`loginAccount`,`loginServer`,`displayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Booleans and ports are INTEGER and the rest TEXT. IF NOT EXISTS leaves an existing table,
    // with its old columns, unchanged.
    return "CREATE TABLE IF NOT EXISTS `ConfereneJoinRecordPO`(`id` TEXT, `confId` TEXT, `password` TEXT, `nickName` TEXT, `isOpenCamera` INTEGER, `isOpenMic` INTEGER, `serverAddress` TEXT, `serverPort` INTEGER, `proxyAddress` TEXT, `proxyPort` INTEGER, `isRegedJoin` INTEGER, `loginAccount` TEXT, `loginServer` TEXT, `displayName` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // One placeholder, filled by bindToDeleteStatement.
    return "DELETE FROM `ConfereneJoinRecordPO` WHERE `id`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Fifteen placeholders: fourteen for SET and one for the WHERE id, bound in that order by
    // bindToUpdateStatement.
    return "UPDATE `ConfereneJoinRecordPO` SET `id`=?,`confId`=?,`password`=?,`nickName`=?,`isOpenCamera`=?,`isOpenMic`=?,`serverAddress`=?,`serverPort`=?,`proxyAddress`=?,`proxyPort`=?,`isRegedJoin`=?,`loginAccount`=?,`loginServer`=?,`displayName`=? WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the same static array on each call, in the INSERT column order.
    return ALL_COLUMN_PROPERTIES;
  }
}
