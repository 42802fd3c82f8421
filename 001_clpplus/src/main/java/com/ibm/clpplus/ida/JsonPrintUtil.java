/*
 * Builds column layouts for the IDA listing commands and prints JSON results as table rows through
 * PrintUtils, using the global Settings for widths and separators. getColumns picks the columns
 * from the command and, for file listings, from the keys of the first JSON object. jsonPrint then
 * walks the array and fills each column's text. It widens the shared Column objects to fit the
 * data, prints headers once and prints one row per item. getPermissions and setColumnAttributes
 * are helpers that format one permission string and one column's default size and alignment.
 */
package com.ibm.clpplus.ida;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.clpplus.util.Column;
import com.ibm.clpplus.util.MessageUtil;
import com.ibm.clpplus.util.PrintUtils;
import com.ibm.clpplus.util.Utils;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.apache.wink.json4j.JSONArray;
import org.apache.wink.json4j.JSONException;
import org.apache.wink.json4j.JSONObject;

/**
 * Utility class for print on terminal related functionality
 */
public class JsonPrintUtil {

    /**
     * Prints the items as rows and updates the size of the columns
     * 
     * @param columns
     * @param itemsArray
     * @return number of items processed
     * @throws JSONException
     * @throws InternalException
     */
    @SuppressWarnings("deprecation")
    public static int jsonPrint(Vector<Column> columns, JSONArray itemsArray)
        throws JSONException, InternalException {

        // The array must hold at least one item, since element 0 decides the mode. If that element
        // is a JSONObject, every item is read as an object keyed by column name; otherwise items
        // are read as strings for the "key" column.
        int arrIndex = 0;
        int outRowCount = 0;
        boolean isFirstIteration = true;
        Settings s = Settings.getSettings();
        String arrType = itemsArray.get(0).getClass().getName();
        do {
            Column[] columnArray = new Column[columns.size()];
            int i = 0;
            Iterator<Column> iterator = columns.iterator();
            /**
             * Case where our arraylist contains JSONOBJECTS else it contains String
             */
            JSONObject itemObject = null;
            // An object item whose "fname" is "/" is skipped. The continue jumps to the loop
            // condition, so isFirstIteration stays true and headers still print before the first
            // real row.
            if (arrType.endsWith("JSONObject")) {
                itemObject = itemsArray.getJSONObject(arrIndex);
                // Skip the root directory entry
                if (itemObject.get("fname").toString().equals("/")) {
                    arrIndex++;
                    continue;
                }
            }

            while (i < columns.size()) {

                Column cf;
                cf = iterator.next();
                // columnArray holds the same Column objects as the vector. Text and size changes
                // made here carry over to the next row and to the headers.
                columnArray[i] = cf;
                if (itemObject != null) {
                    if (cf.colName.equals("fperm")) {
                        columnArray[i].text =
                            getPermissions(itemObject).toString();
                    } else {
                        columnArray[i].text =
                            itemObject.get(cf.colName).toString();
                    }
                } else {
                    // Grab projName or UDX name order is based off
                    // of keySets
                    if (cf.colName.equals("key")) {
                        columnArray[i].text =
                            itemsArray.getString(arrIndex);
                    }
                }

                // set column size based on the Longest record in the
                // row.
                if (columnArray[i].text.length() >
                    columnArray[i].colSize) {
                    columnArray[i].colSize =
                        columnArray[i].text.length();
                }

                // Trims column size more than longsize
                if (columnArray[i].colSize > s.longSize) {
                    columnArray[i].colSize =
                        (s.longSize > 50) ? s.longSize : 50;
                }
                // With NUMWIDTH set to "ON", a column narrower than colNumwidth is widened to it.
                if ((s.colNumwidth > columnArray[i].colSize) &&
                    (s.numwidth.equals("ON"))) {
                    cf.colSize = s.colNumwidth;
                }
                if (columns.get(i).colSize <
                    columnArray[i].colSize) {
                    columns.get(i).colSize =
                        columnArray[i].colSize;
                }
                i++;
            }
            // Headers are printed once, before the first printed row, using the widths reached so
            // far.
            if (isFirstIteration) {
                PrintUtils.printColumnHeaders(columns, s);
            }
            // printRow returns a running line count that is passed back in on each call.
            outRowCount = PrintUtils.printRow(columnArray, s, "", s.colSep, s.lineSize, outRowCount);

            // With record separators off or empty, a blank line follows each row. Otherwise the
            // separator line is printed and counted as an extra output row.
            if ((s.recSeparator.equals("OFF")) ||
                (s.recSeparatorChar.length() == 0)) {
                Utils.displayMessages("", s);
            } else {
                Utils.printrecSeparatorChar(s.recSeparatorChar, s);
                outRowCount++;
            }
            isFirstIteration = false;
            arrIndex++;
        } while (itemsArray.size() != arrIndex);
        // The loop stops only when arrIndex reaches the array's size, so the return value is that
        // size, including any skipped root entry.
        return arrIndex;
    }

