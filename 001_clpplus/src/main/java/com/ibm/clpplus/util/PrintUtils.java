/*
 * Formats JDBC result sets and DB2 struct arrays into paged, column-aligned text reports.
 * printResultSet and printRowArray size each column from metadata, apply the column settings held
 * in Settings, then format every cell of every row. They detect changes in break-column values and
 * print break and compute lines through printBreakLabel, printComputeLabel and printComputeMarker.
 * Each row then goes to the layout printRow, which splits over-wide rows into column groups with
 * getNextColumnRow. A running output-row count is passed into and returned from almost every
 * method, and checkPageSize uses it to start a new page with titles and column headers. The static
 * field cv holds the current column list, and the compute type check reads it.
 */
package com.ibm.clpplus.util;

import com.ibm.clpplus.CLPPlus;
import com.ibm.clpplus.common.ProcessInput;
import com.ibm.clpplus.common.Settings;
import com.ibm.clpplus.exception.InternalException;
import com.ibm.db2.jcc.DB2Struct;

import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;

/**
 * All members are static, so the output state carried between calls is the static fields cv,
 * columnOfVisible and columnOnVisible, plus the row count each caller threads through.
 */
public class PrintUtils {

	/**
	 * Convenience overload that separates columns with a single space and discards the returned
	 * line count.
	 */
	public static void printRow(Column[] columns, Settings s, String prefix)
			throws InternalException {
		printRow(columns, s, prefix, " ");
	}

	/**
	 * Passes no header vector, turns page-size handling off and starts from zero, so the returned
	 * value is just the number of physical lines printed for this row.
	 */
	public static int printRow(Column[] columns, Settings s, String prefix,
			String columnSep) throws InternalException {

		return printRow(null, columns, s, prefix, columnSep, false, false, 0);
	}

	/**
	 * Prints one logical row whose cells may hold several lines each. Pass n of the loop prints
	 * line n of every column side by side, and the loop stops once no column has a line at the
	 * next index. It returns lastRowNumber plus the lines printed, so callers can keep one running
	 * row count for the page.
	 */
	private static int printRow(Vector<Column> columnHeaders,
			Column[] columns, Settings s, String prefix, String columnSep,
			boolean printEmptyRowOnWrap, boolean honorPageSize,
			int lastRowNumber) throws InternalException {

		boolean hasMore = true;
		int currentRow = 0;
		int rows = 0;
		boolean broken = false;
		while (hasMore) {
			// Page check before each physical line. For example, with lastRowNumber 20, rows 4 and
			// pageSize 24, the sum 24 reaches the limit, so checkPageSize may start a new page and
			// return its row count. rows is reset because that returned count already replaces the
			// old total.
			if (honorPageSize && columnHeaders != null
					&& lastRowNumber + rows >= s.pageSize) {
				lastRowNumber = checkPageSize(columnHeaders, s, lastRowNumber
						+ rows);
				rows = 0;
			}
			rows++;
			Utils.print(prefix, s);
			for (int i = 0; i < columns.length; i++) {
				Column col = columns[i];
				if (i > 0)
					Utils.print(columnSep, s);
				String line = col.getLine(currentRow);
				// Without an active terminal, widths are plain character counts and every column
				// is left-aligned. With a terminal, the UTF8 pad helpers are used instead and
				// signed columns are right-aligned.
				if (CLPPlus.terminalActive == false) {

					// Only the last column honours the trim settings. With both TRIMSPOOL and
					// TRIMOUT off it is padded to colSize. Otherwise the spooled copy and the
					// screen copy are produced separately, each either trimmed or padded according
					// to its own setting.
					if (i == (columns.length - 1)) {
						if ((s.trimSpool == false) && (s.trimOut == false)) {
							Utils.print(Utils.padRight(line, ' ', col.colSize),
									s);
						} else {

							// The spool copy goes through spoolInputInline and the screen copy
							// through the three-argument Utils.print with false, so the two
							// outputs can differ in trailing blanks.
							if (s.trimSpool == true) {
								Utils.spoolInputInline(line, s);
							}

							else
								Utils.spoolInputInline(
										(Utils.padRight(line, ' ', col.colSize)),
										s);

							if (s.trimOut == true)
								Utils.print(line, false, s);
							else
								Utils.print(
										Utils.padRight(line, ' ', col.colSize),
										false, s);

						}

					} else {
						Utils.print(Utils.padRight(line, ' ', col.colSize), s);
					}
				} else if (col.colSigned)
					Utils.print(Utils.padLeftForUTF8(line, ' ', col.colSize), s);
				else {
					if (i == (columns.length - 1)) {
						if (s.trimSpool == false && s.trimOut == false) {
							Utils.print(
									Utils.padRightForUTF8(line, ' ', col.colSize),
									s);
						} else {

							if (s.trimSpool == true) {
								Utils.spoolInputInline(line, s);
							} else
								Utils.spoolInputInline(
										(Utils.padRightForUTF8(line, ' ',
												col.colSize)), s);

							if (s.trimOut == true) {
								Utils.print(line, false, s);
							} else
								Utils.print(Utils.padRightForUTF8(line, ' ',
										col.colSize), false, s);

						}
					} else
						Utils.print(
								Utils.padRightForUTF8(line, ' ', col.colSize), s);
				}
			}
			currentRow++;
			// The row continues while any column still has a line at the next index. A cell with
			// three lines beside single-line cells therefore yields three physical lines, with the
			// shorter cells supplying their lines for the extra passes.
			hasMore = hasMoreRows(columns, currentRow);
			if (hasMore) {
				// An empty message is emitted between physical lines of the same row, and broken
				// records that the row spanned more than one line.
				Utils.displayMessages("", s);
				broken = true;
			}

		}

		// After a multi-line row an extra blank line separates it from the next row, but only when
		// the page still has room, so the separator never pushes the count past pageSize.
		if (printEmptyRowOnWrap && broken && rows + lastRowNumber < s.pageSize) {
			Utils.displayMessages("", s);
			rows++;
		}
		return rows + lastRowNumber;
	}

	/**
	 * Used when the result has a single LOB column and no header: the value is written as it is,
	 * with no padding or width limit.
	 */
	public static void printLOBColumn(String value) {
		Utils.print(value, Settings.getSettings());
	}

	///////////////////////BREAK PROCESSING//////////////////////

	public static int printComputeMarker(Column[] columns, Settings s,
			String prefix, String columnSep, int lineSize,
			int numRowsBefore, ColumnCompute colComp)
			throws InternalException {

		// Builds the marker line shown above a compute result. It puts '*' across the ON column,
		// '-' across the OF column and blanks across other visible columns, and hidden columns
		// contribute nothing. It returns the row count after any lines and page breaks it caused.
		StringBuffer label = new StringBuffer();
		int numRowsBeforeThis = numRowsBefore;

		String columnOf = colComp.columnOF;

		boolean bFirst = true;

		for (int i = 0; i < columns.length; i++) {
			Column col = columns[i];
			if (col.isPrint()) {

				// Wrap check. For example, with lineSize 80, a 70-character label, colSize 10 and
				// a one-character separator, 81 exceeds 80. A label that is still blank is simply
				// restarted with the prefix; otherwise it is flushed as its own line, counted, and
				// checked against the page size less the bottom-title rows.
				if ((label.length() + col.colSize + columnSep.length()) > lineSize) {
					if (label.toString().trim().equals(""))
						label = new StringBuffer(prefix);
					else {

						Utils.displayMessages(label.toString(), s);
						Utils.print(prefix, s);

						label = new StringBuffer(prefix);
						numRowsBeforeThis++;
						if ((numRowsBeforeThis + Settings
								.getBottomTitleRowsCount()) >= s.pageSize) {

							numRowsBeforeThis = checkPageSize(columns, s,
									numRowsBeforeThis);

						}
					}
				} else if (bFirst) {
					// The first visible column gets no leading separator, and each later one gets
					// a separator unless a wrap has just restarted the label.
					bFirst = false;
				} else
					label.append(columnSep);
			}

			// Column names are matched case-insensitively, and the ON test is made before the OF
			// test, so a column named by both gets '*'.
			if (colComp.columnON.equalsIgnoreCase(columns[i].colName)) {
				if (columns[i].isPrint())
					label.append(Utils.padRight("", '*', col.colSize));
			} else {
				if ((columnOf).equalsIgnoreCase(columns[i].colName)) {
					if (columns[i].isPrint())
						label.append(Utils.padRight("", '-', col.colSize));
				} else {
					if (col.isPrint())
						label.append(Utils.padRight("", ' ', col.colSize));
				}
			}

		}

		// A marker made only of blanks is not printed and not counted, so the row count matches
		// the lines actually emitted.
		if (label.toString().trim().length() > 0) {
			Utils.displayMessages(label.toString(), s);
			numRowsBeforeThis++;
		}

		return numRowsBeforeThis;
	}

	/**
	 * Both flags are overwritten by every isComputeVisible call. printComputeLabel reads
	 * columnOnVisible right after that call for the same compute, so the order of the two calls
	 * matters.
	 */
	private static boolean columnOfVisible = true;
	private static boolean columnOnVisible = true;

	/**
	 * Returns false only when the OF column is present and hidden; an OF column missing from the
	 * array still counts as visible. As a side effect it records whether the ON column is hidden.
	 * Because of the else-if, a column that is both OF and ON only updates the OF flag.
	 */
	private static boolean isComputeVisible(ColumnCompute compObj,
			Column[] columns) {

		columnOfVisible = true;
		columnOnVisible = true;

		for (int i = 0; i < columns.length; i++) {
			Column col = columns[i];
			if (compObj.columnOF.equalsIgnoreCase(col.colName)) {
				if (col.isPrint() == false)
					columnOfVisible = false;
			} else if (compObj.columnON.equalsIgnoreCase(col.colName)) {
				if (col.isPrint() == false)
					columnOnVisible = false;
			}
		}

		if (columnOfVisible == false)
			return false;
		else
			return true;

	}

	/**
	 * Prints every visible compute of a break. Each compute gets a marker line, then a line with
	 * the compute label under the break column and the result right-aligned under the OF column.
	 * It returns the updated row count, which printBreakLabel compares with its own to tell
	 * whether anything was printed.
	 */
	public static int printComputeLabel(Column[] columns, Settings s,
			String prefix, String columnSep, int lineSize,
			int numRowsBefore, ColumnBreak colBreak)
			throws InternalException {

		StringBuffer label = new StringBuffer();
		int numRowsBeforeThis = numRowsBefore;

		Iterator<ColumnCompute> iterator = colBreak.getComputes().iterator();

		// Print each compute for each break
		while (iterator.hasNext()) {

			// Each compute starts from an empty label, so text from the previous compute's line
			// never carries over.
			label = new StringBuffer();
			ColumnCompute computeColumnObj = iterator.next();

			if (isComputeVisible(computeColumnObj, columns) == false)
				continue;

			// The marker goes out first and may itself wrap or start a new page, so the label line
			// below uses the row count it returns.
			numRowsBeforeThis = printComputeMarker(columns, s, prefix,
					columnSep, lineSize, numRowsBeforeThis, computeColumnObj);

			String columnOf = computeColumnObj.columnOF;
			String computeLabel = computeColumnObj.getLabel();
			String result = computeColumnObj.getComputeResult();

			boolean bFirst = true;

			for (int i = 0; i < columns.length; i++) {
				Column col = columns[i];
				if (col.isPrint()) {
					// Same wrap rule as in printComputeMarker: flush the label, count the line and
					// check the page, unless the label is still blank.
					if ((label.length() + col.colSize + columnSep.length()) > lineSize) {

						if (label.toString().trim().equals(""))
							label = new StringBuffer(prefix);
						else {

							Utils.displayMessages(label.toString(), s);
							Utils.print(prefix, s);

							label = new StringBuffer(prefix);
							numRowsBeforeThis++;
							if ((numRowsBeforeThis + Settings
									.getBottomTitleRowsCount()) >= s.pageSize) {

								numRowsBeforeThis = checkPageSize(columns, s,
										numRowsBeforeThis);

							}
						}
					} else if (bFirst) {
						bFirst = false;
					} else
						label.append(columnSep);
				}
				// If this column is a break column
				if (colBreak.ColumnName.equalsIgnoreCase(columns[i].colName)) {

					// A label wider than the column is cut to colSize-2 characters plus "..". For
					// example, "AVERAGE" in a 5-wide column becomes "AVE..".
					if (columns[i].isPrint()) {
						if (computeLabel.length() > col.colSize)
							computeLabel = computeLabel.substring(0,
									col.colSize - 2)
									+ "..";
						label.append(Utils.padRight(computeLabel, ' ',
								col.colSize));
					}

				} else {
					// Under the OF column the result is right-aligned. When the ON column is
					// hidden there is no marker column to carry the label, so an extra line is
					// printed first, holding the label right-aligned at the OF column's position,
					// and it is counted.
					if ((columnOf).equalsIgnoreCase(columns[i].colName)) {

						if (columns[i].isPrint()) {
							if (!columnOnVisible) {

								if (computeLabel.length() > col.colSize)
									computeLabel = computeLabel.substring(0,
											col.colSize - 2)
											+ "..";

								// The label goes into a copy, so the main line keeps only the
								// leading blanks followed by the result.
								StringBuffer tempLabel = new StringBuffer(label);
								tempLabel.append(Utils.padLeft(computeLabel,
										' ', col.colSize));

								Utils.displayMessages(tempLabel.toString(), s);
								numRowsBeforeThis++;

							}

							label.append(Utils.padLeft(result, ' ',
									col.colSize));

						}
					} else {
						if (col.isPrint()) {
							label.append(Utils.padRight("", ' ', col.colSize));
						}
					}
				}

			}
			// Each compute ends with its result line printed and counted, even when the line holds
			// only blanks and the result.
			Utils.displayMessages(label.toString(), s);
			numRowsBeforeThis++;

		} // End of while

		return numRowsBeforeThis;

	}

