/* BaaS SDK のスタンドイン（stubs/ 参照）: 受信したビーコン。種別ごとのサブクラスで受け取る。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconInfo {
    /** ビーコン種別 */
    public enum BeaconType { WLANConnection, URL, Message, ID, FreeFormat, Unknown }

    private final BeaconType type;
    private final String beaconId;
    private final int rssi;

    protected BeaconInfo(BeaconType type, String beaconId, int rssi) {
        this.type = type;
        this.beaconId = beaconId;
        this.rssi = rssi;
    }

    public BeaconType getType() {
        return type;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public int getRssi() {
        return rssi;
    }
}
