package com.gartafen.webtekno.Tool;

/**
 * The article font size choice, kept as an int in SharedTool under settings_font_size, where
 * NewsDetailTextView reads it: 0 keeps the layout's 14sp, 1 gives 16sp and 2 gives 18sp.
 */
public class FontSizeTool {

    public static final CharSequence[] FONT_SIZE = {"Küçük", "Normal", "Büyük"};

    public static int getFontSize() {
        return SharedTool.start().getInt(SharedTool.SETTINGS_FONT_SIZE);
    }

    public static void setFontSize(int fontSize) {
        SharedTool.start().setData(SharedTool.SETTINGS_FONT_SIZE, fontSize);
    }

    public static String getFontSizeName() {
        return FONT_SIZE[getFontSize()].toString();
    }
}
