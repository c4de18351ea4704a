/*
 * Key that tells apart color lists loaded from the same resources under different themes, so each
 * pairing gets its own cache entry.
 */
package res;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Cache key of resources loaded with one theme.
 */
public final class ThemedResourcesKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ThemedResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ThemedResourcesKey)) {
            return false;
        }
        ThemedResourcesKey key = (ThemedResourcesKey) other;
        // Resources must be non-null or equals throws; theme may be null, and two null themes
        // count as equal.
        return resources.equals(key.resources) && Objects.equals(theme, key.theme);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal keys share a bucket; a null theme
        // hashes without error.
        return Objects.hash(resources, theme);
    }
}