	/**
	 * Prints the break line for one ColumnBreak after a change in its column's value. It walks the
	 * visible columns up to the break column, collecting blank padding. Without computes it prints
	 * '*' across the break column; with computes it lets printComputeLabel print them and prints
	 * the '*' line only if no compute line appeared. It always ends with one empty message, which
	 * is counted.
	 */
	public static int printBreakLabel(Column[] columns, Settings s,
			String prefix, String columnSep, int lineSize,
			int numRowsBeforeThis, ColumnBreak colBreak)
			throws InternalException {

		StringBuffer label = new StringBuffer();
		// The separator is replaced with blanks of the same length, so break lines line up with
		// data columns without drawing separator characters.
		columnSep = Utils.padRight(" ", ' ', columnSep.length());

		// Page check before anything is drawn, keeping room for the bottom-title rows.
		if ((numRowsBeforeThis + Settings.getBottomTitleRowsCount()) >= s.pageSize) {
			numRowsBeforeThis = checkPageSize(columns, s, numRowsBeforeThis);
		}

		for (int i = 0; i < columns.length; i++) {

			Column col = columns[i];
			if (col.isPrint()) {

				// Unlike the compute lines, an overflow here drops the padding gathered so far and
				// restarts from the prefix, so only the columns on the break column's output line
				// set its offset.
				if ((label.length() + col.colSize + columnSep.length()) > lineSize) {
					label = new StringBuffer(prefix);

					if ((numRowsBeforeThis + Settings
							.getBottomTitleRowsCount()) >= s.pageSize) {

						numRowsBeforeThis = checkPageSize(columns, s,
								numRowsBeforeThis);

					}
				} else if (i > 0)
					label.append(columnSep);
			}
			// If this column is a break column
			if (colBreak.ColumnName.equalsIgnoreCase(col.colName)) {

				// Print this break-column label only if a
				// compute for this column is not present;
				// Else, let the compute print this line.
				if (colBreak.getComputes().size() == 0) {
					if (columns[i].isPrint()) {
						// padRight with target length label.length()+colSize appends colSize
						// asterisks after the blank offset. For example, 12 blanks and colSize 6
						// give 12 blanks followed by "******".
						Utils.print(Utils.padRight(label.toString(), '*',
								(label.length() + col.colSize)), s);
					}
				} else {
					// Print compute labels for this column; print the
					// break label only if no compute line was printed

					int beforeCallNumRows = numRowsBeforeThis;
					// printComputeLabel returns an unchanged count when every compute was skipped
					// as invisible. That is the only case where the '*' line is still drawn.
					numRowsBeforeThis = printComputeLabel(columns, s,
							prefix, columnSep, lineSize,
							numRowsBeforeThis, colBreak);

					if (beforeCallNumRows == numRowsBeforeThis) {
						if (columns[i].isPrint()) {
							Utils.print(Utils.padRight(label.toString(), '*',
									(label.length() + col.colSize)), s);
						}
					}
				}

				// Columns after the break column are never visited, so the break line stops at the
				// break column.
				break;
			} else {
				if (col.isPrint()) {
					label.append(Utils.padRight("", ' ', col.colSize));
				}
			}
		}
		// Ends the break output with an empty message and counts it. With no computes, this is
		// what finishes the '*' line written through Utils.print.
		Utils.displayMessages("", s);
		numRowsBeforeThis++;

		return numRowsBeforeThis;
	}

	////////////////////////////////////////////

	public static int printRow(Column[] columns, Settings s, String prefix,
			String columnSep, int lineSize, int numRowsBeforeThis)
			throws InternalException {
		// Layout entry used for each data row. It keeps only visible columns and measures the line
		// width. A row that fits is printed as one group; a row that is too wide, or has a FOLD or
		// NEWLINE column, is printed as several column groups from the group finders, each on its
		// own line. Values wider than the whole line are continued. It returns the row count after
		// printing.
		int length = prefix.length();
		boolean fold = false;

		// Visible columns are copied in their original order, so group indexes computed below
		// refer to this filtered array.
		ArrayList<Integer> printIndexes = new ArrayList<Integer>();
		for (int i = 0; i < columns.length; i++) {
			Column temp = columns[i];

			if (temp.isPrint())
				printIndexes.add(Integer.valueOf(i));

		}
		Column[] tempColumns = new Column[printIndexes.size()];

		Iterator<Integer> itr = printIndexes.iterator();

		int ind = 0;
		while (itr.hasNext()) {
			tempColumns[ind++] = columns[itr.next()];
		}

		columns = tempColumns;

		// Width is the prefix plus each colSize plus the separators. For example, columns of 10,
		// 20 and 5 with a one-character separator give 37. The scan stops at the first FOLD or
		// NEWLINE column, since either forces the split layout anyway.
		for (int i = 0; i < columns.length; i++) {

			if (columns[i].isFold == true) {
				fold = true;
				break;
			}
			if (columns[i].isNewline == true) {
				fold = true;
				break;
			}
			if (i > 0)
				length += columnSep.length();
			if (CLPPlus.terminalActive)
				length += Utils.padRightForUTF8(columns[i].colName, ' ',
						columns[i].colSize).length();
			else
				length += columns[i].colSize;
		}

		// A line size smaller than prefix+1, for example 0 with an empty prefix, turns splitting
		// off, and the whole row is printed in one group with page handling.
		if (lineSize < (prefix.length() + 1))
			return printRow(ArrayToVector(columns), columns, s, prefix,
					columnSep, true, true, numRowsBeforeThis);
		else if (length > lineSize
				|| fold) {
			// lastColumn -1 means no group has been printed yet; columnStart stays 0 for every
			// group found here.
			int rowCount = numRowsBeforeThis;
			int lastColumn = -1;
			int columnStart = 0;
			boolean broken = false;
			int[] indexes = null;
			if (CLPPlus.terminalActive)
				indexes = getNextUTF8ColumnRow(ArrayToVector(columns),
						lastColumn, lineSize, columnSep.length(), columnStart);
			else
				indexes = getNextColumnRow(ArrayToVector(columns), lastColumn,
						lineSize, columnSep.length(), columnStart);
			while (indexes.length > 0) {
				// Every group after the first first passes through the page check, because it
				// starts on a new output line.
				if (lastColumn != -1)
					rowCount = checkPageSize(columns, s, rowCount);
				lastColumn = indexes[indexes.length - 1];
				Column cols[] = new Column[indexes.length];
				// The group's width is recomputed from colSize only, even in terminal mode, and
				// compared with s.lineSize rather than the lineSize argument.
				length = prefix.length();
				for (int i = 0; i < indexes.length; i++) {
					cols[i] = columns[indexes[i]];
					if (i > 0)
						length += columnSep.length();
					length += cols[i].colSize;
				}

				String nextVal = "";

				// A group can exceed the line only when the finder accepted a single column wider
				// than the remaining space. The last column is then replaced by the result of
				// clone() before its width is changed.
				if (length > s.lineSize) {
					// TRUNCATED columns just lose the overflow. For example, a group width of 100
					// on an 80-character line reduces colSize by 20, and whatever the shorter
					// width cuts off is not printed.
					if (cols[cols.length - 1].wrapper.equals("TRUNCATED")) {

						cols[cols.length - 1] = cols[cols.length - 1]
								.clone();
						cols[cols.length - 1].colSize -= length - s.lineSize;

					} else {
						// Other columns are marked WRAPPED and split at the length of their first
						// display line, after padding the text to at least that length (on the
						// left for signed columns). The head stays in text, and the remainder,
						// minus one leading newline, is kept in nextVal.
						String text = cols[cols.length - 1].text;

						cols[cols.length - 1] = cols[cols.length - 1]
								.clone();
						cols[cols.length - 1].colSize -= length - s.lineSize;
						cols[cols.length - 1].wrapper = "WRAPPED";

						int truncateIndex = cols[cols.length - 1].getLine(0)
								.length();
						if (cols[cols.length - 1].colSigned)
							text = Utils.padLeft(text, ' ', truncateIndex);
						else
							text = Utils.padRight(text, ' ', truncateIndex);

						nextVal = text.substring(truncateIndex);
						if (nextVal.startsWith("\n")) {
							nextVal = nextVal.substring(1);
						}
						cols[cols.length - 1].text = text.substring(0,
								truncateIndex);
					}
				}
				// The group is printed with page handling but without the extra blank line for
				// wrapped rows; that line is added once for the whole row at the end.
				rowCount = printRow(ArrayToVector(columns), cols, s, prefix,
						columnSep, false, true, rowCount);
				// The next group starts after the last column printed; an empty result ends the
				// loop.
				if (CLPPlus.terminalActive)
					indexes = getNextUTF8ColumnRow(ArrayToVector(columns),
							lastColumn, lineSize, columnSep.length(),
							columnStart);
				else
					indexes = getNextColumnRow(ArrayToVector(columns),
							lastColumn, lineSize, columnSep.length(),
							columnStart);

				boolean printedNext = false;
				// The remainder is printed as a one-column row through this same method, with its
				// width capped at the line size. The recursion keeps splitting until the rest fits
				// on one line.
				if (nextVal.length() > 0) {
					Column c = cols[cols.length - 1];
					c.text = nextVal;
					if (c.colSize > s.lineSize)
						c.colSize = s.lineSize;

					Utils.displayMessages("", s);
					if (rowCount >= s.pageSize) {
						rowCount = checkPageSize(columns, s, rowCount);
					}
					rowCount = printRow(new Column[] { c }, s, prefix,
							columnSep, s.lineSize, rowCount);

					printedNext = true;
					nextVal = "";
				}
				if (printedNext)
					broken = true;
				// A following group is separated by an empty message, and broken records that the
				// row used several lines.
				if (indexes.length > 0) {

					Utils.displayMessages("", s);
					broken = true;
				}
			}
			// A split row gets one trailing blank line, but only when the page still has room.
			if (broken) {
				if (rowCount < s.pageSize) {
					Utils.displayMessages("", s);
					rowCount++;
				}
			}

			return rowCount;
		} else
			return printRow(ArrayToVector(columns), columns, s, prefix,
					columnSep, true, true, numRowsBeforeThis);

	}

	/**
	 * numRows is not reset between columns, so each column's loop continues from the count reached
	 * so far, and the result is the largest line count of any column. For example, columns with 2
	 * and 5 lines give 2 after the first loop and 5 after the second.
	 */
	public static int getNumerOfRows(Column[] columns) {

		int numRows = 0;

		for (int i = 0; i < columns.length; i++) {
			while (true) {
				Column col = columns[i];
				if (col.hasLine(numRows) == false)
					break;

				numRows++;
			}
		}

		return numRows;
	}

	/**
	 * True when at least one column still has a line at currentIndex; the core printRow uses this
	 * to decide whether the row continues.
	 */
	private static boolean hasMoreRows(Column[] columns, int currentIndex) {
		for (int i = 0; i < columns.length; i++) {
			Column col = columns[i];
			if (col.hasLine(currentIndex))
				return true;
		}
		return false;
	}

	/**
	 * Prints the headers for the given columns and returns the number of lines they took.
	 */
	public static int printColumnHeaders(Vector<Column> columns, Settings s)
			throws InternalException {
		return printColumnHeaders(columns, s, true);
	}

	/**
	 * Produces the header lines group by group, using the same group finders as the row layout,
	 * and returns how many lines they use. With print false, countHeaderRows gets the count
	 * without output. Either way, colSize of a column that does not fit the remaining line is
	 * reduced on the shared Column objects.
	 */
	private static int printColumnHeaders(Vector<Column> columns, Settings s,
			boolean print) throws InternalException {
		int[] indexes = null;
		int lastColumn = -1;
		int maxHeadRows = 0;
		int localRows = 0;
		String colLabelNext = "";
		int currentIndex = 0;
		int rowNum = -1;
		int preferredSize = -1;
		// headKount counts only the lines actually produced: non-blank header lines plus one
		// underline line per group.
		int headKount = 0; // This keeps track of the number of headers

		Vector<Column> tempColumns = new Vector<Column>();

		Iterator<Column> itr = columns.iterator();
		while (itr.hasNext()) {
			Column temp = itr.next();
			if (temp.isPrint())
				tempColumns.add(temp);
		}
		columns = tempColumns;

		int columnStart = 0;
		// With HEADING other than ON, nothing is produced and 0 is returned, so callers reserve no
		// header rows.
		if (s.heading.equals("ON")) {
			do {
				rowNum++;
				if (CLPPlus.terminalActive)
					indexes = getNextUTF8ColumnRow(columns, lastColumn,
							s.lineSize, s.colSep.length(), columnStart);
				else
					indexes = getNextColumnRow(columns, lastColumn, s.lineSize,
							s.colSep.length(), columnStart);

				// An empty group means every visible column has been placed.
				if (indexes.length < 1)
					break;
				for (int i = 0; i < indexes.length; i++) {
					Column c = columns.elementAt(indexes[i]);

					// A column's header line count is the number of head-separator characters in
					// its label plus one. For example, "TOTAL|SALES" with separator '|' gives 2.
					// maxHeadRows is never lowered, so later groups keep at least the depth of
					// earlier ones.
					if (c.headSep.length() == 0) {
						localRows = 1;
					} else {
						localRows = characterKounter(c.colLabel,
								c.headSep.charAt(0)) + 1;
					}

					if (localRows > maxHeadRows)
						maxHeadRows = localRows;
				}
				String[] header = new String[maxHeadRows];
				String underline = "";

				columnStart = 0;

				// Each header line is built by joining every column's piece for that line, with
				// the column separator between columns but not after the last.
				for (int i = 0; i < maxHeadRows; i++) {
					header[i] = "";
					for (int j = 0; j < indexes.length; j++) {
						Column c = columns.elementAt(indexes[j]);
						currentIndex = header[i].length();
						preferredSize = c.colSize;
						// A column wider than the rest of the line is shrunk to fit, unless it is
						// signed, in which case the InternalException DB250303E is thrown. For
						// example, with lineSize 80, 60 characters used and colSize 30, the column
						// becomes 20 wide and columnStart becomes 10 for the next group.
						// columnStart is brought below lineSize by repeated subtraction.
						if ((s.lineSize - currentIndex) < preferredSize) {

							if (c.colSigned)
								throw new InternalException(
										MessageUtil.getMessage("DB250303E",
												MessageUtil.qtoken(c.colName)),
										1);

							preferredSize = (s.lineSize - currentIndex);
							columnStart = c.colSize - preferredSize;

							while (columnStart >= s.lineSize) {
								columnStart -= s.lineSize;

							}
						}
						c.colSize = preferredSize;
						colLabelNext = getColLabel(c, (i + 1), maxHeadRows,
								preferredSize);
						header[i] += colLabelNext;
						if (j < (indexes.length - 1)) {
							header[i] += s.colSep;
						}

						// The underline is built only while the first header line is being
						// assembled, with one run of underLineChar per column width and separators
						// between the runs.
						if ((i == 0)
								&& (s.underLine.equals("ON"))) {
							if (CLPPlus.terminalActive) {
								underline += Utils.padRightForUTF8("",
										s.underLineChar, preferredSize);
							} else
								underline += Utils.padRight("",
										s.underLineChar, preferredSize);

							if (j < (indexes.length - 1)) {
								underline += s.colSep;
							}
						}
					}

				}

				// Blank header lines are neither printed nor counted. The underline line is always
				// counted, even when UNDERLINE is off and it is emitted as an empty string.
				for (int i = 0; i < header.length; i++) {
					if (header[i].trim().length() > 0) {
						if (print)
							Utils.displayMessages(header[i], s);
						headKount++;
					}
				}
				if (print)
					Utils.displayMessages(underline, s);

				headKount++;
				// The next group search starts after the last column of this group.
				if (indexes.length > 0)
					lastColumn = indexes[indexes.length - 1];
			} while ((indexes != null) && (indexes.length > 0));
			return headKount;
		}
		return headKount;
	}

