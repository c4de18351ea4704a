/*
 * Builder and payload in one object: the setters write its fields, and build2 wraps the builder
 * itself rather than a copy. Setter calls made after building therefore change the built content
 * too.
 */
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import core.ContentInfoWrapper;
import core.ContentPayload;

/**
 * Content builder for platforms without ContentInfo; the built content is this builder's values.
 */
public final class LegacyContentInfoBuilder implements ContentInfoBuilder, ContentPayload {
    /**
     * clip and source have no setter here; they are assigned directly through the public fields.
     */
    public ClipData clip;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setUri(Uri uri) {
        this.linkUri = uri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public ContentInfoWrapper build2() {
        return new ContentInfoWrapper(this);
    }

    @Override
    public ClipData getClip2() {
        return clip;
    }

    @Override
    public int getSource2() {
        return source;
    }

    @Override
    public int getFlags2() {
        return flags;
    }

    @Override
    public ContentInfo getContentInfo() {
        // With no platform ContentInfo, ViewContentDispatcher.dispatch returns such content
        // untaken.
        return null;
    }
}
