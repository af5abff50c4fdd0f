/*
 * Compiles the second argument, ignoring case, as the pattern and searches for it anywhere in the
 * first, so a partial match returns true.
 */
package com.android.jryghq.framework.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YGFRegularUtils {

    public static boolean isComplete(String regex, String requestUrl) {
        Pattern pattern = Pattern.compile(requestUrl, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(regex);
        return m.find();
    }
}
