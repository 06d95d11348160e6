package unnamed;

/**
 * String helpers missing from CLDC.
 */
public final class TextUtil {

    /**
     * Returns src with every occurrence of find replaced by repl; src itself is left unchanged.
     */
    public static String replace(String src, String find, String repl) {
        if (src == null || find == null || find.length() == 0) {
            return src;
        }
        StringBuffer sb = new StringBuffer();
        int from = 0;
        int at;
        while ((at = src.indexOf(find, from)) >= 0) {
            sb.append(src.substring(from, at)).append(repl);
            from = at + find.length();
        }
        return sb.append(src.substring(from)).toString();
    }
}
