/*
 * Static helpers that apply a LocaleList to a TextView and build one from comma-separated language
 * tags.
 */
package app.compat;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class TextLocaleCompat {
   public static void setTextLocales(TextView view, LocaleList locales) {
      view.setTextLocales(locales);
   }

   public static LocaleList forLanguageTags(String tags) {
      return LocaleList.forLanguageTags(tags);
   }
}
