package compat;

import android.view.ContentInfo;
import android.view.View;

import app.adapter.TaggedHolder;
import core.ContentInfoWrapper;

/**
 * Offers content to a view's receive-content handling.
 */
public final class ViewContentDispatcher {
    /**
     * Returns the part of the content the view did not take, or null when it took all of it.
     * Content without a platform ContentInfo is returned untaken.
     */
    public static ContentInfoWrapper dispatch(View view, ContentInfoWrapper content) {
        ContentInfo info = content.payload.getContentInfo();
        if (info == null) {
            return content;
        }
        ContentInfo rest = view.performReceiveContent(info);
        return rest == null ? null : new ContentInfoWrapper(new TaggedHolder(rest));
    }
}
