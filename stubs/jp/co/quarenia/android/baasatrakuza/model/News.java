/* BaaS SDK のスタンドイン（stubs/ 参照）: news テーブルの行（release_from_date は yyyy-MM-dd HH:mm:ss）。 */
package jp.co.quarenia.android.baasatrakuza.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class News extends RKZTableData {
    public String getNewsId() {
        return getCode();
    }

    public String getTitle() {
        return (String) getAttributesValue("title");
    }

    public String getDescription() {
        return (String) getAttributesValue("description");
    }

    public String getPhoto() {
        return (String) getAttributesValue("photo");
    }

    /** 公開開始日時（不正な値は null） */
    public Calendar getReleaseFromDate() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) getAttributesValue("release_from_date")));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
