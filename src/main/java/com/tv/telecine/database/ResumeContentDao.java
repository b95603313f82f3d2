/*
 * Room DAO for the resume_contents table, keyed by resumecontentid. It inserts a row, clears or
 * deletes rows, and updates playback position, duration or source per row. It also reads single
 * columns back one at a time. Room generates the implementation, and these blocking methods must
 * run off the main thread unless the database allows otherwise.
 */
package com.tv.telecine.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ResumeContentDao {
    /**
     * This uses Room's default ABORT strategy, so an insert that breaks a key constraint throws
     * and does not replace the row.
     */
    @Insert
    void insert(ResumeContent resumeContent);

    /**
     * Deleting an id with no row changes nothing and raises no error.
     */
    @Query("DELETE FROM resume_contents WHERE resumecontentid = :id")
    void delete(int id);

    @Query("DELETE FROM resume_contents")
    public void clearDB();

    /**
     * An update with an unknown id affects zero rows silently, and the same holds for the position
     * and source updates below.
     */
    @Query("update resume_contents set duracao =:dur where resumecontentid = :resumecontentid")
    void updateDuration(long dur, int resumecontentid);

    @Query("update resume_contents set posicao =:pos where resumecontentid = :resumecontentid")
    void update(long pos, int resumecontentid);

    /**
     * This rewrites the source URL, source type and contentid together and leaves posicao and
     * duracao as they were.
     */
    @Query("update resume_contents set source_url =:source, source_type =:sourcetype,  contentid =:contentid where resumecontentid = :resumecontentid")
    void updateSource(String source , String sourcetype, int contentid, int resumecontentid);


    @Query("SELECT * FROM resume_contents")
    List<ResumeContent> getResumeContents();

    /**
     * This returns null when no row has that id.
     */
    @Query("SELECT name FROM resume_contents WHERE resumecontentid = :resumecontentid")
    String getResumeContentName(int resumecontentid);

    /**
     * Room returns 0 for a primitive result when no row matches, so a missing row reads the same
     * as a stored position of 0.
     */
    @Query("SELECT posicao FROM resume_contents WHERE resumecontentid = :resumecontentid")
    long getResumeContentPosition(int resumecontentid);

    @Query("SELECT duracao FROM resume_contents WHERE resumecontentid = :resumecontentid")
    long getDuration(int resumecontentid);

    /**
     * This gives back the given id when the row exists and 0 otherwise, which makes it an
     * existence check.
     */
    @Query("SELECT resumecontentid FROM resume_contents WHERE resumecontentid = :resumecontentid")
    int getResumeContentid(int resumecontentid);

    @Query("SELECT contentid FROM resume_contents WHERE resumecontentid = :resumecontentid")
    int getContentid(int resumecontentid);

    /**
     * Like the name lookup, this returns null for a missing row.
     */
    @Query("SELECT source_url FROM resume_contents WHERE resumecontentid = :resumecontentid")
    String getResumeContentSourceUrl(int resumecontentid);

    @Query("SELECT source_type FROM resume_contents WHERE resumecontentid = :resumecontentid")
    String getResumeContentSourceType(int resumecontentid);




}
