/*
 * Describes one note in a feed: who posted it, its content, time, distance, counts and flags, plus
 * optional nested data. Every scalar is a String, and every member has a plain getter and setter
 * with no checks, so unset fields read as null. A note may embed another note through noteEntity
 * and carry lists of photos, sports, clubs, exercises, venues and focus items, each set
 * independently of the others. Because the class is Serializable, serializing a note also writes
 * whatever lists and embedded note it holds.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;
import java.util.List;

public class NoteEntity implements Serializable {

	/**笔记实体*/
	private static final long serialVersionUID = -7060210544600464481L;
	
	/**动态列表显示的实体*/
	private String noteId;               /*笔记标识*/
	private String fkId;
	private String relUserId;            /*用户id*/
	private String nickName;             /*用户昵称*/
	private String smallPicPath;         /*用户头像*/
	private String noteContent;          /*笔记内容*/
	private String noteSource;           /*笔记来源*/
	private String createDate;           /*发布时间*/
	private String range;                /*发布位置与当前位置的距离*/
	private String isUpdate;             /*发布后是否有变化*/
	private String shareType;            /*分享的数据类型*/
	private String sportType;            /*运动类型*/
	/**
	 * commentCount and praiseCount are strings, while PraiseEvent keeps a praise count as an int,
	 * so moving a count between them needs Integer.parseInt one way and String.valueOf the other;
	 * parseInt throws NumberFormatException on null or non-numeric text.
	 */
	private String commentCount;         /*评论数*/
	private String praiseCount;          /*被赞的数量*/
	private String isFlag;               /*是否可以点击*/
	/**
	 * isPraise is text here but a boolean in PraiseEvent, so converting between them means
	 * choosing which strings count as true.
	 */
	private String isPraise;             /*是否被自己赞过*/
	private String actName;              /*活动名称*/
	/**
	 * Serializing a note writes the elements of this list and of the lists below, so each element
	 * type must itself be Serializable, or writeObject throws NotSerializableException.
	 */
	private List<PhotoEntity> photoList; /*图片列表*/
	/**
	 * The embedded note has its own type, IncludeNoteEntity, rather than NoteEntity; isExtenSion
	 * and extensionType are stored separately from it, so nothing here keeps those two fields
	 * consistent with whether this one is set.
	 */
	private IncludeNoteEntity noteEntity;             /*被扩展的实体*/
	private String isExtenSion;          /*是否扩展了分享*/
	private String relAddress;
	private String relDate;
	private String extensionType;        /*扩展类型*/
	private List<SportEntity> sportList;
	private List<ClubEntity> clubList;
	private List<ExerciseEntity> exerciseList;
	private List<VenueEntity> venueList;
	/**
	 * HomeFocusEntity, SportEntity and VenueEntity implement Serializable and hold only strings,
	 * so these three lists can be written along with the note.
	 */
	private List<HomeFocusEntity> homeFocusList;

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getNoteContent() {
		return noteContent;
	}

	public void setNoteContent(String noteContent) {
		this.noteContent = noteContent;
	}

	public String getRelDate() {
		return relDate;
	}

	public void setRelDate(String relDate) {
		this.relDate = relDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getRelAddress() {
		return relAddress;
	}

	public void setRelAddress(String relAddress) {
		this.relAddress = relAddress;
	}

	public String getFkId() {
		return fkId;
	}

	public void setFkId(String fkId) {
		this.fkId = fkId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRelUserId() {
		return relUserId;
	}

	public void setRelUserId(String relUserId) {
		this.relUserId = relUserId;
	}

	public String getSmallPicPath() {
		return smallPicPath;
	}

	public void setSmallPicPath(String smallPicPath) {
		this.smallPicPath = smallPicPath;
	}

	public String getNoteSource() {
		return noteSource;
	}

	public void setNoteSource(String noteSource) {
		this.noteSource = noteSource;
	}

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getSportType() {
		return sportType;
	}

	public void setSportType(String sportType) {
		this.sportType = sportType;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getIsFlag() {
		return isFlag;
	}

	public void setIsFlag(String isFlag) {
		this.isFlag = isFlag;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public List<PhotoEntity> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<PhotoEntity> photoList) {
		this.photoList = photoList;
	}

	public IncludeNoteEntity getNoteEntity() {
		return noteEntity;
	}

	public void setNoteEntity(IncludeNoteEntity noteEntity) {
		this.noteEntity = noteEntity;
	}

	public String getIsExtenSion() {
		return isExtenSion;
	}

	public void setIsExtenSion(String isExtenSion) {
		this.isExtenSion = isExtenSion;
	}

	public String getExtensionType() {
		return extensionType;
	}

	public void setExtensionType(String extensionType) {
		this.extensionType = extensionType;
	}

	public List<SportEntity> getSportList() {
		return sportList;
	}

	public void setSportList(List<SportEntity> sportList) {
		this.sportList = sportList;
	}

	public List<ClubEntity> getClubList() {
		return clubList;
	}

	public void setClubList(List<ClubEntity> clubList) {
		this.clubList = clubList;
	}

	public List<ExerciseEntity> getExerciseList() {
		return exerciseList;
	}

	public void setExerciseList(List<ExerciseEntity> exerciseList) {
		this.exerciseList = exerciseList;
	}

	public List<VenueEntity> getVenueList() {
		return venueList;
	}

	public void setVenueList(List<VenueEntity> venueList) {
		this.venueList = venueList;
	}

	public List<HomeFocusEntity> getHomeFocusList() {
		return homeFocusList;
	}

	public void setHomeFocusList(List<HomeFocusEntity> homeFocusList) {
		this.homeFocusList = homeFocusList;
	}

}
