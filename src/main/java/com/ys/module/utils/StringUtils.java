/*
 * Text checks. The pattern, used with matches(), accepts only text with no surrogate (Cs) or
 * other-symbol (So) characters. isEmpty treats null and whitespace-only text as empty.
 */
package com.ys.module.utils;

import java.util.regex.Pattern;

public class StringUtils {
    /**
     * 允许输入的文字：不含表情等符号（emoji 为代理对或 So 类符号）
     */
    public static final Pattern textPattern = Pattern.compile("[^\\p{Cs}\\p{So}]*");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }
}
