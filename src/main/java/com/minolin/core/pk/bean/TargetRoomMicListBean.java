/*
 * Describes one mic position in a PK room, with Lombok @Data generating accessors, equals,
 * hashCode and toString for this class and its nested MicUserBean.
 */
package com.minolin.core.pk.bean;

import com.minolin.core.bean.IMChatRoomMember;
import com.minolin.core.user.bean.VipInfo;

import lombok.Data;

/**
 * PK 麦位数据
 */
@Data
public class TargetRoomMicListBean {

    private int position;

    private int posState;
    private int micState;

    private IMChatRoomMember micUser;

    @Data
    public static class MicUserBean {

        private int uid;
        private String nick;
        private String avatar;
        private int gender;
        private int roleType;
        private boolean roomSuperAdmin;
        private VipInfo vipInfo;

    }
}
