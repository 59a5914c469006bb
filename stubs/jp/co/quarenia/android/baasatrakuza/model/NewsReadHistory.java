/* BaaS SDK のスタンドイン（stubs/ 参照）: news_read_history テーブルの行（お知らせの既読履歴）。 */
package jp.co.quarenia.android.baasatrakuza.model;

public class NewsReadHistory extends RKZTableData {
    public String getNewsId() {
        return (String) getAttributesValue("news_id");
    }

    public boolean isReadFlg() {
        return Boolean.TRUE.equals(getAttributesValue("read_flg"));
    }

    public void setReadFlg(boolean readFlg) {
        setAttributesValue("read_flg", readFlg);
    }
}
