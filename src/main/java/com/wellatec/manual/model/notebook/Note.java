/*
 * ActiveAndroid record for one note, stored in the Notes table; its pictures are separate
 * NoteImage rows whose note column points back to it, and the two methods below query and delete
 * those rows by this note's id.
 */
package com.wellatec.manual.model.notebook;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * A user's note, taken at a manual location (card). Times are milliseconds since the epoch.
 */
@Table(name = "Notes")
public class Note extends Model {

    @Column(name = "title")
    public String title;

    @Column(name = "body")
    public String body;

    @Column(name = "location")
    public String location;

    @Column(name = "cardId")
    public String cardId;

    @Column(name = "created")
    public long created;

    @Column(name = "updated")
    public long updated;

    public List<NoteImage> getAssociatedImages() {
        // Matches NoteImage rows whose note column holds this note's id; returns the list in query
        // order.
        return new Select().from(NoteImage.class).where("note = ?", getId()).execute();
    }

    public void deleteAssociatedImages() {
        // Removes only the images; the note row itself must be deleted separately.
        new Delete().from(NoteImage.class).where("note = ?", getId()).execute();
    }
}
