// Replacement written for this project: the outside library nuts can't be had.
package nuts.lang;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
  /**
   * The groups captured by the first match of regex in text; empty when it does not match.
   */
  public static List<String> selectRegex(String regex, String text) {
    List<String> groups = new ArrayList<String>();
    Matcher matcher = Pattern.compile(regex).matcher(text);
    if (matcher.find())
      for (int g = 1; g <= matcher.groupCount(); g++) groups.add(matcher.group(g));
    return groups;
  }
}
