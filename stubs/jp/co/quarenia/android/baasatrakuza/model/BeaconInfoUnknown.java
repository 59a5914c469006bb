/* BaaS SDK のスタンドイン（stubs/ 参照）: 種別不明のビーコン。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconInfoUnknown extends BeaconInfo {
    public BeaconInfoUnknown(String beaconId, int rssi) {
        super(BeaconType.Unknown, beaconId, rssi);
    }
}
