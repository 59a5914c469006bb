/* BaaS SDK のスタンドイン（stubs/ 参照）: テーブルの1行。code, name, sort_no も列の一つとして持つ。 */
package jp.co.quarenia.android.baasatrakuza.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class RKZTableData {
    private String tableName;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getCode() {
        return (String) values.get("code");
    }

    public void setCode(String code) {
        values.put("code", code);
    }

    public String getName() {
        return (String) values.get("name");
    }

    public void setName(String name) {
        values.put("name", name);
    }

    public Integer getSortNo() {
        Object sortNo = values.get("sort_no");
        return sortNo == null ? null : ((Number) sortNo).intValue();
    }

    public void setAttributesValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getAttributesValue(String key) {
        return values.get(key);
    }

    /** 全列（code, name, sort_no を含む） */
    public Map<String, Object> getAttributes() {
        return values;
    }
}
