/* BaaS SDK のスタンドイン（stubs/ 参照）: 並び順（type: 0001 昇順、0002 降順）。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class RKZSortCondition {
    public final String type;
    public final String column;

    public RKZSortCondition(String type, String column) {
        this.type = type;
        this.column = column;
    }
}
