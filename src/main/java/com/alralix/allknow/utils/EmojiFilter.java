package com.alralix.allknow.utils;

/**
 * 检查输入里是否有表情字符
 */
public class EmojiFilter {

    /**
     * 输入里没有表情时返回 true，含有表情（辅助平面字符、杂项符号与装饰符号、表情变体选择符、零宽连接符）
     * 时返回 false：调用处以 !hasNoEmoji(input) 拦下表情输入
     */
    public static boolean hasNoEmoji(String source) {
        if (source == null) {
            return true;
        }
        int i = 0;
        while (i < source.length()) {
            int codePoint = source.codePointAt(i);
            if (isEmojiCharacter(codePoint)) {
                return false;
            }
            i += Character.charCount(codePoint);
        }
        return true;
    }

    private static boolean isEmojiCharacter(int codePoint) {
        return codePoint >= 0x10000
                || (codePoint >= 0xD800 && codePoint <= 0xDFFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F
                || codePoint == 0x200D;
    }
}
