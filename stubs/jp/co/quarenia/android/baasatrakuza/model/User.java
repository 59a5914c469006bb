/* BaaS SDK のスタンドイン（stubs/ 参照）: user テーブルの行（ユーザー）。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class User extends RKZTableData {
    public String getUserAccessToken() {
        return (String) getAttributesValue("user_access_token");
    }

    public void setUserAccessToken(String userAccessToken) {
        setAttributesValue("user_access_token", userAccessToken);
    }
}
