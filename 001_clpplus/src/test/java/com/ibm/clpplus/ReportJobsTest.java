/*
 * Runs report-formatting commands against a database served by an H2 server that is shared by the
 * whole class. ClpplusRun feeds each script and returns the captured output, which the tests
 * compare with exact report text. The title helper builds the padded lines that titles and report
 * headers produce. Blank-collapsing before a match keeps some checks free of column widths.
 */
package com.ibm.clpplus;

import static org.junit.Assert.assertTrue;

import org.h2.tools.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** COLUMN, BREAK, COMPUTE, TTITLE, BTITLE, REPHEADER, REPFOOTER on a query; listing them; CLEAR. */
public class ReportJobsTest {
    /**
     * Started once before every test and stopped once after them all.
     */
    private static Server server;

    @BeforeClass
    public static void start() throws Exception {
        server = ClpplusRun.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** A title line: the text after lead blanks, filled with blanks to LINESIZE 80. */
    private static String title(int lead, String text) {
        // For example, title(36, "My Report") is 36 blanks plus 9 characters, 45 in all. It is
        // padded with 35 more blanks to 80 and ends with a newline.
        return String.format("%-80s", " ".repeat(lead) + text) + "\n";
    }

    @Test
    public void reportSettings() throws Exception {
        // Each test connects to its own database name, so tables with the same name, such as emp,
        // are created apart.
        ClpplusRun r = ClpplusRun.run("CREATE TABLE emp (dept INT, name VARCHAR(20), sal DECIMAL(8,2));\n"
                + "INSERT INTO emp VALUES (1, 'ann', 100), (1, 'bob', 200), (2, 'cy', 50);\nSET PAGESIZE 14\n"
                + "COLUMN name HEADING 'Full Name' FORMAT A12\nBREAK ON dept SKIP 1\n"
                + "COMPUTE SUM LABEL total OF sal ON dept\nTTITLE CENTER 'My Report'\nBTITLE LEFT 'page end'\n"
                + "SELECT dept, name, sal FROM emp ORDER BY dept, name;\nTTITLE OFF\nBTITLE OFF\n"
                + "REPHEADER 'Header text'\nREPFOOTER 'Footer text'\nSELECT dept, name FROM emp WHERE dept = 2;\n"
                + "COLUMN\nBREAK\nCOMPUTE\nTTITLE\nBTITLE\nREPHEADER\nREPFOOTER\n"
                + "CLEAR COLUMNS\nCLEAR BREAKS\nCLEAR COMPUTES\nREPHEADER OFF\nREPFOOTER OFF\nCOLUMN\nBREAK\nCOMPUTE\n"
                + "SELECT dept, name FROM emp WHERE dept = 2;\nEXIT\n",
                "u/pw@localhost:" + server.getPort() + "/testdb");
        // The first query prints the centered top title, the heading 'Full Name' at width A12, and
        // asterisks under DEPT at the break. It then prints the labeled SUM and a skipped line
        // before dept 2, and the bottom title. The 36 leading blanks for the 9-character title and
        // 35 for the 11-character header are what centering in 80 columns gives with the half of
        // the leftover rounded up.
        assertTrue(r.output, r.output.contains("\n" + title(36, "My Report") + "\n       DEPT Full Name           SAL\n"
                + "----------- ------------ ----------\n          1 ann              100.00\n"
                + "          1 bob              200.00\n***********              ----------\n"
                + "total                        300.00\n\n\n          2 cy                50.00\n\n" + title(1, "page end")));
        // With TTITLE and BTITLE off, the second query shows only the report header and footer.
        // The bare listing commands that follow print each setting, and TTITLE and BTITLE still
        // list their text while marked OFF.
        assertTrue(r.output, r.output.contains("\n" + title(35, "Header text") + "\n       DEPT Full Name   \n"
                + "----------- ------------\n          2 cy          \n***********\n\n" + title(35, "Footer text")
                + "COLUMN   NAME  ON\nHEADING  'Full Name'\nFORMAT   A12\nPRINT  TRUE\nWRAPPED\n"
                + "BREAK ON DEPT SKIP 1\nCOMPUTE SUM LABEL total OF SAL ON DEPT\n"
                + "TTITLE\tOFF\nCENTER  My Report SKIP  \n\nBTITLE  OFF\nLEFT  page end SKIP  \n\n"
                + "REPHEADER  ON\nCENTER  Header text SKIP  \n\nREPFOOTER  ON\nCENTER  Footer text SKIP  \n\n"));
        // After the CLEAR commands the listings report no definitions. The last query falls back
        // to the NAME heading, 20 wide from VARCHAR(20), and has no break line.
        assertTrue(r.output, r.output.endsWith("\nDB250414I: No COLUMN definitions are set.\n"
                + "DB250421I: No BREAK definitions are set.\nDB250412E: No COMPUTE definitions are set.\n\n"
                + "       DEPT NAME                \n----------- --------------------\n          2 cy                  \n"));
    }

    @Test
    public void computeCountCountsValues() throws Exception {
        ClpplusRun r = ClpplusRun.run("CREATE TABLE emp (dept INT, name VARCHAR(20));\n"
                + "INSERT INTO emp VALUES (1, 'ann'), (2, 'bob'), (2, 'cy'), (2, NULL);\nBREAK ON dept\n"
                + "COMPUTE COUNT LABEL cnt OF name ON dept\nSELECT dept, name FROM emp ORDER BY dept, name;\n",
                "u/pw@localhost:" + server.getPort() + "/countdb");
        // Runs of blanks are squeezed to one, so the label and value match whatever the column
        // widths are.
        String out = r.output.replaceAll(" +", " ");
        // Dept 2 has three rows but one NULL name, so its count of 2 shows that COUNT counts only
        // non-null values.
        assertTrue(r.output, out.contains("\ncnt 1\n") && out.contains("\ncnt 2\n"));
    }

    @Test
    public void computeAvgSkipsNulls() throws Exception {
        ClpplusRun r = ClpplusRun.run("CREATE TABLE emp (dept INT, sal INT);\n"
                + "INSERT INTO emp VALUES (1, 10), (1, NULL), (1, 20);\nBREAK ON dept\n"
                + "COMPUTE AVG LABEL avg OF sal ON dept\nSELECT dept, sal FROM emp;\n",
                "u/pw@localhost:" + server.getPort() + "/avgdb");
        String out = r.output.replaceAll(" +", " ");
        // (10 + 20) / 2 = 15. Counting the NULL row as zero would give 10 instead.
        assertTrue(r.output, out.contains("\navg 15\n"));
    }

    @Test
    public void titleSwitchedOffAndOnKeepsItsLines() throws Exception {
        String query = "SELECT x FROM n;\n";
        ClpplusRun r = ClpplusRun.run("SET PAGESIZE 10\nCREATE TABLE n (x INT);\nINSERT INTO n VALUES (1), (2), (3), (4), (5), (6);\n"
                + "BTITLE LEFT 'end' SKIP 1\n" + query + "BTITLE OFF\nBTITLE ON\n" + query,
                "u/pw@localhost:" + server.getPort() + "/offondb");
        // With PAGESIZE 10 the fourth row is the last on a page. It is followed by the blank lines
        // from SKIP 1 and the bottom title "end".
        String pageEnd = "          4\n\n\n end";
        // Different first and last positions mean the page end appears at least twice, so BTITLE
        // ON after OFF brings back its text and SKIP.
        assertTrue(r.output, r.output.indexOf(pageEnd) != r.output.lastIndexOf(pageEnd));
    }

    @Test
    public void titleTextWithComma() throws Exception {
        ClpplusRun r = ClpplusRun.run("SET PAGESIZE 14\nTTITLE LEFT 'Sales, East' SKIP 1, RIGHT 'Page' PGNO\nVALUES 1;\n",
                "u/pw@localhost:" + server.getPort() + "/titledb");
        // The comma inside the quotes stays in the left text. The comma outside them starts the
        // RIGHT part, which prints after 73 blanks on the line after SKIP 1.
        assertTrue(r.output, r.output.contains("\n" + title(1, "Sales, East") + "\n" + " ".repeat(73) + "Page 1\n"));
    }
}
