/* BaaS SDK のスタンドイン（stubs/ 参照）: 検索条件（condition: between_include など）。 */
package jp.co.quarenia.android.baasatrakuza.model;

import java.util.List;

public class RKZSearchCondition {
    public final String condition;
    public final String column;
    public final List<String> values;

    public RKZSearchCondition(String condition, String column, List<String> values) {
        this.condition = condition;
        this.column = column;
        this.values = values;
    }
}
