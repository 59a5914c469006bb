/* BaaS SDK のスタンドイン（stubs/ 参照）: 3階層の ID を持つビーコン。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconInfoId extends BeaconInfo {
    private final String identifier1;
    private final String identifier2;
    private final String identifier3;

    public BeaconInfoId(String beaconId, int rssi, String identifier1, String identifier2, String identifier3) {
        super(BeaconType.ID, beaconId, rssi);
        this.identifier1 = identifier1;
        this.identifier2 = identifier2;
        this.identifier3 = identifier3;
    }

    public String getIdentifier1() {
        return identifier1;
    }

    public String getIdentifier2() {
        return identifier2;
    }

    public String getIdentifier3() {
        return identifier3;
    }
}
