/*
 * Wraps a single NoteEntity, held in the field noteEntitys, as one value.
 */
package com.welnenex.cloudsport.model.dynamic;

public class NoteDetails {
	
	private NoteEntity noteEntitys;

	public NoteEntity getNoteEntitys() {
		return noteEntitys;
	}

	public void setNoteEntitys(NoteEntity noteEntitys) {
		this.noteEntitys = noteEntitys;
	}
	
	
	
}
