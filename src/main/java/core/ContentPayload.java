package core;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * The content behind a ContentInfoWrapper.
 */
public interface ContentPayload {
    ClipData getClip2();

    int getSource2();

    int getFlags2();

    ContentInfo getContentInfo();
}