	private static int[] getNextUTF8ColumnRow(Vector<Column> columns,
			int lastColumn, int lineSize, int sepLength, int columnStart) {
		// Same grouping rules as getNextColumnRow, but a column's width is the length of its label
		// padded with padRightForUTF8 to colSize, so wide characters can widen a column's
		// footprint.
		boolean done = false;
		ArrayList<Integer> al = new ArrayList<Integer>();
		int currentIndex = columnStart;
		for (int i = (lastColumn + 1); (i < columns.size()) && (done == false); i++) {
			Column c = columns.elementAt(i);
			int colWidth = Utils.padRightForUTF8(c.colLabel, ' ', c.colSize)
					.length();

			if (i == lastColumn + 1) // first column print unconditionally
			{
				if (c.isFold) {
					if (c.fold.equalsIgnoreCase("fold_after")) {
						al.add(new Integer(i));
						currentIndex = colWidth + sepLength;
						break;
					}

					if (c.fold.equalsIgnoreCase("fold_before")) {
						if (i == 0) {
							al.add(new Integer(i));
							currentIndex = colWidth + sepLength;
						} else {
							al.add(new Integer(i));
							currentIndex = colWidth + sepLength;
						}

					}
				} else {
					if (c.isNewline == true) {
						al.add(new Integer(i));
						currentIndex = colWidth + sepLength;
						break;
					}
					al.add(new Integer(i));
					currentIndex = colWidth + sepLength;
				}

			}

			else if (colWidth <= (lineSize - currentIndex)) {
				if (c.isFold) {
					if (c.fold.equalsIgnoreCase("fold_after")) {
						al.add(new Integer(i));
						currentIndex = colWidth + sepLength;
						break;
					}
					if (c.fold.equalsIgnoreCase("fold_before")) {
						break;
					}
				} else {
					if (c.isNewline == true) {
						al.add(new Integer(i));
						currentIndex = colWidth + sepLength;
						break;
					} else {
						al.add(new Integer(i));
						currentIndex = currentIndex + colWidth + sepLength;
					}
				}

			}

			else if ((colWidth > (lineSize - currentIndex))
					&& (colWidth > lineSize)
					&& (colWidth <= 2 * lineSize - currentIndex)
					&& (currentIndex < lineSize)) {
				if (c.isFold) {
					if (c.fold.equalsIgnoreCase("fold_after")) {
						al.add(new Integer(i));
						currentIndex = colWidth + sepLength;
						break;
					}
					if (c.fold.equalsIgnoreCase("fold_before")) {
						break;
					}
				} else {
					if (c.isNewline == true) {
						al.add(new Integer(i));
						currentIndex = colWidth + sepLength;
					} else {
						al.add(new Integer(i));
						done = true;
					}
				}

			}

			else
				done = true;
		}

		int[] retArr = new int[al.size()];
		for (int i = 0; i < retArr.length; i++) {
			retArr[i] = al.get(i).intValue();
		}
		return retArr;
	}

	private static int[] getNextColumnRow(Vector<Column> columns,
			int lastColumn, int lineSize, int sepLength, int columnStart) {
		// Returns the indexes of the next columns after lastColumn that fit on one line of
		// lineSize, starting at offset columnStart. For example, with lineSize 30, separator 1 and
		// widths 10, 12 and 15: the first column brings the offset to 11, the second fits in the
		// 19 left and brings it to 24, and the third does not fit in 6, so the group is [0, 1]. An
		// empty array means no columns remain.
		boolean done = false;
		ArrayList<Integer> al = new ArrayList<Integer>();

		int currentIndex = columnStart;

		for (int i = (lastColumn + 1); (i < columns.size()) && (done == false); i++) {
			Column c = columns.elementAt(i);

			// The first candidate is normally taken whatever its width. FOLD_AFTER and NEWLINE
			// columns end the group right after themselves, and FOLD_BEFORE on the first candidate
			// just starts the group.
			if (i == lastColumn + 1) // first column print unconditionally
			{
				if (c.isFold) {
					if (c.fold.equalsIgnoreCase("fold_after")) {
						al.add(new Integer(i));
						currentIndex = c.colSize + sepLength;
						break;
					}
					if (c.fold.equalsIgnoreCase("fold_before")) {

						if (i == 0) {
							al.add(new Integer(i));
							currentIndex = c.colSize + sepLength;
						} else {
							al.add(new Integer(i));
							currentIndex = c.colSize + sepLength;
						}
					}
				} else {
					if (c.isNewline == true) {
						al.add(new Integer(i));
						currentIndex = c.colSize + sepLength;
						break;
					}
					al.add(new Integer(i));
					currentIndex = c.colSize + sepLength;
				}
			} else if (c.colSize <= (lineSize - currentIndex)) {
				if (c.isFold) {
					if (c.fold.equalsIgnoreCase("fold_after")) {
						al.add(new Integer(i));
						currentIndex = c.colSize + sepLength;
						break;
					}
					if (c.fold.equalsIgnoreCase("fold_before")) {
						break;
					}
				} else {
					if (c.isNewline == true) {
						al.add(new Integer(i));
						currentIndex = c.colSize + sepLength;
						break;
					} else {
						al.add(new Integer(i));
						currentIndex = currentIndex + c.colSize + sepLength;
					}
				}

			}
			/*
			 * The column does not fit in the rest of the line: take it only if
			 * it is wider than the line, ends within the next line and starts
			 * before the line end.
			 */
			else if ((c.colSize > (lineSize - currentIndex))
					&& (c.colSize > lineSize)
					&& (c.colSize <= (2 * lineSize - currentIndex))
					&& (currentIndex < lineSize)) {
				// In this oversized case a plain column is taken and ends the group. A NEWLINE
				// column is taken and resets the offset to its own width but lets the scan
				// continue.
				if (c.isFold) {
					if (c.fold.equalsIgnoreCase("fold_after")) {
						al.add(new Integer(i));
						currentIndex = c.colSize + sepLength;
						break;
					}
					if (c.fold.equalsIgnoreCase("fold_before")) {
						break;
					}
				} else {
					if (c.isNewline == true) {
						al.add(new Integer(i));
						currentIndex = c.colSize + sepLength;
					} else {
						al.add(new Integer(i));
						done = true;
					}
				}

			} else
				done = true;
		}

		// The boxed list is copied into a primitive array.
		int[] retArr = new int[al.size()];
		for (int i = 0; i < retArr.length; i++) {
			retArr[i] = al.get(i).intValue();
		}
		return retArr;
	}

	/**
	 * Counts occurrences of one character. For example, "A|B|C" with '|' gives 2; it is used to
	 * find how many header lines a label needs.
	 */
	private static int characterKounter(String inStr, char inChar) {
		StringBuffer sb = new StringBuffer(inStr);
		int kounter = 0;
		for (int i = 0; i < sb.length(); i++) {
			char c = sb.charAt(i);
			if (c == inChar) {
				kounter++;
			}
		}
		return kounter;
	}

	private static String getColLabel(Column c, int rowKount, int maxRows,
			int allowedSize) {
		String returnLabel = "";
		// Cater for multiple header rows
		if (c.headSep.length() == 0) {
			if (rowKount < maxRows)
				returnLabel = Utils.padRight("", ' ', allowedSize);
			else
				returnLabel = c.colLabel;
		} else {
			returnLabel = parseLabel(c.colLabel, c.headSep.charAt(0), rowKount);
		}

		// The label is cut to the allowed width before justification, so padding never has to
		// shrink it.
		if (CLPPlus.terminalActive)
			returnLabel = Utils.getUTF8DisplayWidthAdjustedString(returnLabel,
					allowedSize);
		else {

			if (returnLabel.length() > allowedSize)
				returnLabel = returnLabel.substring(0, allowedSize);
		}
		// Handle justification
		if (c.isJustify) {
			if (c.justifying.equalsIgnoreCase("left")) {
				if (CLPPlus.terminalActive)
					returnLabel = Utils.padRightForUTF8(returnLabel, ' ',
							allowedSize);
				else
					returnLabel = Utils.padRight(returnLabel, ' ', allowedSize);

			} else if (c.justifying.equalsIgnoreCase("right")) {
				if (CLPPlus.terminalActive)
					returnLabel = Utils.padLeftForUTF8(returnLabel, ' ',
							allowedSize);
				else
					returnLabel = Utils.padLeft(returnLabel, ' ', allowedSize);
			} else if (c.justifying.equalsIgnoreCase("center")) {
				if (CLPPlus.terminalActive)
					returnLabel = Utils.padLeftRightForUTF8(returnLabel, ' ',
							allowedSize);
				else
					returnLabel = Utils.padLeftRight(returnLabel, ' ',
							allowedSize);
			}

		} else {
			// Without JUSTIFY, signed columns get right-aligned labels and all others left-aligned
			// labels, matching how their data is aligned.
			if (c.colSigned) {
				if (CLPPlus.terminalActive)
					returnLabel = Utils.padLeftForUTF8(returnLabel, ' ',
							allowedSize);
				else
					returnLabel = Utils.padLeft(returnLabel, ' ', allowedSize);
			} else {
				if (CLPPlus.terminalActive)
					returnLabel = Utils.padRightForUTF8(returnLabel, ' ',
							allowedSize);
				else
					returnLabel = Utils.padRight(returnLabel, ' ', allowedSize);
			}
		}
		return returnLabel;
	}

	/**
	 * Returns the rowIndex-th piece (counted from 1) of a label split on the head-separator
	 * character, trimmed, or "" when the label has fewer pieces. For example, "ORDER|DATE" with
	 * '|' and row 2 gives "DATE".
	 */
	private static String parseLabel(String srcStr, char headSeparator,
			int rowIndex) {
		// The separator is put inside a regex character class, so characters such as '|' or '.'
		// are taken literally.
		String[] tokens = srcStr.split("[" + headSeparator + "]");
		if (rowIndex > tokens.length) {
			return "";
		}
		return tokens[rowIndex - 1].trim();
	}

	/**
	 * Starts a new page once currentRow plus the bottom-title rows reaches pageSize. For example,
	 * with pageSize 24, 2 bottom-title rows and currentRow 22, 24 reaches the limit. It prints the
	 * pre-header and, if they fit, the column headers, and returns the new page's row count;
	 * otherwise it returns currentRow unchanged.
	 */
	private static int checkPageSize(Vector<Column> columns, Settings s,
			int currentRow) throws InternalException {
		if ((currentRow + Settings.getBottomTitleRowsCount()) >= s.pageSize) {
			currentRow = printPreHeader(s, false);
			// Headers are printed only when the new page can hold them after the pre-header;
			// countHeaderRows does a pass with no output to measure them.
			if (s.pageSize > countHeaderRows(columns, s) + currentRow)
				currentRow += printColumnHeaders(columns, s);
		}
		return currentRow;

	}

	private static int checkPageSize(Column[] columns, Settings s,
			int currentRow) throws InternalException {

		// The early return avoids building a Vector for every row that needs no page break.
		if ((currentRow + Settings.getBottomTitleRowsCount()) < s.pageSize) {
			return currentRow;
		}

		return checkPageSize(ArrayToVector(columns), s, currentRow);

	}

	/**
	 * Copies the array into a new Vector in the same order, for the methods that take a Vector.
	 */
	private static Vector<Column> ArrayToVector(Column[] array) {
		Vector<Column> v = new Vector<Column>();
		for (int i = 0; i < array.length; i++) {
			v.addElement(array[i]);

		}
		return v;
	}

	/**
	 * Returns the header line count without printing, or 0 when HEADING is not ON.
	 */
	public static int countHeaderRows(Vector<Column> columns, Settings s)
			throws InternalException {

		if (s.heading.equals("ON"))
			return printColumnHeaders(columns, s, false);

		else
			return 0;
	}

	/**
	 * Starts a new page and returns the rows used on it. bFirst true skips the bottom title,
	 * because there is no previous page to close. PAUSE runs before the break, and with pageSize 0
	 * the method returns 0 without numbering, form feed or titles.
	 */
	public static int printPreHeader(Settings s, boolean bFirst) {

		int rowCount = 0;

		if (bFirst == false)
			printBottomTitle();

		if (s.pause.equals("ON"))
			s.pauseFunction(s.pauseText);

		if (s.pageSize == 0)
			return 0;

		PageNumber.increment();

		// NEWPAGE 0 emits a form feed, which adds no counted row; otherwise NEWPAGE blank lines
		// are printed and counted.
		if (s.newPage == 0)
			Utils.print("\f", s);
		else {
			for (int i = 0; i < s.newPage; i++) {
				Utils.displayMessages("", s);
				rowCount++;
			}
		}

		rowCount += printTopTitle();

		return rowCount;

	}

