/* BaaS SDK のスタンドイン（stubs/ 参照）: 無線LAN接続情報を持つビーコン。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconInfoWLanConnection extends BeaconInfo {
    private final String ssid;
    private final String url;

    public BeaconInfoWLanConnection(String beaconId, int rssi, String ssid, String url) {
        super(BeaconType.WLANConnection, beaconId, rssi);
        this.ssid = ssid;
        this.url = url;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUrl() {
        return url;
    }
}
