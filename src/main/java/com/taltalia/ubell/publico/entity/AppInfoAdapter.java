/*
 * Maps AppInfo to the tb_app_info table for DBFlow. It supplies the SQL text, binds model fields
 * into prepared statements and reads them back from cursors. The insert, update and delete queries
 * key on the id column. Each bind method fills the ? slots of its matching query in one column
 * order: id, username, password, accountId. Existence checks count rows that match the id clause
 * built by getPrimaryConditionClause.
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

public final class AppInfoAdapter extends ModelAdapter<AppInfo> {

  public static final Property<Long> ID = new Property<Long>(AppInfo.class, "id");

  public static final Property<String> USERNAME = new Property<String>(AppInfo.class, "username");

  public static final Property<String> PASSWORD = new Property<String>(AppInfo.class, "password");

  public static final Property<String> ACCOUNT_ID = new Property<String>(AppInfo.class, "accountId");

  /**
   * The order matches the column order used by the bind methods and the insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,USERNAME,PASSWORD,ACCOUNT_ID};

  public AppInfoAdapter(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AppInfo> getModelClass() {
    return AppInfo.class;
  }

  public final AppInfo createAppInfo() {
    return new AppInfo();
  }

  @Override
  public final String getTableName() {
    return "`tb_app_info`";
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String columnName) {
    // Quoting first lets both id and `id` resolve to the same property; any other name, including
    // a column of another table, throws below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
      return ID;

      case "`username`":
      return USERNAME;

      case "`password`":
      return PASSWORD;

      case "`accountId`":
      return ACCOUNT_ID;

      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public boolean exists(AppInfo model, DatabaseWrapper wrapper) {
        return rowExists(model, wrapper);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, AppInfo model) {
    toContentValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AppInfo model, int start) {
    // start shifts all four indexes, so with start 0 the id goes to slot 1 and accountId to slot
    // 4.
    bindInsert(statement, model, start);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AppInfo model) {
    bindUpdate(statement, model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, AppInfo model) {
        bindDelete(statement, model);
  }

  private final void toContentValues(ContentValues values, AppInfo model) {
    values.put("`id`", model.getId());
    values.put("`username`", model.getUsername());
    values.put("`password`", model.getPassword());
    values.put("`accountId`", model.getAccountId());
  }

  private final void bindInsert(DatabaseStatement sql, AppInfo model, int start) {
    sql.bindNumberOrNull(1 + start, model.getId());
    sql.bindStringOrNull(2 + start, model.getUsername());
    sql.bindStringOrNull(3 + start, model.getPassword());
    sql.bindStringOrNull(4 + start, model.getAccountId());
  }

  /**
   * Slots 1 to 4 fill the SET list and slot 5 the WHERE clause. Both id slots take the same value,
   * so an update can only rewrite the row whose id the model already has.
   */
  private final void bindUpdate(DatabaseStatement sql, AppInfo model) {
    sql.bindNumberOrNull(1, model.getId());
    sql.bindStringOrNull(2, model.getUsername());
    sql.bindStringOrNull(3, model.getPassword());
    sql.bindStringOrNull(4, model.getAccountId());
    sql.bindNumberOrNull(5, model.getId());
  }

  private final void bindDelete(DatabaseStatement sql, AppInfo model) {
      sql.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AppInfo model) {
    // getLongOrDefault with a null default keeps a missing or null id as null rather than 0.
    model.setId(cursor.getLongOrDefault("id", null));
    model.setUsername(cursor.getStringOrDefault("username"));
    model.setPassword(cursor.getStringOrDefault("password"));
    model.setAccountId(cursor.getStringOrDefault("accountId"));
  }

  /**
   * Uses the same id-only condition as getPrimaryConditionClause, so only the id decides whether
   * the row exists; the other columns are not compared.
   */
  public final boolean rowExists(AppInfo model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(AppInfo.class)
    .where(getPrimaryConditionClause(model))
     .hasData(wrapper );
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AppInfo model) {
    // Only the id takes part in the key, matching the single-column primary key in
    // getCreationQuery.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(ID.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is the only key column; username, password and accountId are plain TEXT columns with no
    // NOT NULL constraint.
    return "CREATE TABLE IF NOT EXISTS `tb_app_info`(`id` INTEGER, `username` TEXT, `password` TEXT, `accountId` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `tb_app_info`(`id`,`username`,`password`,`accountId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The trailing WHERE placeholder is slot 5, which bindUpdate fills.
    return "UPDATE `tb_app_info` SET `id`=?,`username`=?,`password`=?,`accountId`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `tb_app_info` WHERE `id`=?";
  }

  @Override
  public AppInfo newInstance() {
    return createAppInfo();
  }
}