	/**
	 * Lays the top-title pieces onto a blank buffer of lineSize characters. A piece with skip 0 or
	 * more prints the buffer and then skip blank lines. Pieces with a negative skip stay in the
	 * buffer and share a line with the next piece. It returns the number of lines emitted.
	 */
	public static int printTopTitle() {
		Settings s = Settings.getSettings();

		int rowCount = 0;
		int lastSkip = -1;

		// With TTITLE off, no lines are used and the page keeps all its rows for data.
		if (!s.isTitleOn(s.getTopTitle())) {
			return 0;
		}

		StringBuffer titleString = getTitleFormatString();

		Iterator<Title> titles = s.getTopTitle().getTitles().iterator();

		while (titles.hasNext()) {
			Title temp = titles.next();

			String textTitle = temp.getTitleTextValue();
			lastSkip = -1;

			if (textTitle.length() > s.lineSize)
				textTitle = textTitle.substring(0, s.lineSize);

			// LEFT writes at column 0. RIGHT replaces from lineSize-len-1 to the end, so with
			// lineSize 80 a six-character text occupies 73 to 78. CENTER starts at lineSize/2 -
			// len/2, so ten characters on an 80-character line start at 35.
			if (temp.getJustify() == Title.JustifyType.LEFT) {
				titleString.replace(0, textTitle.length(), textTitle);
			} else if (temp.getJustify() == Title.JustifyType.RIGHT) {
				titleString.replace(Math.max(0, s.lineSize - textTitle.length() - 1),
						s.lineSize, textTitle);
			} else if (temp.getJustify() == Title.JustifyType.CENTER) {
				int startInd = (s.lineSize / 2) - (textTitle.length() / 2);
				titleString.replace(startInd, startInd + textTitle.length(),
						textTitle);
			}

			// lastSkip ends up holding the skip of the last piece, which decides below whether a
			// blank line follows the title block.
			int skip = temp.getSkipLength();
			lastSkip = skip;
			if (skip >= 0) {
				Utils.displayMessages(titleString.toString(), s);
				rowCount++;
				titleString = getTitleFormatString();
			}

			while (skip > 0) {
				Utils.displayMessages("", s);
				rowCount++;
				skip--;
			}

		}
		// Whatever remains in the buffer is always printed, even if blank. If the last piece had
		// skip -1, one more blank line separates the titles from the data.
		Utils.displayMessages(titleString.toString(), s);
		rowCount++;

		if (lastSkip == -1) {
			Utils.displayMessages("", s);
			rowCount++;
		}

		return rowCount;
	}

	private static StringBuffer getTitleFormatString() {
		return new StringBuffer(Utils.padRight("", ' ',
				Settings.getSettings().lineSize));
	}

	/**
	 * Builds the bottom title after a counted blank line. Unlike the top title, a piece's skip
	 * lines are printed before the piece is placed, and the buffer is flushed before each piece
	 * with skip 0 or more except the first such piece.
	 */
	public static int printBottomTitle() {

		Settings s = Settings.getSettings();
		boolean bFirst = true;

		if (!s.isTitleOn(s.getBottomTitle())) {
			return 0;
		}

		int rowCount = 0;
		// The blank line separating the page body from the bottom title is counted like any other
		// row.
		Utils.displayMessages("", s);
		rowCount++;

		StringBuffer titleString = getTitleFormatString();

		Iterator<Title> titles = s.getBottomTitle().getTitles().iterator();

		while (titles.hasNext()) {
			Title temp = titles.next();
			int skip = temp.getSkipLength();
			// bFirst turns false only after the first piece with skip 0 or more has been placed,
			// so that piece never flushes an empty buffer ahead of itself.
			if ((skip >= 0) && (bFirst == false)) {
				Utils.displayMessages(titleString.toString(), s);
				titleString = getTitleFormatString();
				rowCount++;
			}

			while (skip > 0) {
				Utils.displayMessages("", s);
				rowCount++;
				skip--;
			}

			// skip is read again because the blank-line loop above counted it down to zero.
			skip = temp.getSkipLength();

			String textTitle = temp.getTitleTextValue();

			if (textTitle.length() > s.lineSize) {
				textTitle = textTitle.substring(0, s.lineSize);
			}

			if (temp.getJustify() == Title.JustifyType.LEFT) {
				titleString.replace(0, textTitle.length(), textTitle);
			} else if (temp.getJustify() == Title.JustifyType.RIGHT) {
				titleString.replace((s.lineSize - textTitle.length() - 1),
						s.lineSize, textTitle);
			} else if (temp.getJustify() == Title.JustifyType.CENTER) {
				int startInd = (s.lineSize / 2) - (textTitle.length() / 2);
				titleString.replace(startInd, startInd + textTitle.length(),
						textTitle);
			}

			if (skip >= 0) {
				if (bFirst)
					bFirst = false;
			}

		}
		// The final buffer is printed only when it has text, but the row is counted either way.
		if (!titleString.toString().trim().equals(""))
			Utils.displayMessages(titleString.toString(), s);

		rowCount++;

		return rowCount;
	}

	/**
	 * Prints the report header once, before the first page's data. It opens with four counted
	 * blank lines and then places the pieces with the same buffer rules as the top title,
	 * returning the rows used.
	 */
	public static int printReportHeader() {
		Settings s = Settings.getSettings();

		int rowCount = 0;
		int rowsBlank = 4;
		int lastSkip = -1;
		if (!s.isTitleOn(s.getReportHeader())) {
			return rowCount;
		}

		StringBuffer titleString = getTitleFormatString();

		int ind = 1;
		while (ind <= rowsBlank) {
			Utils.displayMessages("", s);
			rowCount++;
			ind++;
		}
		Iterator<Title> titles = s.getReportHeader().getTitles().iterator();

		while (titles.hasNext()) {
			Title temp = titles.next();

			String textTitle = temp.getTitleTextValue();
			lastSkip = -1;
			if (textTitle.length() > s.lineSize)
				textTitle = textTitle.substring(0, s.lineSize);

			if (temp.getJustify() == Title.JustifyType.LEFT) {
				titleString.replace(0, textTitle.length(), textTitle);
			} else if (temp.getJustify() == Title.JustifyType.RIGHT) {
				titleString.replace((s.lineSize - textTitle.length() - 1),
						s.lineSize, textTitle);
			} else if (temp.getJustify() == Title.JustifyType.CENTER) {
				int startInd = (s.lineSize / 2) - (textTitle.length() / 2);
				titleString.replace(startInd, startInd + textTitle.length(),
						textTitle);
			}

			int skip = temp.getSkipLength();
			lastSkip = skip;
			// A skip of Title.PAGELEN becomes enough blank lines to fill the page: pageSize -
			// (rowCount + 3). For example, with pageSize 24 and 6 rows used, 15 blank lines
			// follow.
			if (skip == Title.PAGELEN) {
				skip = s.pageSize - (rowCount + 3);
			}
			if (skip >= 0) {
				Utils.displayMessages(titleString.toString(), s);
				rowCount++;
				titleString = getTitleFormatString();
			}

			while (skip > 0) {
				Utils.displayMessages("", s);
				rowCount++;
				skip--;
			}

			// When more pieces follow a page-length skip, they start fresh after two newlines, and
			// the count restarts at 1.
			if (titles.hasNext() && (lastSkip == Title.PAGELEN)) {
				Utils.displayMessages("\n\n", s);
				rowCount = 1;
			}
		}
		Utils.displayMessages(titleString.toString(), s);
		rowCount++;
		if (lastSkip == -1) {
			Utils.displayMessages("", s);
			rowCount++;
		}

		return rowCount;
	}

	/**
	 * Prints the report footer starting from the caller's row count and returns the count after
	 * it. Each piece's skip blank lines come before it, and a page-length skip fills to
	 * pageSize-1. A full page triggers printPreHeader, whose row count is not added, and the count
	 * restarts at 0.
	 */
	public static int printReportFooter(int rowCount) {
		Settings s = Settings.getSettings();

		if (!s.isTitleOn(s.getReportFooter())) {

			return rowCount;
		}

		StringBuffer titleString = getTitleFormatString();

		Iterator<Title> titles = s.getReportFooter().getTitles().iterator();

		while (titles.hasNext()) {
			Title temp = titles.next();

			String textTitle = temp.getTitleTextValue();

			if (textTitle.length() > s.lineSize) {
				textTitle = textTitle.substring(0, s.lineSize);
			}

			if (temp.getJustify() == Title.JustifyType.LEFT) {
				titleString.replace(0, textTitle.length(), textTitle);
			} else if (temp.getJustify() == Title.JustifyType.RIGHT) {
				titleString.replace((s.lineSize - textTitle.length() - 1),
						s.lineSize, textTitle);
			} else if (temp.getJustify() == Title.JustifyType.CENTER) {
				int startInd = (s.lineSize / 2) - (textTitle.length() / 2);
				titleString.replace(startInd, startInd + textTitle.length(),
						textTitle);
			}

			int skip = temp.getSkipLength();

			if (skip == Title.PAGELEN) {
				skip = s.pageSize - (rowCount + 1);
			}

			while (skip > 0) {
				Utils.displayMessages("", s);
				rowCount++;
				skip--;
			}

			Utils.displayMessages(titleString.toString(), s);
			rowCount++;

			if (rowCount >= s.pageSize) {
				printPreHeader(s, false);
				rowCount = 0;
			}

		}

		return rowCount;
	}

	private static void getColumnOverrides(Column inCol, Settings s) {
		ListIterator<Column> iter = s.columnVector.listIterator();
		// Takes the first columnKount entries of columnVector, so that count must not exceed the
		// list size. The first entry that is ON and matches wins: by exact name, or by alias
		// ignoring case.
		for (int i = 1; i <= s.columnKount; i++) {
			Column c = iter.next();

			if ((c.colName.equals(inCol.colName) || (c.getColAlias() != null && c
					.getColAlias().equalsIgnoreCase(inCol.colName)))
					&& (c.onOff.equals("ON"))) {
				// A FORMAT widens the column to the setting's width but never narrows it, except
				// for formats starting with "A", which set the width exactly. For example, a
				// 30-wide VARCHAR with FORMAT A10 at width 10 becomes 10, while width 8 on an
				// 11-wide number leaves 11.
				if (c.formatString.length() > 0) {
					if(inCol.colSize < c.colSize)
						inCol.colSize = c.colSize;
					if(c.formatString.startsWith("A"))
						inCol.colSize = c.colSize;
					inCol.formatString = c.formatString;
				}
				// COLWRAP OFF forces truncation regardless of the column's own wrap setting.
				if (s.colWrap.equals("OFF")) {
					inCol.wrapper = "TRUNCATED";
				} else if (c.wrapper.length() > 0) {
					inCol.wrapper = c.wrapper;
				}
				if (c.isHeading) {
					inCol.isHeading = c.isHeading;
					inCol.colLabel = c.colLabel;
					inCol.headSep = c.headSep;
					inCol.headRows = c.headRows;
				}
				if (c.isJustify) {
					inCol.isJustify = c.isJustify;
					inCol.justifying = c.justifying;
				}
				if (c.isFold) {
					inCol.fold = c.fold;
					inCol.isFold = c.isFold;
				}
				if (c.isNewline == true) {
					inCol.isNewline = c.isNewline;

				}

				if (c.isNul) {
					inCol.isNul = c.isNul;
					inCol.nulText = c.nulText;

				}
				// The print flag is always copied from a matching entry, so a matched COLUMN
				// setting decides visibility even when no other option was set.
				inCol.setPrint(c.isPrint());
				if (c.getColAlias() != null)
					inCol.setColAlias(c.getColAlias());

				if (c.getOldValueVariable() != null)
					inCol.setOldValueVariable(c.getOldValueVariable());

				if (c.getNewValueVariable() != null)
					inCol.setNewValueVariable(c.getNewValueVariable());

				break;
			}
		}
	}

	/**
	 * Adjusts a timestamp string's fractional seconds to the column scale: a negative scale or a
	 * null value is returned as it is, and scale 0 drops the fraction.
	 */
	private static String formatTimestamp(String value, int scale) {

		if (scale < 0)
			return value;
		if (value == null)
			return value;

		if (scale == 0) {
			try {
				if (value.indexOf('.') == -1)
					return value;

				return value.substring(0, value.indexOf('.'));
			} catch (Exception e) {
				return value;
			}
		}

		// A shorter fraction is padded with zeros. For example, "12:30:45.5" with scale 3 gives a
		// difference of 2 and returns "12:30:45.500".
		if (value.indexOf('.') != -1) {

			try {
				String milli = value.substring(value.indexOf('.') + 1);
				int diff = 0;
				diff = scale - milli.length();
				return Utils.padRight(value, '0', value.length() + diff);
			} catch (Exception e) {
				return value;
			}
		}

		return value;

	}

	/**
	 * Runs processCompute on every compute of the break; the row loops call it with false just
	 * before the break line prints.
	 */
	private static void processColumnComputes(ColumnBreak colBrk, boolean bEnd) {

		Iterator<ColumnCompute> itrt = colBrk.getComputes().iterator();

		while (itrt.hasNext()) {
			ColumnCompute temp1 = itrt.next();

			temp1.processCompute(bEnd);

		}
	}

