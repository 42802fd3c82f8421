/*
 * Checks that PageTitle parses a TTITLE or BTITLE command into justified title parts, keeping PGNO
 * and known variable names as markers that are filled in only when a part's text value is read.
 */
package com.ibm.clpplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.clpplus.common.Settings;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

public class PageTitleTest
{
    @BeforeClass
    public static void loadMessages()
    {
        MessageUtil.getInstance();
    }

    @Test
    public void pageNumberAndVariablesBecomeTitleMarkers()
    {
        // The variable is put in the new-variable map before parsing; the second test shows that a
        // word naming no variable yields no titles.
        ColumnValue dept = new ColumnValue("deptvar", ColumnValue.VARTYPE.NEW_VALUE);
        Settings.getSettings().getNewVariableMap().put("DEPTNO", dept);
        PageTitle title = new PageTitle("TTITLE LEFT 'Page' PGNO SKIP 1, RIGHT 'Dept:' deptvar",
                PageTitle.TITLE_TYPE.TOP);
        ArrayList<Title> titles = title.getTitles();
        assertTrue(title.isOn());
        assertEquals(2, titles.size());
        assertEquals(" Page PGNO", titles.get(0).getTitleText());
        assertEquals(1, titles.get(0).getSkipLength());
        assertEquals(Title.JustifyType.RIGHT, titles.get(1).getJustify());
        assertEquals(" Dept: deptvar", titles.get(1).getTitleText());
        assertEquals(3, title.getSkipLineCount());

        // Markers are resolved at read time: two increments after reset make PGNO 2, and the
        // variable's trailing space does not appear in the text.
        PageNumber.reset();
        PageNumber.increment();
        PageNumber.increment();
        dept.setValue("SALES ");
        assertEquals(" Page 2", titles.get(0).getTitleTextValue());
        assertEquals(" Dept: SALES", titles.get(1).getTitleTextValue());

        // OFF keeps the parsed parts and only switches the title off.
        title.processTitleString("TTITLE OFF");
        assertEquals(2, title.getTitles().size());
        assertTrue(!title.isOn());
        // The settings object is shared, so the variable is removed for later tests.
        Settings.getSettings().getNewVariableMap().clear();
    }

    @Test
    public void unknownWordIsStillASyntaxError()
    {
        PageTitle title = new PageTitle("TTITLE LEFT nosuchvar", PageTitle.TITLE_TYPE.BOTTOM);
        assertEquals(0, title.getTitles().size());
    }
}
