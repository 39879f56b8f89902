/*
 * Converts between strings, bytes and chars by fixed rules that use no charset. Each char maps to
 * one byte and back through its low 8 bits, case changes touch only ASCII letters, and a two-pass
 * UTF-8 decoder counts its output size before it fills the array. All methods are static, and
 * toLatin1String builds on toChars. The only shared state is the line separator, which is resolved
 * once when the class loads.
 */
package app.encoding;

import java.security.AccessController;

public final
class ByteStrings {

    /**
     * Filled once by the static initializer below and not changed by any method shown here.
     */
    private static String lineSeparator = null;

    static {
        // Tries the privileged action first. If that throws, String.format("%n") supplies the
        // platform separator, and if that also throws, a bare "\n" is used.
        try {
            lineSeparator = AccessController.doPrivileged(
                    new LineSeparatorAction()
            );
        } catch (Exception e) {
            try {
                lineSeparator = String.format("%n");
            } catch (Exception ex) {
                lineSeparator = "\n";
            }
        }
    }

    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static byte[] toBytes(
            String input
    ) {

        // One byte per char, and the cast keeps only the low 8 bits. So 'é' (0xE9) becomes 0xE9,
        // but '€' (0x20AC) becomes 0xAC. Empty input gives an empty array, and null input throws.
        byte[] ret = new byte[input.length()];

        for (int i = 0; i != ret.length; i++) {
            ret[i] = (byte) input.charAt(i);
        }

        return ret;
    }

    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static char[] toChars(
            byte[] bytes
    ) {
        char[] chars = new char[bytes.length];

        for (int i = 0; i != chars.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, so byte -1 becomes char 0xFF rather
            // than 0xFFFF. This makes toChars undo toBytes for every char up to 0xFF.
            chars[i] = (char) (bytes[i] & 0xFF);
        }

        return chars;
    }

    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static String toLowerAscii(
            String input
    ){

        char[] chars = input.toCharArray();
        // Records whether any letter changed, so that unchanged input is returned as the same
        // String object instead of a copy.
        boolean changed = false;

        for ( int i = 0; i != chars.length; i++){
            char ch = chars[i];
            // Only A–Z move up by 32, so "ÄBC" becomes "Äbc". Non-ASCII letters are left as they
            // are.
            if( 'A' <= ch && 'Z' >= ch){
                int diff = 'a' - 'A';
                ch += diff;
                chars[i] = ch;
                changed = true;
            }
        }

        if( changed ){
            return new String(chars);
        }
        return input;
    }


    public static String toLatin1String(
            byte[] bytes
    ){
        // Each byte becomes the char with the same value from 0 to 255, which is what ISO-8859-1
        // decoding gives.
        return new String(toChars(bytes));
    }

    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static String toUpperAscii(
            String input
    ){

        char[] chars = input.toCharArray();
        boolean changed = false;

        for ( int i = 0; i != chars.length; i++){
            char ch = chars[i];
            // The mirror of toLowerAscii: only a–z move down by 32, so "abc1" becomes "ABC1".
            if( 'a' <= ch && 'z' >= ch){
                int diff = 'A' - 'a';
                ch += diff;
                chars[i] = ch;
                changed = true;
            }
        }

        if( changed ){
            return new String(chars);
        }
        return input;
    }

    @SuppressWarnings("ForLoopReplaceableByForEach")
    public static String decodeUtf8(
            byte[] bytes
    ){
        // first pass: count the UTF-16 chars needed
        int len = 0;

        for ( int i = 0; i < bytes.length; ){
            len++;
            // A lead byte with the top four bits set encodes a code point above 0xFFFF, which
            // needs a surrogate pair, so it counts two chars and skips four bytes. Three-byte and
            // two-byte leads count one char each. The masks overlap, so 0xF0 must be tested before
            // 0xE0, and 0xE0 before 0xC0.
            if( ( (bytes[i]) & 0xf0 ) == 0xf0 ){
                len++;
                i += 4;
            } else if ( (bytes[i] & 0xE0 ) == 0xE0){
                i += 3;
            } else if( (bytes[i] & 0xC0) == 0xC0 ) {
                i += 2;
            } else {
                i++;
            }
        }

        // len is reset so that it serves as the write index of the second pass.
        char[] chars = new char[len];
        len = 0;

        // The continuation bytes are read without a bounds check. A lead byte near the end without
        // its full sequence makes the index run past the array and throw.
        for( int i = 0; i < bytes.length; ){
            char ch = 0;
            if( ((bytes[i]) & 0xf0) == 0xf0 ){
                // four-byte sequence becomes a surrogate pair
                int codePoint = ((bytes[i] & 0x03) << 18)
                        | ((bytes[i + 1] & 0x3F) << 12)
                        | ((bytes[i + 2] & 0x3F) << 6)
                        |  (bytes[i + 3] & 0x3F);

                // Example: U+1F600 minus 0x10000 is 0xF600. The high surrogate is 0xD800 | (0xF600
                // >> 10) = 0xD83D, and the low one is 0xDC00 | (0xF600 & 0x3FF) = 0xDE00.
                codePoint -= 0x10000;
                ch = (char) (0xDC00 | (codePoint & 0x03FF));
                // The high surrogate is stored here and len is advanced. The low surrogate, held
                // in ch, is stored by the common write at the end of the loop.
                chars[len] = (char) (0xD800 | (codePoint >> 10));
                i += 4;
                len++;

            } else if( (bytes[i] & 0xE0) == 0xE0 ){

                // Example: bytes E2 82 AC give (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
                ch = (char) (((bytes[i] & 0x0F) << 12)
                        | ((bytes[i + 1] & 0x3F) << 6)
                        |  (bytes[i + 2] & 0x3F));
                i += 3;
            } else if( (bytes[i] & 0xD0) == 0xD0 ){

                int e = (((bytes[i] & 0x1F) << 6) | (bytes[i + 1] & 0x3F));
                ch = (char) e;
                i += 2;
            } else if( (bytes[i] & 0xC0) == 0xC0 ){
                // Example: bytes C3 A9 give (0x03 << 6) | 0x29 = 0xE9.
                ch = (char) (((bytes[i] & 0x1F) << 6) | (bytes[i + 1] & 0x3F));
                i += 2;
            } else {
                // Bytes that match no lead pattern are copied as their unsigned value. That covers
                // ASCII and stray bytes from 0x80 to 0xBF.
                ch = (char) (bytes[i] & 0xFF);
                i += 1;
            }
            chars[len++] = ch;
        }

        return new String(chars);
    }
}
