/*
 * Parses a color state list from an XML resource, resolving any theme attributes in it against the
 * given theme.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads a color list from its XML resource.
 */
public final class ColorStateListInflater {
    public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Hands the work to the platform's parser, which reads the tree from the parser's current
        // position.
        return ColorStateList.createFromXml(resources, parser, theme);
    }
}
