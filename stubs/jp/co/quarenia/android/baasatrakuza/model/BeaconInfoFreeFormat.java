/* BaaS SDK のスタンドイン（stubs/ 参照）: フリーフォーマット情報を持つビーコン。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconInfoFreeFormat extends BeaconInfo {
    private final String freeFormat;

    public BeaconInfoFreeFormat(String beaconId, int rssi, String freeFormat) {
        super(BeaconType.FreeFormat, beaconId, rssi);
        this.freeFormat = freeFormat;
    }

    public String getFreeFormat() {
        return freeFormat;
    }
}
