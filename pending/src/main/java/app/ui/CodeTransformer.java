/*
 * Expands a short code into a fixed 11-character form, plus an optional trailing character, by
 * inserting zero runs placed according to one digit.
 */
package app.ui;

public final class CodeTransformer extends AppBaseWidget {

    public static final int[][] codeTable = new int[][]{
            {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};

    /**
     * src must have at least 7 characters, or getChars throws; characters 1 to 6 go into s and
     * character 0 is copied unchanged.
     */
    public static String transformCode(String src) {
        char[] s = new char[6];
        src.getChars(1, 7, s, 0);
        StringBuilder sb = new StringBuilder(12);
        sb.append(src.charAt(0));

        // The last of the six chars picks the layout, e.g. "A123453" ends in '3' and becomes
        // "A1230000045".
        switch (s[5]) {
            case '0':
            case '1':
            case '2':
                sb.append(s, 0, 2);
                sb.append(s[5]);
                sb.append("0000");
                sb.append(s, 2, 3);
                break;
            case '3':
                sb.append(s, 0, 3);
                sb.append("00000");
                sb.append(s, 3, 2);
                break;
            case '4':
                sb.append(s, 0, 4);
                sb.append("00000");
                sb.append(s[4]);
                break;
            default:
                sb.append(s, 0, 5);
                sb.append("0000");
                sb.append(s[5]);
        };

        // An eighth character, if present, is appended as is; anything past it is dropped.
        if (src.length() >= 8) {
            sb.append(src.charAt(7));
        }

        return sb.toString();
    }
}
