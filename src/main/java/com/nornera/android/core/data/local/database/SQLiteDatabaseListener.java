package com.nornera.android.core.data.local.database;

public interface SQLiteDatabaseListener
{

    void onCreate(SQLiteDatabaseWrapper db);

    void onUpgrade(SQLiteDatabaseWrapper db, int oldVersion, int newVersion);

    void onDowngrade(SQLiteDatabaseWrapper db, int oldVersion, int newVersion);
}
