/* BaaS SDK のスタンドイン（stubs/ 参照）: beacon_spot テーブルの行。 */
package jp.co.quarenia.android.baasatrakuza.model;

import java.util.List;

public class BeaconSpot extends RKZTableData {
    @SuppressWarnings("unchecked")
    public List<String> getBeaconCode() {
        return (List<String>) getAttributesValue("beacon");
    }
}
