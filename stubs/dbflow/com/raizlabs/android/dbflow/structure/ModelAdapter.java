// Stand-in for DBFlow 4.x ModelAdapter, served by no registry we reach.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;
import java.util.List;

/**
 * Maps one model class to its table; the committed *_Table classes extend it. The abstract
 * methods are those every generated adapter writes. The others have defaults worked out from the
 * column list and the primary key clause, for the adapters that leave them out: all columns are
 * bound in getAllColumnProperties order, an auto-increment column leading it.
 *
 * Reads and writes go to the database that FlowManager holds for the model class at the time of
 * the call, so an adapter kept across FlowManager.init calls still reaches the current database.
 */
public abstract class ModelAdapter<T> {

    private ModelSaver<T> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
    }

    public abstract Class<T> getModelClass();

    /**
     * The table name in backticks.
     */
    public abstract String getTableName();

    public abstract String getCreationQuery();

    /**
     * INSERT of every column, the auto-increment one included.
     */
    public abstract String getCompiledStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract IProperty[] getAllColumnProperties();

    public abstract Property getProperty(String columnName);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract T newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    /**
     * Binds the columns of getInsertStatementQuery, the first at start + 1.
     */
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public void bindToContentValues(ContentValues values, T model) {
        bindToInsertValues(values, model);
    }

    /**
     * Binds every column of getCompiledStatementQuery.
     */
    public void bindToStatement(DatabaseStatement statement, T model) {
        if (getAutoIncrementingColumnName() == null) {
            bindToInsertStatement(statement, model, 0);
        } else {
            statement.bindValue(1, getAutoIncrementingId(model));
            bindToInsertStatement(statement, model, 1);
        }
    }

    /**
     * Binds the primary key values, in the order of getPrimaryConditionClause.
     */
    public void bindToDeleteStatement(DatabaseStatement statement, T model) {
        List<SQLOperator> keys = getPrimaryConditionClause(model).getConditions();
        for (int i = 0; i < keys.size(); i++) {
            statement.bindValue(i + 1, ((Operator<?>) keys.get(i)).value());
        }
    }

    /**
     * INSERT of the columns other than the auto-increment one.
     */
    public String getInsertStatementQuery() {
        String autoIncrement = getAutoIncrementingColumnName();
        if (autoIncrement == null) {
            return getCompiledStatementQuery();
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (IProperty property : getAllColumnProperties()) {
            if (property.getNameAlias().nameRaw().equals(QueryBuilder.stripQuotes(autoIncrement))) {
                continue;
            }
            if (columns.length() > 0) {
                columns.append(',');
                values.append(',');
            }
            columns.append(property.getNameAlias().name());
            values.append('?');
        }
        return "INSERT INTO " + getTableName() + "(" + columns + ") VALUES (" + values + ")";
    }

    /**
     * UPDATE of every column, WHERE the primary key columns match.
     */
    public String getUpdateStatementQuery() {
        StringBuilder sb = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
        IProperty[] properties = getAllColumnProperties();
        for (int i = 0; i < properties.length; i++) {
            sb.append(i > 0 ? "," : "").append(properties[i].getNameAlias().name()).append("=?");
        }
        List<SQLOperator> keys = getPrimaryConditionClause(newInstance()).getConditions();
        for (int i = 0; i < keys.size(); i++) {
            sb.append(i > 0 ? " AND " : " WHERE ")
                    .append(((Operator<?>) keys.get(i)).columnName().name()).append("=?");
        }
        return sb.toString();
    }

    /**
     * The column SQLite numbers itself (INTEGER PRIMARY KEY AUTOINCREMENT); null when none.
     */
    public String getAutoIncrementingColumnName() {
        return null;
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    /**
     * Stores the id SQLite gave the row into the model.
     */
    public void updateAutoIncrement(T model, Number id) {
    }

    public ModelSaver<T> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    private synchronized ModelSaver<T> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    private DatabaseWrapper getWritableDatabase() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    /**
     * Updates the model's row when it exists, inserts it otherwise; whether a row was written.
     */
    public boolean save(T model) {
        return save(model, getWritableDatabase());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return getModelSaver().save(model, wrapper);
    }

    /**
     * The new row's id (-1 when none); a unique key already taken throws.
     */
    public long insert(T model) {
        return getModelSaver().insert(model, getWritableDatabase());
    }

    /**
     * Whether a row had the model's primary key.
     */
    public boolean update(T model) {
        return getModelSaver().update(model, getWritableDatabase());
    }

    /**
     * Whether a row had the model's primary key; an auto-increment id is set back to 0.
     */
    public boolean delete(T model) {
        return getModelSaver().delete(model, getWritableDatabase());
    }

    /**
     * Saves each model in turn (no transaction around them: those before a failure stay saved).
     */
    public void saveAll(Collection<T> models) {
        DatabaseWrapper wrapper = getWritableDatabase();
        for (T model : models) {
            getModelSaver().save(model, wrapper);
        }
    }

    public void updateAll(Collection<T> models) {
        DatabaseWrapper wrapper = getWritableDatabase();
        for (T model : models) {
            getModelSaver().update(model, wrapper);
        }
    }

    public void deleteAll(Collection<T> models) {
        DatabaseWrapper wrapper = getWritableDatabase();
        for (T model : models) {
            getModelSaver().delete(model, wrapper);
        }
    }
}
