/*
 * Checks that AppInfo keeps one cached instance backed by one row. getInstance loads the stored
 * row when there is one and otherwise creates a row with id 1, and save writes the cached object.
 */
package com.taltalia.ubell.publico.entity;

import static org.junit.Assert.*;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    @Before
    public void forgetCachedInstance() {
        // getInstance caches its object in a static field, so clearing it makes each test load
        // from the database again.
        ReflectionHelpers.setStaticField(AppInfo.class, "instance", null);
    }

    @Test
    public void keepsOneRowInTbAppInfo() {
        AppInfo info = AppInfo.getInstance();
        assertEquals(Long.valueOf(1), info.getId());
        info.setUsername("bob");
        info.setAccountId("acc");
        info.save();
        assertSame(info, AppInfo.getInstance());

        List<AppInfo> rows = SQLite.select().from(AppInfo.class).queryList();
        assertEquals(1, rows.size());
        assertEquals("bob", rows.get(0).getUsername());
        // Only the username and account id were set, so the password column stays null.
        assertNull(rows.get(0).getPassword());
        assertEquals("acc", rows.get(0).getAccountId());
    }

    @Test
    public void loadsTheStoredRow() {
        AppInfo stored = new AppInfo();
        stored.setId(7L);
        stored.setPassword("pw");
        stored.save();
        // With a row already stored under id 7, getInstance returns that row rather than creating
        // one with id 1.
        AppInfo info = AppInfo.getInstance();
        assertEquals(Long.valueOf(7), info.getId());
        assertEquals("pw", info.getPassword());
    }
}