    /**
     * Widens a column so its label fits and caps it at 50. On an active terminal the label's
     * display width is compared against colSize times 8. For example, a display width of 20 with
     * colSize 2 gives 16 < 20, so colSize becomes 20/8 rounded up, which is 3.
     */
    private static void setColumnAttributes(Column cf) {
        Settings s = Settings.getSettings();

        if (CLPPlus.terminalActive) {

            int displayWidth = Utils.getDisplayWidth(cf.colLabel);
            if ((cf.colSize * 8) < displayWidth) {
                int size = displayWidth / 8;
                if ((displayWidth % 8) > 0) {
                    size++;
                }
                cf.colSize = size;
            }
        }

        else if ((cf.colSize < cf.colLabel.length())) {
            cf.colSize = cf.colLabel.length();
        }

        // Limit the column size
        if (cf.colSize > 50)
        {
            cf.colSize = 50;
        }

        // With column wrapping off, long values are marked for truncation rather than wrapped.
        if ((s.colWrap.equals("OFF"))) {
            cf.wrapper = "TRUNCATED";
        }

        cf.isJustify = true;
        cf.justifying = "center"; // default alignment

    }

    public static Vector<Column> getColumns(String cmd, JSONArray itemsArray)
        throws JSONException {

        // The command name is lower-cased and must match a CLICmdRequest constant; otherwise
        // valueOf throws IllegalArgumentException.
        Session.CLICmdRequest req = Session.CLICmdRequest.valueOf(cmd.toLowerCase());
        Vector<Column> cv = new Vector<Column>();

        // Prepare column headers, formatting and other attributes of
        // columns
        switch (req) {
            case listfiles:

                // File listing columns are chosen from the keys of the first object only, in the
                // fixed order DATE, PERMISSIONS, SIZE, TYPE, FILE. Only the date column goes
                // through setColumnAttributes.
                JSONObject jObject = itemsArray.getJSONObject(0);
                Set<String> keys = jObject.keySet();

                // Treat Permissions as special case

                if (keys.contains("fdate")) {
                    Column dateColumn = new Column();
                    dateColumn.colLabel = "DATE";
                    dateColumn.colName = "fdate";
                    dateColumn.colSize = dateColumn.colLabel.length();
                    setColumnAttributes(dateColumn);
                    cv.add(dateColumn);
                }
                // Any one of the three permission keys adds the PERMISSIONS column. Its "fperm"
                // name is not a JSON key; jsonPrint builds its text with getPermissions.
                if ((keys.contains("fper_own") ||
                    (keys.contains("fper_oth")) ||
                    (keys.contains("fper_grp")))) {
                    Column permColumn = new Column();
                    permColumn.colLabel = "PERMISSIONS";
                    permColumn.colName = "fperm";
                    permColumn.colSize = permColumn.colLabel.length();
                    cv.add(permColumn);
                }

                // add column size
                if (keys.contains("fsize")) {
                    Column sizeColumn = new Column();
                    sizeColumn.colLabel = "SIZE     ";
                    sizeColumn.colName = "fsize";
                    sizeColumn.colSize = sizeColumn.colLabel.length();
                    cv.add(sizeColumn);
                }

                // Compress Files
                if (keys.contains("ftype")) {
                    Column typeColumn = new Column();
                    typeColumn.colLabel = "TYPE";
                    typeColumn.colName = "ftype";
                    typeColumn.colSize = typeColumn.colLabel.length();
                    cv.add(typeColumn);
                }

                // Files
                if (keys.contains("fname")) {
                    Column nameColumn = new Column();
                    nameColumn.colLabel = "FILE";
                    nameColumn.colName = "fname";
                    nameColumn.colSize = nameColumn.colLabel.length();
                    cv.add(nameColumn);
                }

                break;

            // Project, UDX and deployed-package listings each get a single "key" column labelled
            // from message resources. A request not among these four cases returns an empty
            // vector.
            case listprojects:

                Column projColumn = new Column();
                projColumn.colLabel =
                    MessageUtil.getMRIString("CLI_MSG_PROJ_LIST_ID");
                projColumn.colName = "key";
                projColumn.colSize = projColumn.colLabel.length();
                cv.add(projColumn);
                break;

            case listudxs:

                Column udxColumn = new Column();
                udxColumn.colLabel =
                    (MessageUtil.getMRIString("CLI_MSG_UDX_LIST_ID"));
                udxColumn.colName = "key";
                udxColumn.colSize = udxColumn.colLabel.length();
                cv.add(udxColumn);
                break;

            case deploypackage:

                Column deploypackageColumn = new Column();
                deploypackageColumn.colLabel =
                    MessageUtil.getMRIString("CLI_MSG_UDX_DEPLOYED_ID");
                deploypackageColumn.colName = "key";
                deploypackageColumn.colSize =
                    deploypackageColumn.colLabel.length();
                cv.add(deploypackageColumn);
                break;

        }
        return cv;

    }

