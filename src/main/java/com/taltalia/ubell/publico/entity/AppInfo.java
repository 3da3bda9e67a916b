/*
 * Keeps the app's single account record (username, password, account id) in a DBFlow table and
 * shares one cached copy across the process. getInstance reuses the cache, otherwise loads any one
 * row, and only for an empty table creates and saves a row with id 1.
 */
package com.taltalia.ubell.publico.entity;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class AppInfo extends BaseModel {
    private Long id;
    private String username;
    private String password;
    private String accountId;

    private static AppInfo instance;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    /**
     * After the first call the cached object is returned without querying again, so table changes
     * made elsewhere are not seen.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            instance = SQLite.select().from(AppInfo.class).querySingle();
        }

        if (instance == null) {
            instance = new AppInfo();
            instance.setId(1L);
            instance.save();
        }

        return instance;
    }
}
