/*
 * Parses a JSON array into a list of rows with Gson; under LONG_OR_DOUBLE, integral numbers become
 * Long and others Double, and each object becomes an insertion-ordered map.
 */
package com.braberio.comdelivery.util;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 把 JSON 数组解析为表格数据: 每个对象是一行, 按字段出现的顺序成为列; 整数保持为整数 (3, 不是 3.0)
 */
public class TableDataParser {

    public static List<Object> parseTable(String json) {
        return new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(json, new TypeToken<List<Object>>() {
        }.getType());
    }
}
