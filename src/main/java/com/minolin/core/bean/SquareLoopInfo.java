/*
 * Models one square carousel entry as a tree of serializable beans. The top level holds room_id,
 * route, server_msg_id and a chat-room member, Custom wraps a Data payload and two ints, and Data
 * carries html, loopHtml, msg and a Params block of sender details such as nick, avatar, levels
 * and uid. Every level is a plain mutable bean, so nested objects stay null until they are set.
 * Java serialization of the whole tree succeeds only if IMChatRoomMember is serializable too,
 * since member is not transient.
 */
package com.minolin.core.bean;

import java.io.Serializable;

/**
 * @Desc:广场轮播数据信息
 */
public class SquareLoopInfo implements Serializable{
    private Custom custom;
    private IMChatRoomMember member;
    private String room_id;
    private String route;
    /**
     * This field is separate from the server_msg_id inside Custom.Data, and setting one never
     * updates the other.
     */
    private int server_msg_id;

    /**
     * Declared static, so it can be instantiated without an enclosing SquareLoopInfo.
     */
    public static class Custom implements Serializable {
        private Data data;
        private int first;
        private int second;

        public Data getData() {
            return data;
        }

        public int getFirst() {
            return first;
        }

        public int getSecond() {
            return second;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setFirst(int first) {
            this.first = first;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        /**
         * Nested static inside Custom, and like Custom and Params it implements Serializable,
         * which the outer custom field needs in order to serialize.
         */
        public static class Data implements Serializable {
            private String html;
            private String loopHtml;
            private String msg;
            /**
             * Stays null until it is set, so check it before calling its getters.
             */
            private Params params;
            private int server_msg_id;

            public String getHtml() {
                return html;
            }

            public String getLoopHtml() {
                return loopHtml;
            }

            public String getMsg() {
                return msg;
            }

            public Params getParams() {
                return params;
            }

            public int getServer_msg_id() {
                return server_msg_id;
            }

            public void setHtml(String html) {
                this.html = html;
            }

            public void setLoopHtml(String loopHtml) {
                this.loopHtml = loopHtml;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public void setParams(Params params) {
                this.params = params;
            }

            public void setServer_msg_id(int server_msg_id) {
                this.server_msg_id = server_msg_id;
            }

            /**
             * Sender details for the payload: the levels are ints and uid is a long.
             */
            public static class Params implements Serializable {
                private String avatar;
                private int charmLevel;
                private int experLevel;
                private String nick;
                /**
                 * Declared int, while SendRedPackageInfo keeps redPackId as a long, so a value
                 * above 2147483647 cannot be stored here.
                 */
                private int redPackId;
                /**
                 * Declared long, like uid in UserExperienceUpdateInfo.
                 */
                private long uid;

                public String getAvatar() {
                    return avatar;
                }

                public int getCharmLevel() {
                    return charmLevel;
                }

                public int getExperLevel() {
                    return experLevel;
                }

                public String getNick() {
                    return nick;
                }

                public int getRedPackId() {
                    return redPackId;
                }

                public long getUid() {
                    return uid;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setCharmLevel(int charmLevel) {
                    this.charmLevel = charmLevel;
                }

                public void setExperLevel(int experLevel) {
                    this.experLevel = experLevel;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public void setRedPackId(int redPackId) {
                    this.redPackId = redPackId;
                }

                public void setUid(long uid) {
                    this.uid = uid;
                }
            }
        }
    }

    /**
     * Returns the held reference, so edits made through it change this object's nested data.
     */
    public Custom getCustom() {
        return custom;
    }

    public IMChatRoomMember getMember() {
        return member;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoute() {
        return route;
    }

    public int getServer_msg_id() {
        return server_msg_id;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
    }

    /**
     * Stores the given reference as is and makes no copy.
     */
    public void setMember(IMChatRoomMember member) {
        this.member = member;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setServer_msg_id(int server_msg_id) {
        this.server_msg_id = server_msg_id;
    }
}
