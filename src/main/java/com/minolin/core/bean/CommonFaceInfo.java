/*
 * Serializable holder of two image URLs, a level with its picture, an EnjoyListsDTO list and an
 * int type, with accessors generated by Lombok.
 */
package com.minolin.core.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CommonFaceInfo implements Serializable {

  private String imgUrl;
  private String selectedImgUrl;
  private int roomLevel;
  private String roomLevelPic;
  private List<EnjoyListsDTO> enjoyLists;
  private int type;
}
