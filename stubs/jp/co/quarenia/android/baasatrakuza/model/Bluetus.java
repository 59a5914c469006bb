/* BaaS SDK のスタンドイン（stubs/ 参照）: 受信した BLUETUS の ID と電波強度。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class Bluetus {
    private final String id;
    private final int rssi;

    public Bluetus(String id, int rssi) {
        this.id = id;
        this.rssi = rssi;
    }

    public String getId() {
        return id;
    }

    public int getRssi() {
        return rssi;
    }
}
