/* BaaS SDK のスタンドイン（stubs/ 参照）: spot テーブルの行。 */
package jp.co.quarenia.android.baasatrakuza.model;

import java.util.List;

public class Spot extends RKZTableData {
    @SuppressWarnings("unchecked")
    public List<String> getBeacon() {
        return (List<String>) getAttributesValue("beacon");
    }

    public Integer getBeaconRangeForAndroid() {
        Object range = getAttributesValue("beacon_range_for_android");
        return range == null ? null : ((Number) range).intValue();
    }
}
