// Stand-in for DBFlow 4.x SQLiteType, served by no registry we reach.
package com.raizlabs.android.dbflow.sql;

/**
 * SQLite column types; the name is written as is into ALTER TABLE ... ADD COLUMN.
 */
public enum SQLiteType {
    INTEGER,
    REAL,
    TEXT,
    BLOB
}
