package logging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import appcontext.AppContextHolder;

// ContentProvider 기반 로그 기록.
// KGServiceManager 관련 오류 로그를 ContentProvider로 전달하기 위해 사용한다.
public abstract class ContentLogWriter {
    public static final Uri CONTENT_URI = Uri.parse("content://com.samsung.android.prilelio.statusprovider/CONTENT_LOG");

    // ContentProvider를 통해 로그 문자열을 기록한다. 실패 시 에러만 로깅한다.
    public static void write(String str) {
        try {
            ContentResolver contentResolver = AppContextHolder.getInstance().getContext().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put("data", str);
            contentResolver.insert(CONTENT_URI, contentValues);
        } catch (Exception e9) {
            Logger2.error("DumpLog", "@write " + e9.getMessage());
        }
    }
}
