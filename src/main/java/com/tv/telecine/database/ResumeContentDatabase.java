package com.tv.telecine.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Room store of playback progress; queries may run on the main thread, where the screens call them.
 */
@Database(entities = {ResumeContent.class}, version = 1, exportSchema = false)
public abstract class ResumeContentDatabase extends RoomDatabase {

    // One store per process; it is built from the application context, so no activity is kept
    // alive by it.
    private static ResumeContentDatabase instance;

    public abstract ResumeContentDao resumeContentDao();

    public static synchronized ResumeContentDatabase getDbInstance(Context context) {
        if (instance == null) {
            // Version 1 with no migrations: a schema change to ResumeContent needs a new version
            // and its handling.
            instance = Room.databaseBuilder(context.getApplicationContext(), ResumeContentDatabase.class, "resume_content_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
