package compat;

import android.net.Uri;
import android.os.Bundle;

import core.ContentInfoWrapper;

/**
 * Builds the content handed to a view: the platform-backed builder or the legacy one.
 */
public interface ContentInfoBuilder {
    void setUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);

    ContentInfoWrapper build2();
}
