/*
 * Room entity for the resume_contents table, one row per saved title with its ids, name, source
 * fields, and posicao and duracao as longs.
 */
package com.tv.telecine.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Saved playback progress of one title.
 */
@Entity(tableName = "resume_contents")
public class ResumeContent {

    /**
     * No autoGenerate is set, so the caller must supply this key.
     */
    @PrimaryKey
    @ColumnInfo(name = "resumecontentid")
    public int resumecontentid;

    @ColumnInfo(name = "contentid")
    public int contentid;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "source_url")
    public String source_url;

    @ColumnInfo(name = "source_type")
    public String source_type;

    @ColumnInfo(name = "posicao")
    public long posicao;

    @ColumnInfo(name = "duracao")
    public long duracao;
}
