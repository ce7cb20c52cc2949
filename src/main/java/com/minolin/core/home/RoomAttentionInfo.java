/*
 * Holds one entry of a multi-type list: Lombok @Data generates its accessors, and getItemType
 * hands the stored itemType to a BaseRecyclerViewAdapterHelper multi-item adapter so it can pick a
 * layout. Each entry carries lists of followed rooms and recommended rooms, built from the nested
 * beans.
 */
package com.minolin.core.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import lombok.Data;

@Data
public class RoomAttentionInfo implements MultiItemEntity{
	private int itemType;
	private List<Attentions> attentions;
	private List<RoomAttentionRecBean> roomAttentionRecList;
	private List<RoomAttentionRecBean> videoRoomList;


	@Data
	public static class Attentions{
		private long roomUid;
		private int type;
		private String title;
		private String avatar;
		private String roomTag;
		private String roomTagPic;
		private int onlineNum;
		private String city;
		private long uid;
		private String tagPict;
	}

	@Data
	public static class RoomAttentionRecBean{
		private String avatar;
		private String nick;
		private long roomId;
		private String title;
		private int type;
		private long uid;
		private String tagPict;
		private long roomUid;
		private String roomTag;
		private String roomTagPic;
		private int onlineNum;
		private String city;
	}


	@Data
	public static class GuessesBean{
		private long roomUid;
		private int type;
		private String title;
		private String avatar;
		private String roomTag;
		private String roomTagPic;
		private int onlineNum;
		private String city;
	}

	/**
	 * Returns the stored itemType unchanged; the multi-item adapter looks up the layout for this
	 * entry by this value.
	 */
	@Override
	public int getItemType() {
		return itemType;
	}
}
