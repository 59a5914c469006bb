/* BaaS SDK のスタンドイン（stubs/ 参照）: URL を持つビーコン。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconInfoUrl extends BeaconInfo {
    private final String url;

    public BeaconInfoUrl(String beaconId, int rssi, String url) {
        super(BeaconType.URL, beaconId, rssi);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
