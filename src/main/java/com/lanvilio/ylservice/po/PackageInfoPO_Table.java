/*
 * Maps PackageInfoPO objects to and from rows of the PackageInfoPO table for DBFlow. It declares
 * one query property per column, binds object fields into prepared INSERT, UPDATE and DELETE
 * statements or into ContentValues, and reads rows back from a cursor. Each binding method depends
 * on the column order fixed in the SQL strings at the end. The UUID id is turned into text by a
 * converter that the constructor fetches from the database holder. Booleans are stored as 1 or 0,
 * and id is the table's primary key, used by exists, delete and update.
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

public final class PackageInfoPO_Table extends ModelAdapter<PackageInfoPO> {
	public static final Property<String> clientVersion = new Property<String>((Class<?>) PackageInfoPO.class, "clientVersion");

	public static final Property<String> releaseDate = new Property<String>((Class<?>) PackageInfoPO.class, "releaseDate");

	public static final Property<String> releaseNote = new Property<String>((Class<?>) PackageInfoPO.class, "releaseNote");

	public static final Property<String> fileName = new Property<String>((Class<?>) PackageInfoPO.class, "fileName");

	public static final Property<String> fileUrl = new Property<String>((Class<?>) PackageInfoPO.class, "fileUrl");

	public static final Property<String> fileMd5 = new Property<String>((Class<?>) PackageInfoPO.class, "fileMd5");

	public static final Property<Integer> fileSize = new Property<Integer>((Class<?>) PackageInfoPO.class, "fileSize");

	public static final Property<Boolean> forceUpdate = new Property<Boolean>((Class<?>) PackageInfoPO.class, "forceUpdate");

	public static final Property<Boolean> isSkip = new Property<Boolean>((Class<?>) PackageInfoPO.class, "isSkip");

	public static final Property<Long> lastCheckTime = new Property<Long>((Class<?>) PackageInfoPO.class, "lastCheckTime");

	/**
	 * Converts between the UUID model value and its stored text. The getter reaches the converter
	 * through the adapter instance that FlowManager holds for the model class, so it depends on
	 * that adapter being a PackageInfoPO_Table.
	 */
	public static final TypeConvertedProperty<String, UUID> id = new TypeConvertedProperty<String, UUID>((Class<?>) PackageInfoPO.class,  "id", true, new TypeConvertedProperty.TypeConverterGetter() {
		@Override
		public TypeConverter getTypeConverter(Class<?> modelClass) {
			return ((PackageInfoPO_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterUUIDConverter;
		}
	});

	/**
	 * Listed in the same order as the columns in the INSERT and UPDATE strings.
	 * getAllColumnProperties returns this same array rather than a copy.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{clientVersion, releaseDate, releaseNote, fileName, fileUrl, fileMd5, fileSize, forceUpdate, isSkip, lastCheckTime, id};

	private final UUIDConverter global_typeConverterUUIDConverter;

	public PackageInfoPO_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
		// The holder's converter for UUID must be a UUIDConverter or this cast throws
		// ClassCastException; every id conversion below goes through this field.
		global_typeConverterUUIDConverter = (UUIDConverter) holder.getTypeConverterForClass(UUID.class);
	}

	@Override
	public final Class<PackageInfoPO> getModelClass() {
		return PackageInfoPO.class;
	}

	@Override
	public final PackageInfoPO newInstance() {
		return new PackageInfoPO();
	}

	@Override
	public final Property getProperty(String name) {
		// quoteIfNeeded wraps a bare name in backticks, so "fileUrl" and "`fileUrl`" both become
		// "`fileUrl`" and reach the same case. Any other name, including one that differs only in
		// letter case, reaches the default and throws.
		String $ = QueryBuilder.quoteIfNeeded(name);
		switch ($) {
			case "`clientVersion`": {
				return clientVersion;
			}
			case "`releaseDate`": {
				return releaseDate;
			}
			case "`releaseNote`": {
				return releaseNote;
			}
			case "`fileName`": {
				return fileName;
			}
			case "`fileUrl`": {
				return fileUrl;
			}
			case "`fileMd5`": {
				return fileMd5;
			}
			case "`fileSize`": {
				return fileSize;
			}
			case "`forceUpdate`": {
				return forceUpdate;
			}
			case "`isSkip`": {
				return isSkip;
			}
			case "`lastCheckTime`": {
				return lastCheckTime;
			}
			case "`id`": {
				return id;
			}
			default: {
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
			}
		}
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, PackageInfoPO model) {

		values.put("`clientVersion`", model.clientVersion);

		values.put("`releaseDate`", model.releaseDate);

		values.put("`releaseNote`", model.releaseNote);

		values.put("`fileName`", model.fileName);

		values.put("`fileUrl`", model.fileUrl);

		values.put("`fileMd5`", model.fileMd5);

		values.put("`fileSize`", model.fileSize);

		// Booleans are stored as 1 for true and 0 for false to fit the INTEGER columns. A null id
		// is put as null rather than converted.
		values.put("`forceUpdate`", model.forceUpdate ? 1 : 0);

		values.put("`isSkip`", model.isSkip ? 1 : 0);

		values.put("`lastCheckTime`", model.lastCheckTime);

		values.put("`id`", model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, PackageInfoPO model, int start) {
		// start shifts every index, so with start 0 clientVersion goes to placeholder 1 and id to
		// 11. The order must match the column list in getCompiledStatementQuery.
		statement.bindStringOrNull(1 + start, model.clientVersion);
		statement.bindStringOrNull(2 + start, model.releaseDate);
		statement.bindStringOrNull(3 + start, model.releaseNote);
		statement.bindStringOrNull(4 + start, model.fileName);
		statement.bindStringOrNull(5 + start, model.fileUrl);
		statement.bindStringOrNull(6 + start, model.fileMd5);
		statement.bindLong(7 + start, model.fileSize);
		statement.bindLong(8 + start, model.forceUpdate ? 1L : 0L);
		statement.bindLong(9 + start, model.isSkip ? 1L : 0L);
		statement.bindLong(10 + start, model.lastCheckTime);
		statement.bindStringOrNull(11 + start, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, PackageInfoPO model) {
		statement.bindStringOrNull(1, model.clientVersion);
		statement.bindStringOrNull(2, model.releaseDate);
		statement.bindStringOrNull(3, model.releaseNote);
		statement.bindStringOrNull(4, model.fileName);
		statement.bindStringOrNull(5, model.fileUrl);
		statement.bindStringOrNull(6, model.fileMd5);
		statement.bindLong(7, model.fileSize);
		statement.bindLong(8, model.forceUpdate ? 1L : 0L);
		statement.bindLong(9, model.isSkip ? 1L : 0L);
		statement.bindLong(10, model.lastCheckTime);
		// The id is bound twice: placeholder 11 sets the id column and placeholder 12 fills the
		// WHERE id=? that selects the row. Both carry the same converted text, so the key itself
		// is not changed by this update.
		statement.bindStringOrNull(11, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
		statement.bindStringOrNull(12, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, PackageInfoPO model) {
		// Only the id is bound, matching the single placeholder in getDeleteStatementQuery.
		statement.bindStringOrNull(1, model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, PackageInfoPO model) {
		// String and number columns use the cursor's OrDefault readers, which fall back to a
		// default when the column is missing or NULL instead of throwing.
		model.clientVersion = cursor.getStringOrDefault("clientVersion");
		model.releaseDate = cursor.getStringOrDefault("releaseDate");
		model.releaseNote = cursor.getStringOrDefault("releaseNote");
		model.fileName = cursor.getStringOrDefault("fileName");
		model.fileUrl = cursor.getStringOrDefault("fileUrl");
		model.fileMd5 = cursor.getStringOrDefault("fileMd5");
		model.fileSize = cursor.getIntOrDefault("fileSize");
		// getColumnIndex returns -1 when the result has no such column. That case and a NULL value
		// both leave forceUpdate false, and isSkip below follows the same rule.
		int index_forceUpdate = cursor.getColumnIndex("forceUpdate");
		if (index_forceUpdate != -1 && !cursor.isNull(index_forceUpdate)) {
			model.forceUpdate = cursor.getBoolean(index_forceUpdate);
		} else {
			model.forceUpdate = false;
		}
		int index_isSkip = cursor.getColumnIndex("isSkip");
		if (index_isSkip != -1 && !cursor.isNull(index_isSkip)) {
			model.isSkip = cursor.getBoolean(index_isSkip);
		} else {
			model.isSkip = false;
		}
		model.lastCheckTime = cursor.getLongOrDefault("lastCheckTime");
		int index_id = cursor.getColumnIndex("id");
		if (index_id != -1 && !cursor.isNull(index_id)) {
			// When the column is missing or NULL, null is still passed through the converter and
			// its result is stored, so setId is called on every load.
			model.setId(global_typeConverterUUIDConverter.getModelValue(cursor.getString(index_id)));
		} else {
			model.setId(global_typeConverterUUIDConverter.getModelValue(null));
		}
	}

	@Override
	public final boolean exists(PackageInfoPO model, DatabaseWrapper wrapper) {
		// Counts the rows whose id equals the model's converted id and reports whether the query
		// returns data.
		return SQLite.selectCountOf()
				.from(PackageInfoPO.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(PackageInfoPO model) {
		OperatorGroup clause = OperatorGroup.clause();
		// invertProperty gives the text-typed side of the id property, so the comparison is made
		// against the converted string rather than the UUID. A null id is passed as null.
		clause.and(id.invertProperty().eq(model.getId() != null ? global_typeConverterUUIDConverter.getDBValue(model.getId()) : null));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `PackageInfoPO`(`clientVersion`,`releaseDate`,`releaseNote`,`fileName`,`fileUrl`,`fileMd5`,`fileSize`,`forceUpdate`,`isSkip`,`lastCheckTime`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// id is TEXT holding the UUID's converted form and is the table's only primary key; the
		// other columns carry no constraints.
		return "CREATE TABLE IF NOT EXISTS `PackageInfoPO`(`clientVersion` TEXT, `releaseDate` TEXT, `releaseNote` TEXT, `fileName` TEXT, `fileUrl` TEXT, `fileMd5` TEXT, `fileSize` INTEGER, `forceUpdate` INTEGER, `isSkip` INTEGER, `lastCheckTime` INTEGER, `id` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `PackageInfoPO` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`PackageInfoPO`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		// Eleven SET placeholders come before the WHERE placeholder, matching the twelve bindings
		// in bindToUpdateStatement.
		return "UPDATE `PackageInfoPO` SET `clientVersion`=?,`releaseDate`=?,`releaseNote`=?,`fileName`=?,`fileUrl`=?,`fileMd5`=?,`fileSize`=?,`forceUpdate`=?,`isSkip`=?,`lastCheckTime`=?,`id`=? WHERE `id`=?";
	}
}
