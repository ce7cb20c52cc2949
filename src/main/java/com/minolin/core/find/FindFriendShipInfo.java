/*
 * Pairs a message string with a user object, as a Serializable Lombok data class.
 */
package com.minolin.core.find;

import com.minolin.core.user.bean.UserInfo;

import java.io.Serializable;

import lombok.Data;

@Data
public class FindFriendShipInfo implements Serializable {

    private String msg;
    /**
     * Serializing this object also serializes params, so a non-null UserInfo must itself be
     * serializable.
     */
    private UserInfo params;


}
