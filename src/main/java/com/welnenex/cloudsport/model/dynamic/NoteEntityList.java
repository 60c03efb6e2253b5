/*
 * Read-only wrapper for a list of posts; the list is null when absent.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表
 */
public class NoteEntityList implements Serializable {

    private List<NoteEntity> noteList;

    public List<NoteEntity> getNoteList() {
        return noteList;
    }
}