	/**
	 * Checks whether result set contain compute operation column. if exist
	 * performs datatype validation for operation like: SUM, AVG, STD, VAR.
	 * 
	 * @param breaks
	 * @param columns
	 * @return Boolean compatibility check.
	 */
	private static boolean isComputeOperationDatatypeCompatible(
			HashMap<Integer, ColumnBreak> breaks, Vector<Column> columns) {

		// Reads the static cv rather than the columns argument, so cv must already hold this
		// result's columns; both print methods assign it before calling. A failing compute type
		// stops the whole display, and computes whose OF column is absent are removed from their
		// break.
		Iterator<ColumnBreak> breakIterator = breaks.values().iterator();

		ArrayList<ColumnCompute> removals = new ArrayList<ColumnCompute>();

		// Iterating break break object from hashmap
		while (breakIterator.hasNext()) {

			ColumnBreak breakObj = breakIterator.next();

			// Iterating over computes for the break

			Iterator<ColumnCompute> itrComp = breakObj.getComputes().iterator();

			boolean hasComputeColumnInResultSet = false;
			removals.clear();

			while (itrComp.hasNext()) {

				ColumnCompute computeTemp = itrComp.next();
				hasComputeColumnInResultSet = false;

				// OF names match column names case-insensitively, and only the first matching
				// column is checked.
				ListIterator<Column> columnIterator = cv.listIterator();

				// Loop for each OF column present in result set ( column array
				// list )
				while (columnIterator.hasNext()) {

					Column column = columnIterator.next();

					// Matching the column in result set with OF column
					if (computeTemp.columnOF.equalsIgnoreCase(column.colName)) {

						hasComputeColumnInResultSet = true;
						// A column type that setColumnType rejects is still accepted if the
						// compute allows that user-defined type; otherwise DB250411E is shown and
						// false returned.
						if (!computeTemp.setColumnType(column.colType)) {
							if (!computeTemp.isUserDefinedTypeAllowed(
									column.colType, column.colTypeName)) {
								Utils.displayMessages(MessageUtil.getMessage(
										"DB250411E",
										MessageUtil
												.qtoken(column.colTypeName),
										MessageUtil.qtoken(column.colName)),
										Settings.getSettings());
								return false;
							}
						}
						break;
					}
				}
				if (!hasComputeColumnInResultSet) {
					removals.add(computeTemp);
				}
			}

			// Removals are collected during the loop and applied after the iteration over the same
			// compute list has finished.
			if (removals.size() > 0) {
				Iterator<ColumnCompute> removeItr = removals.iterator();
				while (removeItr.hasNext()) {
					breakObj.removeCompute(removeItr.next());
				}
			}
		}
		return true;
	}

	// Adds values to column-sensitive computes
	private static void addColumnValuesToCompute(
			HashMap<Integer, ColumnBreak> breaks, String colName,
			Object colValue) {

		// Every compute in every break whose OF column matches the name receives the value. The
		// value is null for SQL NULL cells, because the row loops clear val after substituting the
		// null text.
		Iterator<ColumnBreak> itrCol = breaks.values().iterator();
		while (itrCol.hasNext()) {
			Iterator<ColumnCompute> itrComp = itrCol.next().getComputes()
					.iterator();
			while (itrComp.hasNext()) {
				ColumnCompute computeTemp = itrComp.next();
				if (computeTemp.columnOF.equalsIgnoreCase(colName))
					computeTemp.addColumnValue(colValue);
			}

		}
	}

	/**
	 * Treats the object as a single DB2Struct row and prints it like a one-row array; a failed
	 * cast or any other exception is logged and -1 returned.
	 */
	public static int printRow(Object row) {

		try {

			DB2Struct[] array = new DB2Struct[1];

			array[0] = (DB2Struct) row;
			return printRowArray(array);
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(
					"printRow(Object row):" + ex.getMessage());
		}

		return -1;
	}
	
	/**
	 * Prints an array header, its underline and one element per line. The count starts at -1 and
	 * adds 3 for the header lines, so four elements return 6. A null or empty array returns -1.
	 */
	private static int printSingleDimentionArray(Object obj) {
		if (obj == null)
			return -1;

		Object[] array = (Object[]) obj;
		int len = array.length;
		int linenum = -1;
		
		if(len > 0){
			Utils.displayMessages(
					"\n"+ MessageUtil.getMRIString("CLPPLUS_ARRAY_VALUES")
							, Settings.getSettings());
			
			Utils.displayMessages
			(MessageUtil.getMRIString("CLPPLUS_ARRAY_VALUES_UL"), Settings.getSettings());
			// The three header rows are the "\n"-prefixed header message, which takes two lines,
			// and its underline.
			linenum += 3;
			for(int ind = 0; ind < len; ind++){		
				Utils.displayMessages(array[ind].toString(), Settings.getSettings());
				linenum++;
			}
		}
		
		return linenum;
		
	}

	/**
	 * Unpacks a java.sql.Array. Struct elements are cast to DB2Struct and printed as table rows;
	 * anything else is printed as a single-dimension list. Failures are logged and -1 returned.
	 */
	public static int printArray(Object arr) {

		try {
			Object value = ((Array) arr).getArray();
			// Only Struct[] results take the table path; other arrays must be Object arrays for
			// printSingleDimentionArray's cast.
			if (value instanceof Struct[]) {
				Struct[] arrayObj = (Struct[]) value;
				int length = arrayObj.length;
				DB2Struct[] array = new DB2Struct[length];
				for (int ind = 0; ind < length; ind++) {
					array[ind] = (DB2Struct) arrayObj[ind];
				}
				return printRowArray(array);
			}
			return printSingleDimentionArray(value);
		} catch (Exception ex) {
			CLPPlusLogger.getInstance().write(
					"printArray(Object row):" + ex.getMessage());
		}

		return -1;
	}
	
