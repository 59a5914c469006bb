/* BaaS SDK のスタンドイン（stubs/ 参照）: beacon テーブルの行。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class Beacon extends RKZTableData {
    public String getBeaconTypeCd() {
        return (String) getAttributesValue("beacon_type_cd");
    }
}
