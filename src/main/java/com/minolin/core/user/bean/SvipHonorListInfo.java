/*
 * One row of a multi-type list for BaseRecyclerViewAdapterHelper: getItemType returns the type
 * field that setItemType writes. A row can carry both a list of honor entries and a single honor
 * entry.
 */
package com.minolin.core.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SvipHonorListInfo implements MultiItemEntity {
	private int type;
	private List<SvipHonorInfo> top2List;
	private SvipHonorInfo honorInfo;

	public SvipHonorInfo getHonorInfo() {
		return honorInfo;
	}

	@Override
	public int getItemType() {
		return type;
	}

	public List<SvipHonorInfo> getTop2List() {
		return top2List;
	}

	public void setHonorInfo(SvipHonorInfo honorInfo) {
		this.honorInfo = honorInfo;
	}

	public void setItemType(int itemType) {
		this.type = itemType;
	}

	public void setTop2List(List<SvipHonorInfo> top2List) {
		this.top2List = top2List;
	}
}
