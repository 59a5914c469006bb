/* BaaS SDK のスタンドイン（stubs/ 参照）: メッセージを持つビーコン。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class BeaconInfoMessage extends BeaconInfo {
    private final String title;
    private final String body;

    public BeaconInfoMessage(String beaconId, int rssi, String title, String body) {
        super(BeaconType.Message, beaconId, rssi);
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
