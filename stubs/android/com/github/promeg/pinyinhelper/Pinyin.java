// Stand-in for TinyPinyin (com.github.promeg.pinyinhelper.Pinyin), backed by pinyin4j: upper-case pinyin
// without tone for a Chinese character, the character itself otherwise.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    private static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == '〇';
    }

    public static String toPinyin(char c) {
        if (isChinese(c)) {
            if (c == '〇') {
                return "LING";
            }
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (pinyins != null && pinyins.length > 0) {
                    // A character with several readings gets pinyin4j's first reading here, which
                    // need not be the one TinyPinyin's own table gives.
                    return pinyins[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // WITHOUT_TONE with WITH_V is a valid combination.
            }
        }
        return String.valueOf(c);
    }
}
