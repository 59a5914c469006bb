/* BaaS SDK のスタンドイン（stubs/ 参照）: beacon_detect_contact テーブルの行。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconDetectContact extends RKZTableData {
    public String getBeaconId() {
        return (String) getAttributesValue("beacon_id");
    }

    public Integer getRssi() {
        Object rssi = getAttributesValue("rssi");
        return rssi == null ? null : ((Number) rssi).intValue();
    }
}
