/*
 * Event object for PK prop and ready-go animation updates. The int code, fixed at construction, is
 * meant to be one of the seven constants below. Payload fields are filled through setters that
 * each return this, so a caller can chain them, e.g. new
 * EventPKProp(PK_PROP_RECEIVE).setPropReceiveInfo(info).setRoomUid(uid). Fields left unset keep
 * Java defaults: null for the prop info and zero for the numbers.
 */
package com.minolin.core.pk.event;

import com.minolin.core.pk.bean.PKPropReceiveInfo;

public class EventPKProp {

	/**
	 * 收到 PK 道具消息
	 */
	public static final int PK_PROP_RECEIVE = 1;
	/**
	 * 道具烟雾弹结束
	 */
	public static final int PK_PROP_SMOG_STOP = 2;
	/**
	 * 道具烟雾弹开始
	 */
	public static final int PK_PROP_SMOG_PLAY = 3;
	/**
	 * 道具冰冻结束
	 */
	public static final int PK_PROP_FREEZE_STOP = 4;
	/**
	 * 道具冰冻开始
	 */
	public static final int PK_PROP_FREEZE_PLAY = 5;
	/**
	 * 道具面板关闭
	 */
	public static final int PK_PROP_DIALOG_CLOSE = 6;
	/**
	 * cpk 开始准备动画
	 */
	public static final int PK_READY_GO = 7;

	private int event;

	private PKPropReceiveInfo propReceiveInfo;

	private int readyGoFrame;

	private long roomUid;

	private int teamType;

	public EventPKProp(int event) {
		this.event = event;
	}

	public int getEvent() {
		return event;
	}

	public PKPropReceiveInfo getPropReceiveInfo() {
		return propReceiveInfo;
	}

	public int getReadyGoFrame() {
		return readyGoFrame;
	}

	public long getRoomUid() {
		return roomUid;
	}

	public int getTeamType() {
		return teamType;
	}

	public EventPKProp setPropReceiveInfo(PKPropReceiveInfo propReceiveInfo) {
		this.propReceiveInfo = propReceiveInfo;
		return this;
	}

	public EventPKProp setReadyGoFrame(int readyGoFrame) {
		this.readyGoFrame = readyGoFrame;
		return this;
	}

	public EventPKProp setRoomUid(long roomUid) {
		this.roomUid = roomUid;
		return this;
	}

	public EventPKProp setTeamType(int teamType) {
		this.teamType = teamType;
		return this;
	}
}
