/*
 * Maps DeviceTask to tb_device_task for DBFlow. The table has only the two key columns, type and
 * uid, so a row records that a task of a given type exists for a device. The pair is the primary
 * key: exists, update, delete and the primary clause all match on both columns.
 * DbHelper.getTaskList selects by TYPE, and AppDatabase registers this adapter.
 */
package com.taltalia.ubell.publico.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow adapter that maps DeviceTask to the table tb_device_task, keyed by type and uid.
 */
public final class DeviceTaskAdapter extends ModelAdapter<DeviceTask> {

  public static final Property<Integer> TYPE = new Property<Integer>(DeviceTask.class, "type");

  public static final Property<String> UID = new Property<String>(DeviceTask.class, "uid");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{TYPE,UID};

  public DeviceTaskAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DeviceTask> getModelClass() {
    return DeviceTask.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_device_task`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both type and `type` match; any other name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`type`":
      return TYPE;

      case "`uid`":
      return UID;

      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public boolean exists(DeviceTask model, DatabaseWrapper wrapper) {
    // True when a row with this type and uid is stored; since these are all the columns, it means
    // the same task is already recorded.
    return SQLite.selectCountOf()
    .from(DeviceTask.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DeviceTask model) {
    values.put("`type`", model.getType());
    values.put("`uid`", model.getUid());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DeviceTask model, int start) {
    // type is bound as a number and uid as text; start shifts both indexes, which lets the update
    // and delete reuse this binder.
    statement.bindNumberOrNull(1 + start, model.getType());
    statement.bindStringOrNull(2 + start, model.getUid());
  }

  /**
   * Indexes 1 and 2 fill the SET list, 3 and 4 the WHERE clause. Both take the same two columns,
   * so the binder of the insert serves all three statements.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DeviceTask model) {
    bindToInsertStatement(statement, model, 0);
    // An update therefore finds the row by the model's own values and writes the same values back,
    // leaving the row as it was.
    bindToInsertStatement(statement, model, 2);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, DeviceTask model) {
    // The delete has placeholders only for the key, which is the same two columns, so start 0
    // fills WHERE `type`=? AND `uid`=?.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DeviceTask model) {
    model.setType(cursor.getIntOrDefault("type"));
    model.setUid(cursor.getStringOrDefault("uid"));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DeviceTask model) {
    return OperatorGroup.clause().and(TYPE.eq(model.getType())).and(UID.eq(model.getUid()));
  }

  @Override
  public final String getCreationQuery() {
    // The composite key allows several task types per uid and several uids per type, but a second
    // insert of the same pair fails.
    return "CREATE TABLE IF NOT EXISTS `tb_device_task`(`type` INTEGER, `uid` TEXT, PRIMARY KEY(`type`, `uid`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_device_task`(`type`,`uid`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_device_task` SET `type`=?,`uid`=? WHERE `type`=? AND `uid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_device_task` WHERE `type`=? AND `uid`=?";
  }

  @Override
  public DeviceTask newInstance() {
    return new DeviceTask();
  }
}
