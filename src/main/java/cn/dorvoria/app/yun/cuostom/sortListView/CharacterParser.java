/*
 * Turns Chinese text into initials by encoding each character as GB2312 and looking its two-byte
 * code up in CODES. Consecutive CODES entries bound the range that maps to one letter of LETTERS.
 * One shared instance is used, and it holds no mutable state.
 */
package cn.dorvoria.app.yun.cuostom.sortListView;

import java.nio.charset.Charset;

/**
 * Gives the pinyin initial of each character of the GB2312 first level (ordered by pinyin);
 * other characters are kept as they are.
 */
public class CharacterParser {
    private static final int[] CODES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** Initials of the characters of chinese, e.g. "心内科" gives "xnk". */
    public String getSelling(String chinese) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chinese.length(); i++) {
            char c = chinese.charAt(i);
            byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            // Characters that do not encode to two bytes, such as ASCII, are appended unchanged.
            if (b.length == 2) {
                // Each byte minus 0xa0 gives a row and a column, combined as row*100+column. For
                // example, bytes 0xB0 0xA1 give 16*100+1 = 1601.
                int code = ((b[0] & 0xff) - 0xa0) * 100 + (b[1] & 0xff) - 0xa0;
                for (int j = 0; j < LETTERS.length(); j++) {
                    // Ranges are half-open, so a code equal to CODES[j+1] belongs to the next
                    // letter. Codes outside every range leave the character unchanged.
                    if (code >= CODES[j] && code < CODES[j + 1]) {
                        c = LETTERS.charAt(j);
                    }
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