    /**
     * Builds a nine-character string in owner, group, other order, such as "rwxr-x---". Each flag
     * shows its letter when its value is "true" and '-' otherwise. Owner read and other exec
     * accept any letter case of "true", while the other flags need lowercase. All three permission
     * objects must be present.
     */
    private static StringBuilder getPermissions(JSONObject inputObject)
        throws JSONException {

        StringBuilder res = new StringBuilder();
        JSONObject permObject =
            (JSONObject) inputObject.get("fper_own");

        // Read
        String readValue = permObject.get("read").toString();
        if (readValue.equalsIgnoreCase("true")) {
            res.append("r");
        } else {
            res.append("-");
        }

        // Write
        String writeValue = permObject.get("write").toString();
        if (writeValue.equals("true")) {
            res.append("w");
        } else {
            res.append("-");
        }

        // Exec
        String execValue = permObject.get("exec").toString();
        if (execValue.equals("true")) {
            res.append("x");
        } else {
            res.append("-");
        }

        permObject = (JSONObject) inputObject.get("fper_grp");

        // Read
        readValue = permObject.get("read").toString();
        if (readValue.equals("true")) {
            res.append("r");
        } else {
            res.append("-");
        }

        // Write
        writeValue = permObject.get("write").toString();
        if (writeValue.equals("true")) {
            res.append("w");
        } else {
            res.append("-");
        }

        // Exec
        execValue = permObject.get("exec").toString();
        if (execValue.equals("true")) {
            res.append("x");
        } else {
            res.append("-");
        }

        permObject = (JSONObject) inputObject.get("fper_oth");

        // Read
        readValue = permObject.get("read").toString();
        if (readValue.equals("true")) {
            res.append("r");
        } else {
            res.append("-");
        }

        // Write
        writeValue = permObject.get("write").toString();
        if (writeValue.equals("true")) {
            res.append("w");
        } else {
            res.append("-");
        }

        // Exec
        execValue = permObject.get("exec").toString();
        if (execValue.equalsIgnoreCase("true")) {
            res.append("x");
        } else {
            res.append("-");
        }

        return res;
    }
}
