/*
 * Maps Device objects to rows of tb_device for DBFlow, which calls these methods. The six
 * properties name the columns for queries, such as DeviceCache's lookup by CID. The insert, update
 * and delete SQL strings each pair with a binder that fills their placeholders in matching order,
 * and loadFromCursor reads a row back. cid is the primary key, so update, delete and the exists
 * check find rows by cid alone. AppDatabase registers an instance of this adapter.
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
 * DBFlow adapter that maps the stored columns of Device to the table tb_device, keyed by cid.
 */
public final class DeviceAdapter extends ModelAdapter<Device> {

  public static final Property<String> CID = new Property<String>(Device.class, "cid");

  public static final Property<String> DEVICE_NAME = new Property<String>(Device.class, "deviceName");

  public static final Property<String> USERNAME = new Property<String>(Device.class, "username");

  public static final Property<String> AUTH_CODE = new Property<String>(Device.class, "authCode");

  public static final Property<Integer> SHARE_STATE = new Property<Integer>(Device.class, "shareState");

  public static final Property<Long> ALARM_STATE = new Property<Long>(Device.class, "alarmState");

  /**
   * The order matches the column order of the insert statement and the bind indexes.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{CID,DEVICE_NAME,USERNAME,AUTH_CODE,SHARE_STATE,ALARM_STATE};

  public DeviceAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Device> getModelClass() {
    return Device.class;
  }

  @Override
  public final String getTableName() {
    return "`tb_device`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Column names may arrive quoted or not; quoting them first lets both cid and `cid` match, and
    // a name not in the table throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`cid`":
      return CID;

      case "`deviceName`":
      return DEVICE_NAME;

      case "`username`":
      return USERNAME;

      case "`authCode`":
      return AUTH_CODE;

      case "`shareState`":
      return SHARE_STATE;

      case "`alarmState`":
      return ALARM_STATE;

      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public boolean exists(Device model, DatabaseWrapper wrapper) {
    // Counts rows with the model's cid, so the answer depends only on the key and not on the other
    // fields.
    return SQLite.selectCountOf()
    .from(Device.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Device model) {
    // Keys carry backticks to match the quoted column names in the SQL strings below.
    values.put("`cid`", model.getCid());
    values.put("`deviceName`", model.getDeviceName());
    values.put("`username`", model.getUsername());
    values.put("`authCode`", model.getAuthCode());
    values.put("`shareState`", model.getShareState());
    values.put("`alarmState`", model.getAlarmState());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Device model, int start) {
    // start shifts every index, so the same binder can fill columns that come after other
    // placeholders; with start 0, index 1 is cid and index 6 is alarmState.
    statement.bindStringOrNull(1 + start, model.getCid());
    statement.bindStringOrNull(2 + start, model.getDeviceName());
    statement.bindStringOrNull(3 + start, model.getUsername());
    statement.bindStringOrNull(4 + start, model.getAuthCode());
    statement.bindNumberOrNull(5 + start, model.getShareState());
    statement.bindNumberOrNull(6 + start, model.getAlarmState());
  }

  /**
   * Indexes 1 to 6 fill the SET list and index 7 fills WHERE `cid`=?.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Device model) {
    // Since cid is also in the SET list, an update writes the model's cid back into the key, and
    // the WHERE binding at index 7 uses that same cid, so the row keeps its key.
    bindToInsertStatement(statement, model, 0);
    statement.bindStringOrNull(7, model.getCid());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Device model) {
    statement.bindStringOrNull(1, model.getCid());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Device model) {
    // Reads columns by name, so the column order of the query does not matter; missing or NULL
    // values fall back to the cursor's defaults, and alarmState falls back to 0.
    model.setCid(cursor.getStringOrDefault("cid"));
    model.setDeviceName(cursor.getStringOrDefault("deviceName"));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setAuthCode(cursor.getStringOrDefault("authCode"));
    model.setShareState(cursor.getIntOrDefault("shareState"));
    model.setAlarmState(cursor.getLongOrDefault("alarmState", 0L));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Device model) {
    return OperatorGroup.clause().and(CID.eq(model.getCid()));
  }

  @Override
  public final String getCreationQuery() {
    // cid is the primary key, so a second insert with the same cid fails; IF NOT EXISTS lets the
    // statement run against an existing table.
    return "CREATE TABLE IF NOT EXISTS `tb_device`(`cid` TEXT, `deviceName` TEXT, `username` TEXT, `authCode` TEXT, `shareState` INTEGER, `alarmState` INTEGER, PRIMARY KEY(`cid`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders, filled by bindToInsertStatement with start 0 in the order of
    // ALL_COLUMN_PROPERTIES.
    return "INSERT INTO `tb_device`(`cid`,`deviceName`,`username`,`authCode`,`shareState`,`alarmState`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `tb_device` SET `cid`=?,`deviceName`=?,`username`=?,`authCode`=?,`shareState`=?,`alarmState`=? WHERE `cid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_device` WHERE `cid`=?";
  }

  @Override
  public Device newInstance() {
    // Gives DBFlow the empty object that loadFromCursor then fills.
    return new Device();
  }
}
