package com.wellatec.manual.model.notebook;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A picture attached to a note, stored as compressed image bytes.
 */
@Table(name = "NoteImages")
public class NoteImage extends Model {

    @Column(name = "note")
    public Note note;

    @Column(name = "imageData")
    public byte[] imageData;
}
