/*
 * Holds stateless string and file helpers for the IDA commands. They split file names into name
 * and extension, with a trailing ".gz" treated as part of a two-part extension. They also split
 * delimited strings with quote and parenthesis awareness, search JSON arrays, strip directory
 * paths, join values and compute file MD5 checksums. Each method works independently and keeps no
 * shared state.
 */
package com.ibm.clpplus.ida;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;

public class IdaUtils {
    private static char SEP_EXTENSION = '.';

    public static String getFileType(String fileName) {

        // Returns the text after the last dot, so "a.tar.gz" gives "gz" and "name." gives "". A
        // name with no dot gives null.
        int idx = fileName.lastIndexOf(SEP_EXTENSION);
        if (-1 == idx) {
            return null;
        }
        return fileName.substring(fileName.lastIndexOf(SEP_EXTENSION) +
            1);
    }

    /**
     * Finds where the extension starts, pulling in the part before a final ".gz". For
     * "data.csv.gz" it returns the index of the dot before "csv". For "file.gz" there is no
     * earlier dot, so it keeps the dot before "gz".
     */
    private static int getIndexOfExtension(String fileName) {

        // Include a trailing '.gz' in the extension
        int index = fileName.lastIndexOf(SEP_EXTENSION);
        if ((index != -1) && fileName.substring(index + 1).equals("gz")) {
            int idx1 = fileName.lastIndexOf(SEP_EXTENSION, index - 1);
            if (-1 != idx1) {
                index = idx1;
            }
        }
        return index;
    }

    /**
     * "data.csv.gz" gives "csv.gz" and "file.gz" gives "gz". A name with no dot gives null.
     */
    public static String getCompressedFileType(String fileName) {

        int index = getIndexOfExtension(fileName);
        if (index == -1) {
            return null;
        }
        return fileName.substring(index + 1);
    }

    /**
     * "data.csv.gz" gives "data". A name with no dot is returned unchanged.
     */
    public static String getFileNameWithoutExtension(String fileName) {

        int index = getIndexOfExtension(fileName);
        if (index == -1) {
            return fileName;
        }
        return fileName.substring(0, index);
    }

    /**
     * Detects Windows by checking whether the lower-cased "os.name" property starts with "win".
     */
    static boolean isWin() {
        String osName = System.getProperty("os.name").toLowerCase();
        return osName.startsWith("win");
    }

    public static List<String> splitString(String str, char separator) {
        return splitString(str, separator, false, false);
    }

    /**
     * Splits on separator, trimming each piece. A double quote not preceded by a backslash opens
     * or closes a quoted piece, unless keepQuotes and Parenthesis are both true. Separators inside
     * quotes are ignored, and the backslash itself stays in the output. With Parenthesis set,
     * separators inside unbalanced parentheses are also ignored. For example, `a, "b,c" , d` on
     * ',' gives [a, b,c, d].
     */
    public static List<String> splitString(String str, char separator,
        boolean keepQuotes, boolean Parenthesis) {

        final char QUOTE_CHAR = '"';
        final char ESCAPE_CHAR = '\\';
        List<String> lst = new ArrayList<String>();
        boolean bQuoteStart = false;
        int iLastPos = 0;
        char lastChar = 0;
        int iCnt = 0;
        int parenCount = 0;

        for (; iCnt < str.length(); iCnt++) {
            char curChar = str.charAt(iCnt);
            if ((QUOTE_CHAR == curChar) && (ESCAPE_CHAR != lastChar) &&
                (!keepQuotes || !Parenthesis)) {

                if (bQuoteStart) {
                    // The closing quote ends the piece. The scan then skips ahead to the next
                    // separator, so text between the closing quote and that separator is
                    // discarded.
                    lst.add(str.substring(iLastPos, iCnt).trim());
                    // Ignore characters till we reach
                    // separator
                    for (; iCnt < str.length(); iCnt++) {
                        curChar = str.charAt(iCnt);
                        if (separator == curChar) {
                            break;
                        }
                    }
                    // Start after separator
                    iLastPos = iCnt + 1;
                } else {
                    // An opening quote moves the piece start past the quote, so any text between
                    // the last separator and the quote is dropped. For example, `x"y"` gives just
                    // "y".
                    iLastPos = iCnt + 1;
                }
                bQuoteStart = !bQuoteStart;

            } else if (curChar == '(') {

                parenCount++;

            } else if (curChar == ')') {

                parenCount--;

            }

            else if ((separator == curChar) && (!bQuoteStart) &&
                (!Parenthesis || (parenCount == 0))) {

                lst.add(str.substring(iLastPos, iCnt).trim());
                // Start after separator
                iLastPos = iCnt + 1;

            }
            lastChar = curChar;
        }// for

        // Add trailing string
        if (iCnt > iLastPos) {
            lst.add(str.substring(iLastPos, iCnt).trim());
        }

        return lst;
    }

    /**
     * Returns the index of the first element whose string value equals str, or -1 if none does.
     */
    public static int findIndexOfText(JSONArray jArr, String str)
        throws JSONException {

        for (int iCnt = 0; iCnt < jArr.size(); iCnt++) {
            if (jArr.getString(iCnt).equals(str)) {
                return iCnt;
            }
        }

        return -1;
    }

    // Extracts filename by removing the path, split on the
    // platform's file separator.
    public static String removePathFromFile(String fileNameWithPath) {
        // With no separator present, lastIndexOf returns -1 and the whole string comes back.
        int idx = fileNameWithPath.lastIndexOf(File.separatorChar);
        return fileNameWithPath.substring(idx + 1);
    }

    /**
     * Hashes the file in 8192-byte chunks. The digest is rendered as the decimal form of a signed
     * BigInteger, not hex, so the result can start with a minus sign.
     */
    static String md5Checksum(File file) throws IOException,
        NoSuchAlgorithmException {
        FileInputStream fis = null;
        String sDgst;
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] data = new byte[8192];
            int n;
            while ((n = fis.read(data)) != -1) {
                m.update(data, 0, n);
            }
            fis.close();
            sDgst = new BigInteger(m.digest()).toString();
        } finally {
            if (fis != null) {
                fis.close();
                fis = null;
            }
        }

        return sDgst;
    }

    /**
     * A null iterable gives null, a null separator is treated as "" and an empty iterable gives
     * "". Otherwise it returns the elements' toString values with separator between them.
     */
    public static String join(String separator, Iterable<Object> arr) {
        if (arr == null) {
            return null;
        }
        if (separator == null) {
            separator = "";
        }

        Iterator<Object> it = arr.iterator();
        if (!it.hasNext()) {
            return "";
        }

        StringBuilder builder = new StringBuilder(it.next().toString());
        while (it.hasNext()) {
            builder.append(separator);
            builder.append(it.next().toString());
        }
        return builder.toString();
    }

}
