package app.ui;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Used with Linkify.
 */
public final class UrlMatchFilter implements Linkify.TransformFilter {
   // the matched text itself is used as the link target
   @Override
   public final String transformUrl(Matcher match, String url) {
      return match.group();
   }
}
