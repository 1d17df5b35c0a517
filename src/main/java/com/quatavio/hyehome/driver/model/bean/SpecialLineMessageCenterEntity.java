/*
 * Holds one message-center entry: the title and connects text, per-platform action strings, level,
 * voiceText, read flag, state and timestamps, plus an optional PushDataEntity. It has only the
 * implicit no-argument constructor and plain accessors, so every field starts null and is filled
 * through setters. SpecialLineMessageCenterList carries many such entries in its dataList.
 */
package com.quatavio.hyehome.driver.model.bean;

/**
 * 	专线消息，实体类
 */
public class SpecialLineMessageCenterEntity {

	private String id;//主键ID号
	private String title;//标题
	private String connects;//内容
	/**
	 * The Android and iOS action strings are stored separately and independently; setting one does
	 * not fill in the other.
	 */
	private String actionAndroid;//安卓点击事件
	private String actionIos;//ios点击事件
	private String note;//备注
	private Long createTime;//创建时间
	private Long updateTime;//更新时间
	private Integer level;//重要等级
	private String voiceText;//语音播报文字
	private String usersId;//用户ID
	/**
	 * hasRead, level and state are boxed Integers with no default, so null means the value was not
	 * set. Code that treats them as flags must handle null before unboxing.
	 */
	private Integer hasRead;//是否已读
	private Integer state;//状态
	/**
	 * Keeps the PushDataEntity reference it is given, and getPushData returns that same object
	 * with no copy. A change made through either reference is therefore seen by both.
	 */
	private PushDataEntity pushData;
	
    public String getActionAndroid() {
		return actionAndroid;
	}

	public String getActionIos() {
		return actionIos;
	}

	public String getConnects() {
		return connects;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public Integer getHasRead() {
		return hasRead;
	}

	public String getId() {
		return id;
	}

	public Integer getLevel() {
		return level;
	}

	public String getNote() {
		return note;
	}

	public PushDataEntity getPushData() {
		return pushData;
	}

	public Integer getState() {
		return state;
	}

	public String getTitle() {
		return title;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public String getUsersId() {
		return usersId;
	}

	public String getVoiceText() {
		return voiceText;
	}

	public void setActionAndroid(String actionAndroid) {
		this.actionAndroid = actionAndroid;
	}

	public void setActionIos(String actionIos) {
		this.actionIos = actionIos;
	}

	public void setConnects(String connects) {
		this.connects = connects;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setHasRead(Integer hasRead) {
		this.hasRead = hasRead;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPushData(PushDataEntity pushData) {
		this.pushData = pushData;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public void setUsersId(String usersId) {
		this.usersId = usersId;
	}

	public void setVoiceText(String voiceText) {
		this.voiceText = voiceText;
	}

	@Override
	public String toString() {
		// pushData is not part of this text, so logging an entry does not show its push payload.
		return "SpecialLineMessageCenterEntity [id=" + id + ", title=" + title
				+ ", connects=" + connects + ", actionAndroid=" + actionAndroid
				+ ", actionIos=" + actionIos + ", note=" + note
				+ ", createTime=" + createTime + ", updateTime=" + updateTime
				+ ", level=" + level + ", voiceText=" + voiceText
				+ ", usersId=" + usersId + ", hasRead=" + hasRead + ", state="
				+ state + "]";
	}
	
}