	/**
	 * Same display pipeline as printResultSet, but the rows are DB2Struct objects whose attributes
	 * are the column values. The metadata comes from the first struct, and 0 is returned on every
	 * path that completes or catches an exception.
	 */
	public static int printRowArray(DB2Struct[] array) {

		Settings s = Settings.getSettings();

		if (array == null) {
			Utils.displayMessages("(null)", s);
			return 0;
		}

		int columnKount = 0;
		boolean hasAtleastOneColumn = false;
		int dbRows = 0;
		boolean isFirstIteration = true;
		// Holds the live compute objects for a given column
		HashMap<Integer, ColumnBreak> breaks = new HashMap<Integer, ColumnBreak>();

		// breakValue keeps the last displayed text of each break column, keyed by the 1-based
		// column index, and is compared with each new row.
		HashMap<Integer, Object> breakValue = new HashMap<Integer, Object>();

		Vector<String> columnVector = new Vector<String>();

		boolean printColHeader = true;

		try {

			// An empty array prints nothing and leaves cv as it was.
			if (array.length > 0) {

				// Get column info
				cv = new Vector<Column>();
				ResultSetMetaData meta = array[0].getMetaData();
				columnKount = meta.getColumnCount();

				// Get column metadata information
				int totalSize = 0, LOBColCount = 0, LOBColSize = 0;

				// First pass estimates the total line width: CLOB and BLOB count 50, XML 20, other
				// columns their display size, plus a separator between each pair.
				for (int i = 1; i <= columnKount; i++) {
					if ((meta.getColumnTypeName(i) == "CLOB")
							|| (meta.getColumnTypeName(i) == "BLOB")) {
						totalSize += 50; // clob and blob columns start at width 50
						LOBColCount++;
					} else if (meta.getColumnTypeName(i) == "XML") {
						totalSize += 20;
						LOBColCount++;
					} else
						totalSize += meta.getColumnDisplaySize(i); // non lob
																	// columns
																	// width

					if (i < columnKount) {
						totalSize += s.colSep.length(); // add the column
														// separator length
					}
				}

				// share the remaining line width among the LOB columns
				if ((LOBColCount > 0) && (totalSize < s.lineSize)) {
					// Spare width is shared equally among the LOB columns. For example, with
					// lineSize 120, an estimate of 90 and two LOB columns, each gets 15 more, so a
					// CLOB becomes 65 wide.
					LOBColSize = (s.lineSize - totalSize) / LOBColCount;
				}

				for (int i = 1; i <= columnKount; i++) {
					Column cf = new Column();
					// In the tr_TR locale, names are upper-cased with Locale.ENGLISH, so that "id"
					// becomes "ID" and matches the column and break settings.
					if (Locale.getDefault().toString().equals("tr_TR")) {
						cf.colName = meta.getColumnName(i).toUpperCase(
								Locale.ENGLISH);
						cf.colLabel = meta.getColumnLabel(i).toUpperCase(
								Locale.ENGLISH);
					} else {
						cf.colName = meta.getColumnName(i).toUpperCase();
						cf.colLabel = meta.getColumnLabel(i).toUpperCase();
					}
					cf.colType = meta.getColumnType(i);
					cf.colTypeName = meta.getColumnTypeName(i);
					cf.colNullable = meta.isNullable(i);
					cf.colSigned = meta.isSigned(i);
					cf.colSize = meta.getColumnDisplaySize(i);

					// A nullable column is made at least as wide as the NULL text, so the
					// substituted text is not cut.
					if ((cf.colNullable == ResultSetMetaData.columnNullable)
							&& (cf.colSize < s.nul.length())) {
						cf.colSize = s.nul.length();
					}

					if (cf.colTypeName == "XML") {
						cf.colSize = 20 + LOBColSize;
					} else if ((cf.colTypeName == "CLOB")
							|| (cf.colTypeName == "BLOB")) {
						cf.colSize = 50 + LOBColSize;
					}

					// A result with exactly one LOB column is printed raw, with no header and none
					// of the width rules below.
					if ((columnKount == 1)
							&& ((cf.colTypeName == "XML")
									|| (cf.colTypeName == "CLOB") || (cf.colTypeName == "BLOB")))
						printColHeader = false;
					else {
						if (CLPPlus.terminalActive) {
							// set different size for unique byte column and
							// multi byte column
							int displayWidth = Utils
									.getDisplayWidth(cf.colLabel);
							// Terminal sizing: when colSize*8 is below the label's display width,
							// the width becomes that width divided by 8, rounded up. For example,
							// a display width of 100 against colSize 10 gives 12 remainder 4, so
							// 13.
							if (cf.colSize * 8 < displayWidth) {
								int size = displayWidth / 8;
								if (displayWidth % 8 > 0) {
									size++;
								}
								cf.colSize = size;
							}

						} else if (cf.colSize < cf.colLabel.length())
							cf.colSize = cf.colLabel.length();

						// Over 50 characters, signed columns drop to 10 and non-LOB columns to 50,
						// while LOB columns keep their computed width.
						if (cf.colSize > 50)
							if (cf.colSigned)
								cf.colSize = 10;
							else if ((cf.colTypeName != "CLOB")
									&& (cf.colTypeName != "BLOB")
									&& (cf.colTypeName != "XML"))
								cf.colSize = 50;

						cf.colPrecision = meta.getPrecision(i);
						cf.colScale = meta.getScale(i);
						// NUMWIDTH ON raises narrower columns to colNumwidth, and NUMFORMAT ON
						// sets every column's format and makes it at least one wider than the
						// format string.
						if ((s.colNumwidth > cf.colSize)
								&& s.numwidth.equals("ON"))
							cf.colSize = s.colNumwidth;

						if (s.numFormat.equals("ON")
								&& s.numFormatString.length() > 0) {
							if (cf.colSize < (s.numFormatString.length() + 1))
								cf.colSize = s.numFormatString.length() + 1;
							cf.formatString = s.numFormatString;
						}

					}

					if (s.colWrap.equals("OFF")) {
						cf.wrapper = "TRUNCATED";
					}

					// Overrides run after the defaults, so COLUMN settings win over the sizes
					// computed above.
					getColumnOverrides(cf, s);

					if (cf.isPrint())
						hasAtleastOneColumn = true;

					if (((Locale.getDefault().toString().equals("tr_TR") && s
							.getColumnSettings().getBreak(
									cf.colName.toUpperCase(Locale.ENGLISH)) != null) || ((!Locale
							.getDefault().toString().equals("tr_TR") && s
							.getColumnSettings().getBreak(
									cf.colName.toUpperCase()) != null)))) {

						ColumnBreak brkTemp;
						if (Locale.getDefault().toString().equals("tr_TR")) {
							brkTemp = s.getColumnSettings().getBreak(
									cf.colName.toUpperCase(Locale.ENGLISH));
						} else {
							brkTemp = s.getColumnSettings().getBreak(
									cf.colName.toUpperCase());
						}
						// Computes on the break are cleared before this result attaches its own,
						// so totals from an earlier display do not mix in.
						brkTemp.getComputes().clear(); // Reset all computes
														// before the start
														// of a new resultset
														// display
						breaks.put(i, brkTemp);

					}

					// If there are any compute objects for that column
					if (s.getColumnSettings().getComputes(cf.colName) != null) {
						// A column's computes are attached only when a break exists at the same
						// column index; otherwise they are iterated past and dropped.
						Iterator<ColumnCompute> itrComp = s.getColumnSettings()
								.getComputes(cf.colName).iterator();

						// Loop for each compute on that column
						while (itrComp.hasNext()) {
							if (breaks.get(i) != null)
								breaks.get(i).addCompute(itrComp.next());
							else
								itrComp.next();
						}
					}
					if (Locale.getDefault().toString().equals("tr_TR")) {
						columnVector
								.add((i - 1), cf.colName.toUpperCase(Locale.ENGLISH));
					} else
						columnVector.add((i - 1), cf.colName.toUpperCase());
					cv.add(cf);
				}

				// A compute type mismatch ends the display before any row or header is printed.
				if (!isComputeOperationDatatypeCompatible(breaks, cv))
					return 0;

				// Page numbers restart for each display, and headerRows is measured once, without
				// output, for the page-fit checks below.
				PageNumber.reset();
				int outRowCount = 0;
				int headerRows;
				if (printColHeader) {
					headerRows = countHeaderRows(cv, s);
				} else
					headerRows = 0;
				ArrayList<ColumnBreak> ColBreakList = new ArrayList<ColumnBreak>();
				String currentValue = "", previousValue = "";
				ArrayList<String> lastRow = new ArrayList<String>();
				int rowCount = 0;

				Column[] columns = null;

				while (rowCount < array.length) {
					DB2Struct struct = array[rowCount];
					rowCount++;
					Object[] attributes = struct.getAttributes();
					lastRow.clear();
					dbRows++;
					boolean breakFlag = false;
					ListIterator<Column> iter = cv.listIterator();
					// A new array is built for every row, but it holds the same Column objects
					// from cv, so each row's text overwrites the previous row's.
					columns = new Column[columnKount];
					for (int i = 1; i <= columnKount; i++) {
						try {
							Column cf = iter.next();
							columns[i - 1] = cf;
							cf.colTypeName = meta.getColumnTypeName(i);
							String colValue = "";
							Object val = attributes[i - 1];

							// CLOB values are read in full and then limited by the truncation
							// rules below.
							if (cf.colTypeName == "CLOB") {

								Clob clobData = (Clob) (attributes[i - 1]);

								if (clobData != null) {
									int length = (int) clobData.length();
									colValue = clobData.getSubString(1, length);

								}

							} else if (cf.colTypeName == "XML")
								colValue = (String) attributes[i - 1];

							else if (cf.colTypeName == "BLOB") {
								try {

									if (attributes[i - 1] != null) {

										// Each byte becomes two uppercase hex digits: (b & 0xFF) |
										// 0x100 forces three hex digits, and substring(1) drops
										// the leading 1. For example, byte 0x0A gives "10a", then
										// "0a", then "0A".
										byte[] bytes = ((Blob) attributes[i - 1])
												.getBytes(1,
														(int) ((Blob) attributes[i - 1])
																.length());
										StringBuffer sb = new StringBuffer("");
										for (byte b : bytes) {
											if (Locale.getDefault().toString()
													.equals("tr_TR")) {
												sb.append(Integer
														.toHexString((b & 0xFF) | 0x100).substring(1)
														.toString()
														.toUpperCase(
																Locale.ENGLISH));
											} else
												sb.append(Integer
														.toHexString((b & 0xFF) | 0x100).substring(1)
														.toString()
														.toUpperCase());
										}
										String s1 = sb.toString();
										colValue = s1;
									}

								} catch (Exception e) {
									CLPPlusLogger.getInstance().write(
											Tokens.EXCEPTION_MESSAGE
													+ e.getMessage());
									Utils.displayMessages(e.getMessage(), s);
								}

							} else if((cf.colTypeName.toUpperCase().contains("FOR BIT DATA")|| (Locale.getDefault().toString().equals("tr_TR") && cf.colTypeName.toUpperCase(Locale.ENGLISH).contains("FOR BIT DATA")))){
								if (attributes[i - 1] != null) {
									// FOR BIT DATA attributes may arrive either as a byte array or
									// as a Blob, and both are hex-encoded the same way.
									byte[] bytes = (attributes[i - 1] instanceof byte[]) ? (byte[]) attributes[i - 1]
											: ((Blob) attributes[i - 1])
											.getBytes(1, (int) ((Blob) attributes[i - 1])
													.length());
									StringBuffer sb = new StringBuffer("");
									for (byte b : bytes) {
										if (Locale.getDefault().toString()
												.equals("tr_TR")) {
											sb.append(Integer
													.toHexString((b & 0xFF) | 0x100).substring(1)
													.toString()
													.toUpperCase(
															Locale.ENGLISH));
										} else
											sb.append(Integer
													.toHexString((b & 0xFF) | 0x100).substring(1)
													.toString()
													.toUpperCase());
									}
									String s1 = sb.toString();
									colValue = s1;
								}
								
							} 
							else if ((val != null) && (val instanceof Timestamp))
								colValue = formatTimestamp(
										attributes[i - 1].toString(),
										cf.colScale);
							else if (val != null)
								colValue = val.toString();

							// In raw LOB mode each value is written directly, and none of the null
							// text, truncation or break handling below applies.
							if (printColHeader == false) {

								printLOBColumn(colValue);

							} else {

								// Cater for null
								if (cf.isNul) {
									// SQL NULL shows the column's own NULL text when set,
									// otherwise the global one. val becomes null so computes
									// receive null rather than the display text.
									if (attributes[i - 1] == null) {
										colValue = cf.nulText;
										val = null;
									}
								} else if (attributes[i - 1] == null) {
									colValue = s.nul;
									val = null;
								}

								// With truncation, a value longer than colSize becomes colSize-3
								// characters plus "...". For example, "ABCDEFGHIJKLMN" in a
								// 10-wide column becomes "ABCDEFG...". Columns of 3 or less are
								// cut without dots.
								if (cf.wrapper == "TRUNCATED") {
									if (CLPPlus.terminalActive) {
										if (Utils.getDisplayWidth(colValue) > (cf.colSize * 8)) {
											if ((cf.colSize * 8) >= Utils
													.getDisplayWidth(colValue
															.substring(0, 1)
															+ "..."))
												colValue = Utils
														.getUTF8DisplayWidthAdjustedString(
																colValue,
																cf.colSize - 3)
														+ "...";
											else
												colValue = Utils
														.getUTF8DisplayWidthAdjustedString(
																colValue,
																cf.colSize);
										}
									} else {
										if (colValue.length() > cf.colSize)
											if (cf.colSize > 3)
												colValue = colValue.substring(0,
														cf.colSize - 3)
														+ "...";
											else
												colValue = colValue.substring(
														0, cf.colSize);
									}
								}

								 // LOB values are limited to LONG characters when LONG is set.
								 // Otherwise they are limited to about three column widths, and
								 // the layout printRow wraps the rest over following lines.
								 if (((cf.colTypeName == "BLOB") || (cf.colTypeName == "XML") || (cf.colTypeName == "CLOB"))&&CLPPlus.terminalActive
										 && ((Utils.getDisplayWidth(colValue) > (cf.colSize * 8) || s.isLong))) {
										// with LONG set, cut at longSize; otherwise allow three times the column width

										if(s.isLong)
										{
											 if (colValue.length() > s.longSize){
												 if (s.longSize > 3)
													 colValue = colValue.substring(0, s.longSize - 3) + "...";
												 else
													 colValue = colValue.substring(0, s.longSize);
											 }
										}
										else if((CLPPlus.terminalInputStream).getFontMetrics().stringWidth(colValue) > (3 * cf.colSize * 8))
										colValue = Utils
												.getUTF8DisplayWidthAdjustedString(
														colValue,
														(3 * cf.colSize) - 5)
														+ "...";
									}
								
								 else if (!CLPPlus.terminalActive
										 && ((cf.colTypeName == "BLOB") || (cf.colTypeName == "XML") || (cf.colTypeName == "CLOB"))
										 && ((colValue.length() > cf.colSize) || s.isLong)) {
										// with LONG set, cut at longSize; otherwise allow three times the column width

										if(s.isLong)
										{
											 if (colValue.length() > s.longSize){
												 if (s.longSize > 3)
													 colValue = colValue.substring(0, s.longSize - 3) + "...";
												 else
													 colValue = colValue.substring(0, s.longSize);
											 }
										}
										else if (colValue.length() > (3 * cf.colSize))
											colValue = colValue.substring(0,
													(3 * cf.colSize) - 3)
													+ "...";
									} else if (CLPPlus.terminalActive
										&& (CLPPlus.terminalInputStream)
												.getFontMetrics().stringWidth(
														colValue) > (3 * cf.colSize * 8)) {// allow
																									// the
																									// colSize*8*3
																									// for
																									// other
																									// columns
										colValue = Utils
												.getUTF8DisplayWidthAdjustedString(
														colValue,
														(3 * cf.colSize) - 5)
														+ "...";
									} else if (!CLPPlus.terminalActive
											&& colValue.length() > (3 * cf.colSize))
										colValue = colValue.substring(0,
												(3 * cf.colSize) - 3)
												+ "...";// allow the colSize*3 for
														// other columns

								if (cf.colSigned) {
								   // Signed columns: an "A" format fills the cell with '#'; a NULL
								   // keeps its substituted text; with NUMWIDTH ON, a value whose
								   // double form is at least colNumwidth long becomes '#' fill.
								   // For example, 1234567.0 has 9 characters, so with NUMWIDTH 8
								   // it shows "########".
								   if(cf.formatString.toLowerCase().startsWith("a"))
										colValue = Utils.padRight("",'#',cf.colSize);
								   else if (attributes[i-1] == null){
										// NULL value was already handled above
									}
									else if (s.numwidth.equals("ON")) {

										if ((((Number) attributes[i - 1]).doubleValue() + "")
												.length() >= s.colNumwidth)
											colValue = Utils
													.padRight("", '#', s.colNumwidth);
										else
											colValue = Utils.padLeft(
													colValue, ' ', cf.colSize);

									}

									else if (cf.formatString.length() > 0) {
										try {
											// A format with a decimal point maps integer-part 9s
											// to '#' and fraction 9s to '0'. For example, "999.99"
											// becomes "###.00", so 3.14159 prints "3.14". A result
											// longer than both the format and its integer part
											// becomes '#' fill.
											if(cf.formatString.contains(".")){
												String iPart = cf.formatString.substring(0, cf.formatString.lastIndexOf("."));
												String fPart = cf.formatString.substring(cf.formatString.lastIndexOf(".") + 1);
												DecimalFormat df = new DecimalFormat(iPart.replace('9', '#') + "." + fPart.replace('9', '0'));
												colValue = df.format(((Double)attributes[i-1]).doubleValue()); 
												if((colValue.length() > cf.formatString.length()) && (colValue.length() > cf.formatString.substring(0, cf.formatString.lastIndexOf(".")).length())){
													colValue = Utils.padRight("", '#', cf.formatString.length());
												}
												
											}else{
												// A format without a point maps each 9 to '#'. For
												// example, "9999" formats 12345 as "12345", which is
												// longer than 4 and so becomes "####".
												DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
												colValue = df.format(((Double)attributes[i-1]).doubleValue()); 
												if(colValue.length() > cf.formatString.length())
													colValue = Utils.padRight("", '#', cf.formatString.length());
											}
										} catch (Exception e) {
											// Any formatting failure, including a value that is
											// not a Double, fills the cell with '#' instead of
											// ending the display.
											CLPPlusLogger
													.getInstance()
													.write(Tokens.EXCEPTION_MESSAGE
															+ e.getMessage());
											colValue = Utils.padRight("", '#',
													cf.colSize);
										}
									}
									// All signed values end right-aligned in the column width.
									colValue = Utils.padLeft(colValue, ' ',
											cf.colSize);
								}

								// JUSTIFY trims the value first, so it overrides the alignment
								// applied above.
								if (cf.isJustify) {
									if (cf.justifying.equalsIgnoreCase("left")) {
										if (CLPPlus.terminalActive)
											colValue = Utils
													.padRightForUTF8(
															colValue.trim(),
															' ',
															cf.colSize);
										else
											colValue = Utils.padRight(
													colValue.trim(), ' ',
													cf.colSize);
									} else if (cf.justifying
											.equalsIgnoreCase("right")) {
										if (CLPPlus.terminalActive)
											colValue = Utils.padLeftForUTF8(
													colValue.trim(), ' ',
													cf.colSize);
										else
											colValue = Utils.padLeft(
													colValue.trim(), ' ',
													cf.colSize);
									} else if (cf.justifying
											.equalsIgnoreCase("center")) {
										if (CLPPlus.terminalActive)
											colValue = Utils
													.padLeftRightForUTF8(
															colValue.trim(),
															' ', cf.colSize);
										else
											colValue = Utils.padLeftRight(
													colValue.trim(), ' ',
													cf.colSize);
									}

								}

								// The formatted text is stored on the shared Column object, which
								// the layout printRow reads when printing.
								columns[i - 1].text = colValue;

								// lastRow keeps this row's texts. A NEW_VALUE column then defines
								// its substitution variable as name = "value" with the formatted
								// text.
								lastRow.add(colValue);
								
								//handling new value feature as per old and new value
								if(columns[i-1].getNewValueVariable()!=null)
									new ProcessInput().defineSubVar(s.getNewVariableMap().get(columns[i-1].colName).getName() + " = \"" + colValue + "\"",s);
								
								//handling old value feature as per old and new value
								if(columns[i-1].getOldValueVariable()!=null) {
									
									// OLD_VALUE tracking uses one currentValue/previousValue pair
									// for the row loop. On the first row both hold the same value;
									// afterwards previousValue holds the value seen before this
									// one. For example, rows "A" then "B" define the variable as
									// "A" both times.
									if(dbRows==1) {
										currentValue = colValue;
										previousValue = colValue;
									}
									else {
										previousValue = currentValue;
										currentValue = colValue;
									}
									
									new ProcessInput().defineSubVar(s.getOldVariableMap().get(columns[i-1].colName).getName() + " = \"" + previousValue + "\"",s);
								}

								// Process computes of this column
								if (hasAtleastOneColumn == true) {
									// Break detection: the first row only stores the value. Later
									// rows compare the formatted text; a change marks a break and
									// queues its ColumnBreak, while an unchanged value is blanked
									// unless DUPLICATES is on. For example, department values 10,
									// 10, 20 blank the second row and break before the third.
									if (breaks.containsKey(new Integer(i))) { // If
																				// there
																				// is
																				// a
																				// break
																				// on
																				// this
																				// column
										ColumnBreak colBrk = null;

										// On the first row, seed the old and
										// new value variables
										if (isFirstIteration) {
											if (columns[i - 1]
													.getOldValueVariable() != null)
												s
														.getOldVariableMap()
														.get(columns[i - 1].colName)
														.setValue(colValue);
											if (columns[i - 1]
													.getNewValueVariable() != null)
												s
														.getNewVariableMap()
														.get(columns[i - 1].colName)
														.setValue(colValue);
										}

										if (breakValue.get(i) != null) {
											
											// set the value in NEW(column value) variable
											if (columns[i - 1].getNewValueVariable() != null) {
												s.getNewVariableMap().get(
														columns[i - 1].colName).setValue(colValue);
											}

											if ((breakValue.get(i))
													.equals(colValue) == false) { // The
																					// break
																					// value
																					// has
																					// changed

												breakFlag = true;
												colBrk = breaks.get(i);
												ColBreakList.add(colBrk);

											} else {
												if (s.isDuplicateOn() == false)
													columns[i - 1].text = Utils
															.padLeftRight("",
																	' ',
																	cf.colSize);

											}
										}

										// The stored value is the formatted text, so two raw
										// values that format the same count as no change.
										breakValue.put(i, colValue);

									}

									// Also insert into compute-objects if it
									// has
									// any
									addColumnValuesToCompute(breaks, cf.colName,
											val);
								}

							}
						} catch (SQLException e) {
							CLPPlusLogger.getInstance().write(
									Tokens.EXCEPTION_MESSAGE + e.getMessage());
							Utils.displayMessages(e.getMessage(), s);
							return 0;
						}

					}

					// When every column is hidden, rows are still read and computes fed, but
					// nothing is printed.
					if (hasAtleastOneColumn) {
						// First printed row: top titles, unless a report header replaces them,
						// then the report header. Column headers follow only if they and one row
						// fit the page; otherwise the page is padded with blank lines so the next
						// check starts a new one.
						if ((isFirstIteration) && (printColHeader)) {
							if (!s.isTitleOn(s.getReportHeader()))
								outRowCount += printPreHeader(s, true); // Function
																		// that
																		// prints
																		// top
																		// titles
							outRowCount += printReportHeader(); // Function that
																// prints report
																// header
							if ((outRowCount + headerRows + 1) <= s.pageSize
									&& s.pageSize > headerRows + s.newPage) {
								outRowCount += printColumnHeaders(cv, s);
							} else if ((outRowCount + headerRows + 1) > s.pageSize) {
								for (; outRowCount < s.pageSize; outRowCount++) {
									Utils.displayMessages("", s);
								}
							}

						}

						// Computes are evaluated and break lines printed before the row that
						// changed the value, so the group's totals appear under the rows they
						// cover.
						if (breakFlag) {
							Iterator<ColumnBreak> itrBrk = ColBreakList
									.iterator();
							int skipLength = 0;

							while (itrBrk.hasNext()) {
								ColumnBreak tempColumnBreak = itrBrk.next();

								// First display the compute labels and values
								processColumnComputes(tempColumnBreak, false); // Accumulate
																				// the
																				// totals
																				// and
																				// compute
																				// labels
								outRowCount = printBreakLabel(columns, s,
										"", s.colSep, s.lineSize,
										outRowCount, tempColumnBreak);
								// Get the skip value...
								int temp = tempColumnBreak.getSkipLength();
								// Any break asking for a page skip (-1) wins; otherwise the
								// largest skip is used. For example, skips 1 and 2 give two blank
								// lines, stopped early if the page runs out.
								if (temp == -1) {
									skipLength = -1;
								} else {
									if (skipLength == -1) {
										continue;
									}
									if (skipLength < temp)
										skipLength = temp;
								}

							}

							if (skipLength != -1) {
								int ind = 0;
								while ((ind < skipLength)
										&& ((outRowCount + Settings
												.getBottomTitleRowsCount()) < s.pageSize)) {
									outRowCount++;
									Utils.displayMessages("", s);
									ind++;
								}
							} else {
								// A page skip fills the rest of the page with blank lines, then
								// starts a new page with headers if they fit.
								while ((outRowCount + Settings
										.getBottomTitleRowsCount()) < s.pageSize) {
									outRowCount++;
									Utils.displayMessages("", s);
								}

								outRowCount = printPreHeader(s, false);

								if (s.pageSize > (headerRows + outRowCount))
									outRowCount += printColumnHeaders(cv, s);
							}
							breakFlag = false;
							ColBreakList.clear();
						}

						if ((outRowCount + Settings.getBottomTitleRowsCount()) >= s.pageSize) {

							// When a report header was printed on the first row, the first page
							// break passes true, so no bottom title is printed for the
							// report-header page.
							if ((isFirstIteration)
									&& s.isTitleOn(s.getReportHeader())) {
								outRowCount = printPreHeader(s, true);
							} else {
								outRowCount = printPreHeader(s, false);
							}

							if (s.pageSize > (headerRows + s.newPage))
								outRowCount += printColumnHeaders(cv, s);

						}

						// The layout printRow prints the row, splitting or wrapping it as needed,
						// and returns the count that all page checks use.
						outRowCount = printRow(columns, s, "", s.colSep,
								s.lineSize, outRowCount);

						// The record separator is counted as a row; the plain empty message in the
						// other branch is not.
						if (!s.recSeparator.equals("OFF")
								&& s.recSeparatorChar.length() != 0) {

							Utils.printrecSeparatorChar(s.recSeparatorChar, s);
							outRowCount++;
						} else
							Utils.displayMessages("", s);

						// From the second row on, the OLD_VALUE variables of break columns are set
						// to this row's value. When the next row triggers a break, the break line
						// still sees the value of the group that just ended.
						if (isFirstIteration == false) {

							Iterator<Integer> brkItr = breakValue.keySet()
									.iterator();

							while (brkItr.hasNext()) {
								int index = brkItr.next();

								// Set the old-column variable value
								if (columns[index - 1].getOldValueVariable() != null) {
									s.getOldVariableMap().get(
											columns[index - 1].colName)
											.setValue((String) (breakValue
													.get(index)));

									s.putDefVar(columns[index - 1]
											.getOldValueVariable(),
											(String) (breakValue.get(index)));
								}
							}
						}

						isFirstIteration = false;

					}
				} // while loop ends.

				// A final empty message follows the last row of a non-empty display.
				Utils.displayMessages("", s);

			}
			return 0;

		} catch (Exception e) {
			// Exceptions thrown while displaying are logged, shown as a message and end the
			// display with 0; a SQLException on a single cell does the same inside the row loop.
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(e.getMessage(), s);
			return 0;
		}
	}

