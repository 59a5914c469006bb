/* BaaS SDK のスタンドイン（stubs/ 参照）: 処理結果のステータス。 */
package jp.co.quarenia.android.baasatrakuza.core;

public class RKZResponseStatus {
    private final boolean success;
    private final String statusCode;
    private final String message;

    public RKZResponseStatus(boolean success, String statusCode, String message) {
        this.success = success;
        this.statusCode = statusCode;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
