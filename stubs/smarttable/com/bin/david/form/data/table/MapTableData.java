/*
 * Stand-in for SmartTable's MapTableData (com.bin.david.form.data.table), served by no registry we
 * reach. Written from this project's callers: each map of the list is a row, each key a column, in the
 * order the keys first appear.
 */
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MapTableData extends TableData<Object> {

    private MapTableData(String tableName, List<Column> columns) {
        super(tableName, columns);
    }

    @SuppressWarnings("unchecked")
    public static MapTableData create(String tableName, List<Object> mapList) {
        Map<String, Column<Object>> columns = new LinkedHashMap<>();
        for (Object row : mapList) {
            if (row instanceof Map) {
                for (Object key : ((Map<Object, Object>) row).keySet()) {
                    String name = String.valueOf(key);
                    if (!columns.containsKey(name)) {
                        columns.put(name, new Column<Object>(name));
                    }
                }
            }
        }
        for (Object row : mapList) {
            Map<Object, Object> map = row instanceof Map ? (Map<Object, Object>) row : new LinkedHashMap<>();
            for (Column<Object> column : columns.values()) {
                column.getDatas().add(map.get(column.getColumnName()));
            }
        }
        return new MapTableData(tableName, new ArrayList<Column>(columns.values()));
    }
}