	/**
	 * Static, so it keeps the columns of the most recent display until the next one replaces it;
	 * isComputeOperationDatatypeCompatible reads it.
	 */
	private static Vector<Column> cv = null;

	/**
	 * Displays a JDBC result set, with the same steps as printRowArray, reading values through the
	 * result set getters. Any rows already consumed by the caller are not shown, and 0 is returned
	 * on every path that completes or catches an exception.
	 */
	public static int printResultSet(ResultSet rs) {

		Settings s = Settings.getSettings();

		if (rs == null) {
			Utils.displayMessages("(null)", s);
			return 0;
		}

		int columnKount = 0;
		boolean hasAtleastOneColumn = false;
		int dbRows = 0;
		boolean isFirstIteration = true;
		// Holds the live compute objects for a given column
		HashMap<Integer, ColumnBreak> breaks = new HashMap<Integer, ColumnBreak>();

		HashMap<Integer, Object> breakValue = new HashMap<Integer, Object>();

		Vector<String> columnVector = new Vector<String>();

		boolean printColHeader = true;

		try {

			// rs.next() moves to the first row here, so an empty result prints nothing. The
			// do-while below handles that first row before advancing again.
			if ((rs != null) && rs.next()) {

				// Get column info
				cv = new Vector<Column>();
				ResultSetMetaData meta = rs.getMetaData();
				columnKount = meta.getColumnCount();

				// Get column metadata information
				int totalSize = 0, LOBColCount = 0, LOBColSize = 0;

				for (int i = 1; i <= columnKount; i++) {
					if ((meta.getColumnTypeName(i) == "CLOB")
							|| (meta.getColumnTypeName(i) == "BLOB")) {
						totalSize += 50; // clob and blob columns start at width 50
						LOBColCount++;
					} else if (meta.getColumnTypeName(i) == "XML") {
						totalSize += 20;
						LOBColCount++;
					} else
						totalSize += meta.getColumnDisplaySize(i); // non lob
																	// columns
																	// width

					if (i < columnKount) {
						totalSize += s.colSep.length(); // add the column
														// separator length
					}
				}

				// share the remaining line width among the LOB columns
				if ((LOBColCount > 0) && (totalSize < s.lineSize)) {
					LOBColSize = (s.lineSize - totalSize) / LOBColCount;
				}

				for (int i = 1; i <= columnKount; i++) {
					Column cf = new Column();
					if (Locale.getDefault().toString().equals("tr_TR")) {
						cf.colName = meta.getColumnName(i).toUpperCase(
								Locale.ENGLISH);
						cf.colLabel = meta.getColumnLabel(i).toUpperCase(
								Locale.ENGLISH);
					} else {
						cf.colName = meta.getColumnName(i).toUpperCase();
						cf.colLabel = meta.getColumnLabel(i).toUpperCase();
					}
					cf.colType = meta.getColumnType(i);
					cf.colTypeName = meta.getColumnTypeName(i);
					cf.colNullable = meta.isNullable(i);
					cf.colSigned = meta.isSigned(i);
					cf.colSize = meta.getColumnDisplaySize(i);

					if ((cf.colNullable == ResultSetMetaData.columnNullable)
							&& (cf.colSize < s.nul.length())) {
						cf.colSize = s.nul.length();
					}

					if (cf.colTypeName == "XML")
						cf.colSize = 20;

					if (cf.colTypeName == "XML") {
						cf.colSize = 20 + LOBColSize;
					} else if ((cf.colTypeName == "CLOB")
							|| (cf.colTypeName == "BLOB")) {
						cf.colSize = 50 + LOBColSize;
					}

					if ((columnKount == 1)
							&& ((cf.colTypeName == "XML")
									|| (cf.colTypeName == "CLOB") || (cf.colTypeName == "BLOB")))
						printColHeader = false;
					else {
						if (CLPPlus.terminalActive) {
							// set different size for unique byte column and
							// multi byte column
							int displayWidth = Utils
									.getDisplayWidth(cf.colLabel);
							if (cf.colSize * 8 < displayWidth) {
								int size = displayWidth / 8;
								if (displayWidth % 8 > 0) {
									size++;
								}
								cf.colSize = size;
							}

						} else if (cf.colSize < cf.colLabel.length())
							cf.colSize = cf.colLabel.length();

						if (cf.colSize > 50)
							if (cf.colSigned)
								cf.colSize = 10;
							else if ((cf.colTypeName != "CLOB")
									&& (cf.colTypeName != "BLOB")
									&& (cf.colTypeName != "XML"))
								cf.colSize = 50;

						cf.colPrecision = meta.getPrecision(i);
						cf.colScale = meta.getScale(i);
						if ((s.colNumwidth > cf.colSize)
								&& s.numwidth.equals("ON"))
							cf.colSize = s.colNumwidth;

						if (s.numFormat.equals("ON")
								&& s.numFormatString.length() > 0) {
							if (cf.colSize < (s.numFormatString.length() + 1))
								cf.colSize = s.numFormatString.length() + 1;
							cf.formatString = s.numFormatString;
						}

					}

					if (s.colWrap.equals("OFF")) {
						cf.wrapper = "TRUNCATED";
					}

					getColumnOverrides(cf, s);

					if (cf.isPrint())
						hasAtleastOneColumn = true;

					if (((Locale.getDefault().toString().equals("tr_TR") && s
							.getColumnSettings().getBreak(
									cf.colName.toUpperCase(Locale.ENGLISH)) != null) || ((!Locale
							.getDefault().toString().equals("tr_TR") && s
							.getColumnSettings().getBreak(
									cf.colName.toUpperCase()) != null)))) {

						ColumnBreak brkTemp;
						if (Locale.getDefault().toString().equals("tr_TR")) {
							brkTemp = s.getColumnSettings().getBreak(
									cf.colName.toUpperCase(Locale.ENGLISH));
						} else {
							brkTemp = s.getColumnSettings().getBreak(
									cf.colName.toUpperCase());
						}
						brkTemp.getComputes().clear(); // Reset all computes
														// before the start
														// of a new resultset
														// display
						breaks.put(i, brkTemp);

					}

					// If there are any compute objects for that column
					if (s.getColumnSettings().getComputes(cf.colName) != null) {
						Iterator<ColumnCompute> itrComp = s.getColumnSettings()
								.getComputes(cf.colName).iterator();

						// Loop for each compute on that column
						while (itrComp.hasNext()) {
							if (breaks.get(i) != null)
								breaks.get(i).addCompute(itrComp.next());
							else
								itrComp.next();
						}
					}
					if (Locale.getDefault().toString().equals("tr_TR")) {
						columnVector
								.add((i - 1), cf.colName.toUpperCase(Locale.ENGLISH));
					} else
						columnVector.add((i - 1), cf.colName.toUpperCase());
					cv.add(cf);
				}

				if (!isComputeOperationDatatypeCompatible(breaks, cv))
					return 0;

				PageNumber.reset();
				int outRowCount = 0;
				int headerRows;
				if (printColHeader) {
					headerRows = countHeaderRows(cv, s);
				} else
					headerRows = 0;
				ArrayList<ColumnBreak> ColBreakList = new ArrayList<ColumnBreak>();
				String currentValue = "", previousValue = "";
				ArrayList<String> lastRow = new ArrayList<String>();

				Column[] columns = null;
				do {
					lastRow.clear();
					dbRows++;
					boolean breakFlag = false;
					ListIterator<Column> iter = cv.listIterator();
					columns = new Column[columnKount];
					for (int i = 1; i <= columnKount; i++) {
						try {
							Column cf = iter.next();
							columns[i - 1] = cf;
							cf.colTypeName = meta.getColumnTypeName(i);
							String colValue = "";
							// getObject supplies val for the NULL and compute logic, while CLOB,
							// XML, BLOB, bit data and timestamps are read again through their
							// typed getters.
							Object val = rs.getObject(i);

							if (cf.colTypeName == "CLOB") {

								Clob clobData = rs.getClob(i);

								if (clobData != null) {
									int length = (int) clobData.length();
									colValue = clobData.getSubString(1, length);

								}

							} else if (cf.colTypeName == "XML")
								colValue = rs.getString(i);

							else if (cf.colTypeName == "BLOB") {
								try {

									if (rs.getBlob(i) != null) {

										// getBlob is called again for the bytes and the length;
										// every byte is hex-encoded as in printRowArray.
										byte[] bytes = rs.getBlob(i).getBytes(
												1, (int) rs.getBlob(i).length());
										StringBuffer sb = new StringBuffer("");
										for (byte b : bytes) {
											if (Locale.getDefault().toString()
													.equals("tr_TR")) {
												sb.append(Integer
														.toHexString((b & 0xFF) | 0x100).substring(1)
														.toString()
														.toUpperCase(
																Locale.ENGLISH));
											} else
												sb.append(Integer
														.toHexString((b & 0xFF) | 0x100).substring(1)
														.toString()
														.toUpperCase());
										}
										String s1 = sb.toString();
										colValue = s1;
									}

								} catch (Exception e) {
									CLPPlusLogger.getInstance().write(
											Tokens.EXCEPTION_MESSAGE
													+ e.getMessage());
									Utils.displayMessages(e.getMessage(), s);
								}

							} else if((cf.colTypeName.toUpperCase().contains("FOR BIT DATA")|| (Locale.getDefault().toString().equals("tr_TR") && cf.colTypeName.toUpperCase(Locale.ENGLISH).contains("FOR BIT DATA")))){
								// A NULL bit-data value gives an empty string here, which the NULL
								// handling below then replaces.
								byte[] bytes = rs.getBytes(i);
								StringBuffer sb = new StringBuffer("");
								if (bytes != null) {
									for (byte b : bytes) {
										if (Locale.getDefault().toString()
												.equals("tr_TR")) {
											sb.append(Integer
													.toHexString((b & 0xFF) | 0x100).substring(1)
													.toString()
													.toUpperCase(
															Locale.ENGLISH));
										} else
											sb.append(Integer
													.toHexString((b & 0xFF) | 0x100).substring(1)
													.toString()
													.toUpperCase());
									}
								}
								String s1 = sb.toString();
								colValue = s1;
								
							} 
							else if ((val != null) && (val instanceof Timestamp))
								colValue = formatTimestamp(rs.getString(i),
										cf.colScale);
							else if (val != null)
								colValue = val.toString();

							if (printColHeader == false) {

								printLOBColumn(colValue);

							} else {

								// Cater for null
								if (cf.isNul) {
									// wasNull reports on the last getter called for this column,
									// which for the typed branches above is getClob, getString,
									// getBlob or getBytes.
									if (rs.wasNull()) {
										colValue = cf.nulText;
										val = null;
									}
								} else if (rs.wasNull()) {
									colValue = s.nul;
									val = null;
								}

								if (cf.wrapper == "TRUNCATED") {
									if (CLPPlus.terminalActive) {
										if (Utils.getDisplayWidth(colValue) > (cf.colSize * 8)) {
											if ((cf.colSize * 8) >= Utils
													.getDisplayWidth(colValue
															.substring(0, 1)
															+ "..."))
												colValue = Utils
														.getUTF8DisplayWidthAdjustedString(
																colValue,
																cf.colSize - 3)
														+ "...";
											else
												colValue = Utils
														.getUTF8DisplayWidthAdjustedString(
																colValue,
																cf.colSize);
										}
									} else {
										if (colValue.length() > cf.colSize)
											if (cf.colSize > 3)
												colValue = colValue.substring(0,
														cf.colSize - 3)
														+ "...";
											else
												colValue = colValue.substring(
														0, cf.colSize);
									}
								}

								 if (((cf.colTypeName == "BLOB") || (cf.colTypeName == "XML") || (cf.colTypeName == "CLOB"))&&CLPPlus.terminalActive
										 && ((Utils.getDisplayWidth(colValue) > (cf.colSize * 8) || s.isLong))) {
										// with LONG set, cut at longSize; otherwise allow three times the column width

										if(s.isLong)
										{
											 if (colValue.length() > s.longSize){
												 if (s.longSize > 3)
													 colValue = colValue.substring(0, s.longSize - 3) + "...";
												 else
													 colValue = colValue.substring(0, s.longSize);
											 }
										}
										else if((CLPPlus.terminalInputStream).getFontMetrics().stringWidth(colValue) > (3 * cf.colSize * 8))
										colValue = Utils
												.getUTF8DisplayWidthAdjustedString(
														colValue,
														(3 * cf.colSize) - 5)
														+ "...";
									}
								
								 else if (!CLPPlus.terminalActive
										 && ((cf.colTypeName == "BLOB") || (cf.colTypeName == "XML") || (cf.colTypeName == "CLOB"))
										 && ((colValue.length() > cf.colSize) || s.isLong)) {
										// with LONG set, cut at longSize; otherwise allow three times the column width

										if(s.isLong)
										{
											 if (colValue.length() > s.longSize){
												 if (s.longSize > 3)
													 colValue = colValue.substring(0, s.longSize - 3) + "...";
												 else
													 colValue = colValue.substring(0, s.longSize);
											 }
										}
										else if (colValue.length() > (3 * cf.colSize))
											colValue = colValue.substring(0,
													(3 * cf.colSize) - 3)
													+ "...";
									} else if (CLPPlus.terminalActive
										&& (CLPPlus.terminalInputStream)
												.getFontMetrics().stringWidth(
														colValue) > (3 * cf.colSize * 8)) {// allow
																									// the
																									// colSize*8*3
																									// for
																									// other
																									// columns
										colValue = Utils
												.getUTF8DisplayWidthAdjustedString(
														colValue,
														(3 * cf.colSize) - 5)
														+ "...";
									} else if (!CLPPlus.terminalActive
											&& colValue.length() > (3 * cf.colSize))
										colValue = colValue.substring(0,
												(3 * cf.colSize) - 3)
												+ "...";// allow the colSize*3 for
														// other columns

								if (cf.colSigned) {
								   if(cf.formatString.toLowerCase().startsWith("a"))
										colValue = Utils.padRight("",'#',cf.colSize);
								   else if (rs.wasNull()){
										// NULL value was already handled above
									}
									else if (s.numwidth.equals("ON")) {

										// The NUMWIDTH check measures the length of the getDouble
										// value's string form, so for example 1234567 is measured
										// as "1234567.0", 9 characters.
										if (((Double) rs.getDouble(i) + "")
												.length() >= s.colNumwidth)
											colValue = Utils
													.padRight("", '#', s.colNumwidth);
										else
											colValue = Utils.padLeft(
													colValue, ' ', cf.colSize);

									}

									else if (cf.formatString.length() > 0) {
										try {
											if(cf.formatString.contains(".")){
												String iPart = cf.formatString.substring(0, cf.formatString.lastIndexOf("."));
												String fPart = cf.formatString.substring(cf.formatString.lastIndexOf(".") + 1);
												DecimalFormat df = new DecimalFormat(iPart.replace('9', '#') + "." + fPart.replace('9', '0'));
												// getDouble is used for the format path, so any
												// numeric column type can be formatted, not only
												// Double.
												colValue = df.format(rs.getDouble(i)); 
												if((colValue.length() > cf.formatString.length()) && (colValue.length() > cf.formatString.substring(0, cf.formatString.lastIndexOf(".")).length())){
													colValue = Utils.padRight("", '#', cf.formatString.length());
												}
												
											}else{
												DecimalFormat df = new DecimalFormat(cf.formatString.replace('9', '#'));
												colValue = df.format(rs.getDouble(i)); 
												if(colValue.length() > cf.formatString.length())
													colValue = Utils.padRight("", '#', cf.formatString.length());
											}
										} catch (Exception e) {
											CLPPlusLogger
													.getInstance()
													.write(Tokens.EXCEPTION_MESSAGE
															+ e.getMessage());
											colValue = Utils.padRight("", '#',
													cf.colSize);
										}
									}
									colValue = Utils.padLeft(colValue, ' ',
											cf.colSize);
								}

								if (cf.isJustify) {
									if (cf.justifying.equalsIgnoreCase("left")) {
										if (CLPPlus.terminalActive)
											colValue = Utils
													.padRightForUTF8(
															colValue.trim(),
															' ',
															cf.colSize);
										else
											colValue = Utils.padRight(
													colValue.trim(), ' ',
													cf.colSize);
									} else if (cf.justifying
											.equalsIgnoreCase("right")) {
										if (CLPPlus.terminalActive)
											colValue = Utils.padLeftForUTF8(
													colValue.trim(), ' ',
													cf.colSize);
										else
											colValue = Utils.padLeft(
													colValue.trim(), ' ',
													cf.colSize);
									} else if (cf.justifying
											.equalsIgnoreCase("center")) {
										if (CLPPlus.terminalActive)
											colValue = Utils
													.padLeftRightForUTF8(
															colValue.trim(),
															' ', cf.colSize);
										else
											colValue = Utils.padLeftRight(
													colValue.trim(), ' ',
													cf.colSize);
									}

								}

								// As in printRowArray, the text goes onto the shared Column object
								// that the layout printRow reads.
								columns[i - 1].text = colValue;

								lastRow.add(colValue);
								
								//handling new value feature as per old and new value
								if(columns[i-1].getNewValueVariable()!=null)
									new ProcessInput().defineSubVar(s.getNewVariableMap().get(columns[i-1].colName).getName() + " = \"" + colValue + "\"",s);
								
								//handling old value feature as per old and new value
								if(columns[i-1].getOldValueVariable()!=null) {
									
									if(dbRows==1) {
										currentValue = colValue;
										previousValue = colValue;
									}
									else {
										previousValue = currentValue;
										currentValue = colValue;
									}
									
									new ProcessInput().defineSubVar(s.getOldVariableMap().get(columns[i-1].colName).getName() + " = \"" + previousValue + "\"",s);
								}

								// Process computes of this column
								if (hasAtleastOneColumn == true) {
									if (breaks.containsKey(new Integer(i))) { // If
																				// there
																				// is
																				// a
																				// break
																				// on
																				// this
																				// column
										ColumnBreak colBrk = null;

										// On the first row, seed the old and
										// new value variables
										if (isFirstIteration) {
											if (columns[i - 1]
													.getOldValueVariable() != null)
												s
														.getOldVariableMap()
														.get(columns[i - 1].colName)
														.setValue(colValue);
											if (columns[i - 1]
													.getNewValueVariable() != null)
												s
														.getNewVariableMap()
														.get(columns[i - 1].colName)
														.setValue(colValue);
										}

										// Breaks are only compared from the second row on, because
										// the first row has nothing stored in breakValue.
										if (breakValue.get(i) != null) {
											
											// set the value in NEW(column value) variable
											if (columns[i - 1].getNewValueVariable() != null) {
												s.getNewVariableMap().get(
														columns[i - 1].colName).setValue(colValue);
											}

											if ((breakValue.get(i))
													.equals(colValue) == false) { // The
																					// break
																					// value
																					// has
																					// changed

												breakFlag = true;
												colBrk = breaks.get(i);
												ColBreakList.add(colBrk);

											} else {
												if (s.isDuplicateOn() == false)
													columns[i - 1].text = Utils
															.padLeftRight("",
																	' ',
																	cf.colSize);

											}
										}

										breakValue.put(i, colValue);

									}

									// Also insert into compute-objects if it
									// has
									// any
									addColumnValuesToCompute(breaks, cf.colName,
											val);
								}

							}
						} catch (SQLException e) {
							CLPPlusLogger.getInstance().write(
									Tokens.EXCEPTION_MESSAGE + e.getMessage());
							Utils.displayMessages(e.getMessage(), s);
							return 0;
						}

					}

					// Titles, breaks, page checks and printing run in the same order as in
					// printRowArray; only the source of the values differs.
					if (hasAtleastOneColumn) {
						if ((isFirstIteration) && (printColHeader)) {
							if (!s.isTitleOn(s.getReportHeader()))
								outRowCount += printPreHeader(s, true); // Function
																		// that
																		// prints
																		// top
																		// titles
							outRowCount += printReportHeader(); // Function that
																// prints report
																// header
							if ((outRowCount + headerRows + 1) <= s.pageSize
									&& s.pageSize > headerRows + s.newPage) {
								outRowCount += printColumnHeaders(cv, s);
							} else if ((outRowCount + headerRows + 1) > s.pageSize) {
								for (; outRowCount < s.pageSize; outRowCount++) {
									Utils.displayMessages("", s);
								}
							}

						}

						if (breakFlag) {
							Iterator<ColumnBreak> itrBrk = ColBreakList
									.iterator();
							int skipLength = 0;

							while (itrBrk.hasNext()) {
								ColumnBreak tempColumnBreak = itrBrk.next();

								// First display the compute labels and values
								processColumnComputes(tempColumnBreak, false); // Accumulate
																				// the
																				// totals
																				// and
																				// compute
																				// labels
								outRowCount = printBreakLabel(columns, s,
										"", s.colSep, s.lineSize,
										outRowCount, tempColumnBreak);
								// Get the skip value...
								int temp = tempColumnBreak.getSkipLength();
								if (temp == -1) {
									skipLength = -1;
								} else {
									if (skipLength == -1) {
										continue;
									}
									if (skipLength < temp)
										skipLength = temp;
								}

							}

							if (skipLength != -1) {
								int ind = 0;
								while ((ind < skipLength)
										&& ((outRowCount + Settings
												.getBottomTitleRowsCount()) < s.pageSize)) {
									outRowCount++;
									Utils.displayMessages("", s);
									ind++;
								}
							} else {
								while ((outRowCount + Settings
										.getBottomTitleRowsCount()) < s.pageSize) {
									outRowCount++;
									Utils.displayMessages("", s);
								}

								outRowCount = printPreHeader(s, false);

								if (s.pageSize > (headerRows + outRowCount))
									outRowCount += printColumnHeaders(cv, s);
							}
							breakFlag = false;
							ColBreakList.clear();
						}

						// Page check just before the row, keeping room for the bottom-title rows.
						if ((outRowCount + Settings.getBottomTitleRowsCount()) >= s.pageSize) {

							if ((isFirstIteration)
									&& s.isTitleOn(s.getReportHeader())) {
								outRowCount = printPreHeader(s, true);
							} else {
								outRowCount = printPreHeader(s, false);
							}

							if (s.pageSize > (headerRows + s.newPage))
								outRowCount += printColumnHeaders(cv, s);

						}

						// The returned count becomes the running total for the next row.
						outRowCount = printRow(columns, s, "", s.colSep,
								s.lineSize, outRowCount);

						if (!s.recSeparator.equals("OFF")
								&& s.recSeparatorChar.length() != 0) {

							Utils.printrecSeparatorChar(s.recSeparatorChar, s);
							outRowCount++;
						} else
							Utils.displayMessages("", s);

						// OLD_VALUE variables of break columns are updated from the second row on,
						// the same way as in printRowArray.
						if (isFirstIteration == false) {

							Iterator<Integer> brkItr = breakValue.keySet()
									.iterator();

							while (brkItr.hasNext()) {
								int index = brkItr.next();

								// Set the old-column variable value
								if (columns[index - 1].getOldValueVariable() != null) {
									s.getOldVariableMap().get(
											columns[index - 1].colName)
											.setValue((String) (breakValue
													.get(index)));

									s.putDefVar(columns[index - 1]
											.getOldValueVariable(),
											(String) (breakValue.get(index)));
								}
							}
						}

						isFirstIteration = false;

					}
				} while (rs.next()); // while loop ends.

				// A final empty message follows the last row read from the result set.
				Utils.displayMessages("", s);

			}
			return 0;

		} catch (Exception e) {
			CLPPlusLogger.getInstance().write(
					Tokens.EXCEPTION_MESSAGE + e.getMessage());
			Utils.displayMessages(e.getMessage(), s);
			return 0;
		}
	}

}
