/*
 * Orders contacts for display. Names that start with a letter come first, and Chinese characters
 * count as letters here. Those names are sorted by a Chinese-locale collator, and all other names
 * follow, sorted among themselves by the same collator.
 */
package com.lanremex.mtwear.function.contact;

import com.lanremex.mtwear.function.contact.bean.ContactBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 联系人按姓名拼音 / 字母排序（中文按拼音），不以字母或汉字开头的姓名排在最后
 */
public class PinyinComparator implements Comparator<ContactBean> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(ContactBean o1, ContactBean o2) {
        String name1 = o1.getName() == null ? "" : o1.getName();
        String name2 = o2.getName() == null ? "" : o2.getName();
        boolean other1 = isOther(name1);
        boolean other2 = isOther(name2);
        // In a mixed pair the other-name goes after, so "#1" sorts below "Anna".
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        return collator.compare(name1, name2);
    }

    /**
     * Empty names count as other, including null names that compare maps to "".
     */
    private static boolean isOther(String name) {
        return name.isEmpty() || !Character.isLetter(name.charAt(0));
    }
}
