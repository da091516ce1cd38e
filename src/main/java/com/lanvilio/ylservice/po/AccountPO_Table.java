/*
 * Maps the AccountPO model to a SQLite table of 28 columns, with id as the primary key, for the
 * DBFlow library. The constructor fetches a UUID converter from the database holder; each bind and
 * load path uses it to turn the model's UUID id into a TEXT value and back. Static Property
 * objects name every column for query building. The insert, update and delete binders fill the
 * placeholders of the SQL strings at the bottom of the class, so column order and placeholder
 * positions must stay in step across all of them.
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
 * Adapter that DBFlow calls for every save, load, exists check and delete of AccountPO; one
 * instance per database definition holds the UUID converter.
 */
public final class AccountPO_Table extends ModelAdapter<AccountPO> {
  public AccountPO_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The converter is looked up by target class, so whatever the holder registered for UUID is
    // what every id conversion in this class uses; the cast fails if that registration is not a
    // UUIDConverter.
    global_typeConverterUUIDConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
  }

  @Override
  public final Class<AccountPO> getModelClass() {
    return AccountPO.class;
  }

  @Override
  public final AccountPO newInstance() {
    return new AccountPO();
  }

  /**
   * The id column is TEXT in the database but UUID in the model, so it is a type-converted
   * property whose converter is resolved lazily rather than at class load.
   */
  public static final TypeConvertedProperty<String, UUID> id = new TypeConvertedProperty<>(AccountPO.class, "id", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Resolves the converter through the registered adapter instance for the model class, so
      // conversion through this property only works once FlowManager has built this adapter.
      return ((AccountPO_Table)FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUUIDConverter;
    }
  });

  public static final Property<String> name = new Property<String>(AccountPO.class, "name");

  public static final Property<String> extension = new Property<String>(AccountPO.class, "extension");

  public static final Property<String> password = new Property<String>(AccountPO.class, "password");

  public static final Property<Long> createTime = new Property<Long>(AccountPO.class, "createTime");

  public static final Property<Integer> type = new Property<Integer>(AccountPO.class, "type");

  public static final Property<String> serverAddress = new Property<String>(AccountPO.class, "serverAddress");

  public static final Property<Integer> serverPort = new Property<Integer>(AccountPO.class, "serverPort");

  public static final Property<String> proxyAddress = new Property<String>(AccountPO.class, "proxyAddress");

  public static final Property<Integer> proxyPort = new Property<Integer>(AccountPO.class, "proxyPort");

  public static final Property<String> ytmsDomain = new Property<String>(AccountPO.class, "ytmsDomain");

  public static final Property<String> ytmsAccount = new Property<String>(AccountPO.class, "ytmsAccount");

  public static final Property<String> ytmsServerAddress = new Property<String>(AccountPO.class, "ytmsServerAddress");

  public static final Property<String> ytmsProxyAddress = new Property<String>(AccountPO.class, "ytmsProxyAddress");

  public static final Property<String> ytmsUid = new Property<String>(AccountPO.class, "ytmsUid");

  public static final Property<Boolean> ytmsRememberEnterprise = new Property<Boolean>(AccountPO.class, "ytmsRememberEnterprise");

  public static final Property<String> ytmsEnterpriseId = new Property<String>(AccountPO.class, "ytmsEnterpriseId");

  public static final Property<String> algorithm = new Property<String>(AccountPO.class, "algorithm");

  public static final Property<String> accountInfoCredential = new Property<String>(AccountPO.class, "accountInfoCredential");

  public static final Property<String> credential = new Property<String>(AccountPO.class, "credential");

  public static final Property<Boolean> isVerifySms = new Property<Boolean>(AccountPO.class, "isVerifySms");

  public static final Property<Integer> subType = new Property<Integer>(AccountPO.class, "subType");

  public static final Property<String> subjectId = new Property<String>(AccountPO.class, "subjectId");

  public static final Property<String> clientId = new Property<String>(AccountPO.class, "clientId");

  public static final Property<Integer> loginType = new Property<Integer>(AccountPO.class, "loginType");

  public static final Property<String> cacheCompanyInfo = new Property<String>(AccountPO.class, "cacheCompanyInfo");

  public static final Property<String> thirdPartyInfo = new Property<String>(AccountPO.class, "thirdPartyInfo");

  public static final Property<String> enterpriseConfig = new Property<String>(AccountPO.class, "enterpriseConfig");

  /**
   * Set once in the constructor and shared by all id bindings, the id load, the primary-key clause
   * and the id property's converter getter.
   */
  private final UUIDConverter global_typeConverterUUIDConverter;

  @Override
  public final Property getProperty(String name) {
    // Wraps the name in backticks when it is not already quoted, so both name and `name` land on
    // the same case label.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":
        return id;
      case "`name`":
        // Qualified with the class name because the parameter called name shadows the static field
        // here.
        return AccountPO_Table.name;
      case "`extension`":
        return extension;
      case "`password`":
        return AccountPO_Table.password;
      case "`createTime`":
        return createTime;
      case "`type`":
        return type;
      case "`serverAddress`":
        return serverAddress;
      case "`serverPort`":
        return serverPort;
      case "`proxyAddress`":
        return proxyAddress;
      case "`proxyPort`":
        return proxyPort;
      case "`ytmsDomain`":
        return ytmsDomain;
      case "`ytmsAccount`":
        return ytmsAccount;
      case "`ytmsServerAddress`":
        return ytmsServerAddress;
      case "`ytmsProxyAddress`":
        return ytmsProxyAddress;
      case "`ytmsUid`":
        return ytmsUid;
      case "`ytmsRememberEnterprise`":
        return ytmsRememberEnterprise;
      case "`ytmsEnterpriseId`":
        return ytmsEnterpriseId;
      case "`algorithm`":
        return algorithm;
      case "`accountInfoCredential`":
        return accountInfoCredential;
      case "`credential`":
        return credential;
      case "`isVerifySms`":
        return isVerifySms;
      case "`subType`":
        return subType;
      case "`subjectId`":
        return subjectId;
      case "`clientId`":
        return clientId;
      case "`loginType`":
        return loginType;
      case "`cacheCompanyInfo`":
        return cacheCompanyInfo;
      case "`thirdPartyInfo`":
        return thirdPartyInfo;
      case "`enterpriseConfig`":
        return enterpriseConfig;
      // Any name not among the 28 columns, including a misspelling or a column from another table,
      // ends here.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Must stay below every Property declaration: static fields initialise top to bottom, so moving
   * this array above them would fill it with nulls. Its order matches the column order of the
   * creation and insert queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, extension, password, createTime, type, serverAddress, serverPort, proxyAddress, proxyPort, ytmsDomain, ytmsAccount, ytmsServerAddress, ytmsProxyAddress, ytmsUid, ytmsRememberEnterprise, ytmsEnterpriseId, algorithm, accountInfoCredential, credential, isVerifySms, subType, subjectId, clientId, loginType, cacheCompanyInfo, thirdPartyInfo, enterpriseConfig};

  @Override
  public final void bindToInsertValues(ContentValues values, AccountPO model) {
    values.put("`id`", model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    values.put("`name`", model.getName());
    values.put("`extension`", model.getExtension());
    values.put("`password`", model.getPassword());
    values.put("`createTime`", model.getCreateTime());
    values.put("`type`", model.getType());
    values.put("`serverAddress`", model.getServerAddress());
    values.put("`serverPort`", model.getServerPort());
    values.put("`proxyAddress`", model.getProxyAddress());
    values.put("`proxyPort`", model.getProxyPort());
    values.put("`ytmsDomain`", model.getYtmsDomain());
    values.put("`ytmsAccount`", model.getYtmsAccount());
    values.put("`ytmsServerAddress`", model.getYtmsServerAddress());
    values.put("`ytmsProxyAddress`", model.getYtmsProxyAddress());
    values.put("`ytmsUid`", model.getYtmsUid());
    values.put("`ytmsRememberEnterprise`", model.isYtmsRememberEnterprise() ? 1 : 0);
    values.put("`ytmsEnterpriseId`", model.getYtmsEnterpriseId());
    values.put("`algorithm`", model.getAlgorithm());
    values.put("`accountInfoCredential`", model.getAccountInfoCredential());
    values.put("`credential`", model.getCredential());
    values.put("`isVerifySms`", model.isVerifySms() ? 1 : 0);
    values.put("`subType`", model.getSubType());
    values.put("`subjectId`", model.getSubjectId());
    values.put("`clientId`", model.getClientId());
    values.put("`loginType`", model.getLoginType());
    values.put("`cacheCompanyInfo`", model.getCacheCompanyInfo());
    values.put("`thirdPartyInfo`", model.getThirdPartyInfo());
    values.put("`enterpriseConfig`", model.getEnterpriseConfig());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AccountPO model, int start) {
    statement.bindStringOrNull(1 + start, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindStringOrNull(3 + start, model.getExtension());
    statement.bindStringOrNull(4 + start, model.getPassword());
    // Numeric fields use bindLong, with ints widened to long, while text fields use
    // bindStringOrNull so a null string becomes SQL NULL.
    statement.bindLong(5 + start, model.getCreateTime());
    statement.bindLong(6 + start, model.getType());
    statement.bindStringOrNull(7 + start, model.getServerAddress());
    statement.bindLong(8 + start, model.getServerPort());
    statement.bindStringOrNull(9 + start, model.getProxyAddress());
    statement.bindLong(10 + start, model.getProxyPort());
    statement.bindStringOrNull(11 + start, model.getYtmsDomain());
    statement.bindStringOrNull(12 + start, model.getYtmsAccount());
    statement.bindStringOrNull(13 + start, model.getYtmsServerAddress());
    statement.bindStringOrNull(14 + start, model.getYtmsProxyAddress());
    statement.bindStringOrNull(15 + start, model.getYtmsUid());
    // Booleans are written as 1 for true and 0 for false, the same encoding loadFromCursor reads
    // back.
    statement.bindLong(16 + start, model.isYtmsRememberEnterprise() ? 1 : 0);
    statement.bindStringOrNull(17 + start, model.getYtmsEnterpriseId());
    statement.bindStringOrNull(18 + start, model.getAlgorithm());
    statement.bindStringOrNull(19 + start, model.getAccountInfoCredential());
    statement.bindStringOrNull(20 + start, model.getCredential());
    statement.bindLong(21 + start, model.isVerifySms() ? 1 : 0);
    statement.bindLong(22 + start, model.getSubType());
    statement.bindStringOrNull(23 + start, model.getSubjectId());
    statement.bindStringOrNull(24 + start, model.getClientId());
    statement.bindLong(25 + start, model.getLoginType());
    statement.bindStringOrNull(26 + start, model.getCacheCompanyInfo());
    statement.bindStringOrNull(27 + start, model.getThirdPartyInfo());
    statement.bindStringOrNull(28 + start, model.getEnterpriseConfig());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AccountPO model) {
    statement.bindStringOrNull(1, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getExtension());
    statement.bindStringOrNull(4, model.getPassword());
    statement.bindLong(5, model.getCreateTime());
    statement.bindLong(6, model.getType());
    statement.bindStringOrNull(7, model.getServerAddress());
    statement.bindLong(8, model.getServerPort());
    statement.bindStringOrNull(9, model.getProxyAddress());
    statement.bindLong(10, model.getProxyPort());
    statement.bindStringOrNull(11, model.getYtmsDomain());
    statement.bindStringOrNull(12, model.getYtmsAccount());
    statement.bindStringOrNull(13, model.getYtmsServerAddress());
    statement.bindStringOrNull(14, model.getYtmsProxyAddress());
    statement.bindStringOrNull(15, model.getYtmsUid());
    statement.bindLong(16, model.isYtmsRememberEnterprise() ? 1 : 0);
    statement.bindStringOrNull(17, model.getYtmsEnterpriseId());
    statement.bindStringOrNull(18, model.getAlgorithm());
    statement.bindStringOrNull(19, model.getAccountInfoCredential());
    statement.bindStringOrNull(20, model.getCredential());
    statement.bindLong(21, model.isVerifySms() ? 1 : 0);
    statement.bindLong(22, model.getSubType());
    statement.bindStringOrNull(23, model.getSubjectId());
    statement.bindStringOrNull(24, model.getClientId());
    statement.bindLong(25, model.getLoginType());
    statement.bindStringOrNull(26, model.getCacheCompanyInfo());
    statement.bindStringOrNull(27, model.getThirdPartyInfo());
    statement.bindStringOrNull(28, model.getEnterpriseConfig());
    // The WHERE id comes from the same model id as slot 1, so the row matched is the one holding
    // the model's current id and an update through this path never moves a row to a new key.
    statement.bindStringOrNull(29, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AccountPO model) {
    statement.bindStringOrNull(1, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AccountPO model) {
    int index_id = cursor.getColumnIndex("id");
    // A missing id column (index -1) or a NULL value both hand null to the converter instead of
    // reading the cursor.
    if(index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(global_typeConverterUUIDConverter.getModelValue(cursor.getString(index_id)));
    } else {
      model.setId(global_typeConverterUUIDConverter.getModelValue(null));
    }
    // The OrDefault readers look the column up by name and fall back to a default when it is
    // absent or NULL, so partial projections still load.
    model.setName(cursor.getStringOrDefault("name"));
    model.setExtension(cursor.getStringOrDefault("extension"));
    model.setPassword(cursor.getStringOrDefault("password"));
    model.setCreateTime(cursor.getLongOrDefault("createTime"));
    model.setType(cursor.getIntOrDefault("type"));
    model.setServerAddress(cursor.getStringOrDefault("serverAddress"));
    model.setServerPort(cursor.getIntOrDefault("serverPort"));
    model.setProxyAddress(cursor.getStringOrDefault("proxyAddress"));
    model.setProxyPort(cursor.getIntOrDefault("proxyPort"));
    model.setYtmsDomain(cursor.getStringOrDefault("ytmsDomain"));
    model.setYtmsAccount(cursor.getStringOrDefault("ytmsAccount"));
    model.setYtmsServerAddress(cursor.getStringOrDefault("ytmsServerAddress"));
    model.setYtmsProxyAddress(cursor.getStringOrDefault("ytmsProxyAddress"));
    model.setYtmsUid(cursor.getStringOrDefault("ytmsUid"));
    int index_ytmsRememberEnterprise = cursor.getColumnIndex("ytmsRememberEnterprise");
    // Booleans need this explicit branch: an absent or NULL column yields false, and otherwise
    // getBoolean reads the stored integer.
    if(index_ytmsRememberEnterprise != -1 && !cursor.isNull(index_ytmsRememberEnterprise)) {
      model.setYtmsRememberEnterprise(cursor.getBoolean(index_ytmsRememberEnterprise));
    } else {
      model.setYtmsRememberEnterprise(false);
    }
    model.setYtmsEnterpriseId(cursor.getStringOrDefault("ytmsEnterpriseId"));
    model.setAlgorithm(cursor.getStringOrDefault("algorithm"));
    model.setAccountInfoCredential(cursor.getStringOrDefault("accountInfoCredential"));
    model.setCredential(cursor.getStringOrDefault("credential"));
    // Same handling as ytmsRememberEnterprise: a missing or NULL isVerifySms column leaves the
    // flag false.
    int index_isVerifySms = cursor.getColumnIndex("isVerifySms");
    if(index_isVerifySms != -1 && !cursor.isNull(index_isVerifySms)) {
      model.setVerifySms(cursor.getBoolean(index_isVerifySms));
    } else {
      model.setVerifySms(false);
    }
    model.setSubType(cursor.getIntOrDefault("subType"));
    model.setSubjectId(cursor.getStringOrDefault("subjectId"));
    model.setClientId(cursor.getStringOrDefault("clientId"));
    model.setLoginType(cursor.getIntOrDefault("loginType"));
    model.setCacheCompanyInfo(cursor.getStringOrDefault("cacheCompanyInfo"));
    model.setThirdPartyInfo(cursor.getStringOrDefault("thirdPartyInfo"));
    model.setEnterpriseConfig(cursor.getStringOrDefault("enterpriseConfig"));
  }

  @Override
  public final boolean exists(AccountPO model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(AccountPO.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AccountPO model) {
    // Builds the WHERE part shared by exists and DBFlow's key-based operations: the single
    // condition is `id` equal to the converted id.
    OperatorGroup clause = OperatorGroup.clause();
    // invertProperty gives the String-typed side of the id property, so eq takes the
    // already-converted TEXT value without converting it again; a null id compares with null.
    clause.and(id.invertProperty().eq(model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a column added to this string does not
    // reach a database whose table was already created.
    return "CREATE TABLE IF NOT EXISTS `AccountPO`(`id` TEXT, `name` TEXT, `extension` TEXT, `password` TEXT, `createTime` INTEGER, `type` INTEGER, `serverAddress` TEXT, `serverPort` INTEGER, `proxyAddress` TEXT, `proxyPort` INTEGER, `ytmsDomain` TEXT, `ytmsAccount` TEXT, `ytmsServerAddress` TEXT, `ytmsProxyAddress` TEXT, `ytmsUid` TEXT, `ytmsRememberEnterprise` INTEGER, `ytmsEnterpriseId` TEXT, `algorithm` TEXT, `accountInfoCredential` TEXT, `credential` TEXT, `isVerifySms` INTEGER, `subType` INTEGER, `subjectId` TEXT, `clientId` TEXT, `loginType` INTEGER, `cacheCompanyInfo` TEXT, `thirdPartyInfo` TEXT, `enterpriseConfig` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sets all 28 columns, id included, and ends with WHERE `id`=?, giving the 29 placeholders
    // that bindToUpdateStatement fills.
    return "UPDATE `AccountPO` SET `id`=?,`name`=?,`extension`=?,`password`=?,`createTime`=?,`type`=?,`serverAddress`=?,`serverPort`=?,`proxyAddress`=?,`proxyPort`=?,`ytmsDomain`=?,`ytmsAccount`=?,`ytmsServerAddress`=?,`ytmsProxyAddress`=?,`ytmsUid`=?,`ytmsRememberEnterprise`=?,`ytmsEnterpriseId`=?,`algorithm`=?,`accountInfoCredential`=?,`credential`=?,`isVerifySms`=?,`subType`=?,`subjectId`=?,`clientId`=?,`loginType`=?,`cacheCompanyInfo`=?,`thirdPartyInfo`=?,`enterpriseConfig`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The 28 placeholders line up one to one with the indices bound in bindToInsertStatement,
    // relative to its start offset.
    return "INSERT INTO `AccountPO`(`id`,`name`,`extension`,`password`,`createTime`,`type`,`serverAddress`,`serverPort`,`proxyAddress`,`proxyPort`,`ytmsDomain`,`ytmsAccount`,`ytmsServerAddress`,`ytmsProxyAddress`,`ytmsUid`,`ytmsRememberEnterprise`,`ytmsEnterpriseId`,`algorithm`,`accountInfoCredential`,`credential`,`isVerifySms`,`subType`,`subjectId`,`clientId`,`loginType`,`cacheCompanyInfo`,`thirdPartyInfo`,`enterpriseConfig`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by primary key only, with its one placeholder filled by bindToDeleteStatement.
    return "DELETE FROM `AccountPO` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, matching the quoting used in every SQL string of this class.
    return "`AccountPO`";
  }
}
