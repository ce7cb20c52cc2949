/*
 * Maps the JSON envelope of NIM custom messages to attachment objects and builds that envelope for
 * outgoing messages. parse reads the integer "first" and "second" keys and picks an attachment
 * class through one if/else chain keyed on first and then on second. It then hands the "data"
 * member to the chosen object, and returns null for any pair it does not match. The two static
 * packData methods write the same first/second/data shape that parse reads.
 */
package com.minolin.core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.minolin.core.bean.attachmsg.RoomQueueMsgAttachment;
import com.minolin.core.family.event.FamilyEvent;
import com.minolin.core.im.custom.bean.nim.SysMsgNewFansAttachment;
import com.minolin.framework.util.util.log.LogUtil2;
import org.greenrobot.eventbus.EventBus;

public class CustomAttachParser implements MsgAttachmentParser {
    private static final String TAG = "CustomAttachParser";

    /**
     * Nests data as a JSON object; for example packData(48, 481, {"micNum":3}) gives an object
     * with first 48, second 481 and data {"micNum":3}, and a null data leaves the "data" key out.
     */
    public static String packData(int first, int second, JSONObject data) {
        JSONObject obj = new JSONObject();
        obj.put("first", first);
        obj.put("second", second);
        if (data != null) {
            obj.put("data", data);
        }
        return obj.toJSONString();
    }

    /**
     * Stores data as a JSON string value instead of a nested object; a null data leaves the "data"
     * key out.
     */
    public static String packData(int first, int second, String data) {
        JSONObject obj = new JSONObject();
        obj.put("first", first);
        obj.put("second", second);
        if (data != null) {
            obj.put("data", data);
        }
        return obj.toJSONString();
    }

    @Override
    public MsgAttachment parse(String json) {
        LogUtil2.print("CustomAttachParser", json);
        MsgAttachment attachment = null;
        try {
            JSONObject obj = JSON.parseObject(json);
            // getInteger returns null for a missing key, so an envelope without first or second
            // throws on unboxing and ends in the catch block with a null result.
            int first = obj.getInteger("first");
            int second = obj.getInteger("second");
            // Each branch tests first only once; inside a branch an unlisted second leaves
            // attachment null, for example first 105 with second 1052 returns null.
            if (first == 49 || first == 70) {
                attachment = new MeDalAttachment(first, second);
            } else if (first == 104) {
                if (second == 1041) {
                    // Each of the four listed seconds yields a ProtobufGiftAttachment carrying the
                    // pair it matched, and any other second under 104 yields null.
                    attachment = new ProtobufGiftAttachment(104, 1041);
                } else if (second == 1042) {
                    attachment = new ProtobufGiftAttachment(104, 1042);
                } else if (second == 1044) {
                    attachment = new ProtobufGiftAttachment(104, 1044);
                } else if (second == 1043) {
                    attachment = new ProtobufGiftAttachment(104, 1043);
                }
            } else if (first == 114) {
                if (second == 1141) {
                    attachment = new ProtobufGiftAttachment(first, second);
                }
            } else if (first == 54) {
                attachment = new SendGiftDayAttachment();
            } else if (first == 105) {
                if (second == 1051) {
                    attachment = new JoinSuperadminAttachment();
                }
            } else if (first == 103) {
                if (second == 1031) {
                    attachment = new TreasureUpdateAttachment();
                }
            } else if (first == 15) {
                attachment = new PublicChatRoomAttachment(first, second);
            } else if (first == 101) {
                if (second == 1011) {
                    attachment = new RoomOnlineNumChangeMsgAttachment();
                }
            } else if (first == 2) {
                // Type 2 falls back to RoomTipAttachment for every second except 23 and 24, so
                // this branch never leaves attachment null.
                if (second == 23) {
                    attachment = new TipMsgGoAttentionAttachment(first, second);
                } else if (second == 24) {
                    attachment = new ApplyUpMicAttachment();
                } else {
                    attachment = new RoomTipAttachment(first, second);
                }
            } else if (first == 14 || first == 39 || first == 37 || first == 43) {
                // Four first values share GiftAttachment, and each keeps its own received pair.
                attachment = new GiftAttachment(first, second);
            } else if (first == 6) {
                attachment = new OpenRoomNotiAttachment(first, second);
            } else if (first == 20) {
                attachment = new ShareFansAttachment(first, second);
            } else if (first == 21) {
                attachment = new SharePictureAttachment(first, second);
            } else if (first == 17) {
                attachment = new MicInListAttachment(first, second);
            } else if (first == 32) {
                attachment = new PublicChatRoomAttachment(first, second);
            } else if (first == 18) {
                attachment = new RoomMatchAttachment(first, second);
            } else if (first == 34) {
                attachment = new LuckyGiftAttachment(first, second);
            } else if (first == 113) {
                if (second == 1131) {
                    attachment = new SendItemAttachment();
                }
            } else if (first == 115) {
                if (second == 1151) {
                    attachment = new MicPetAttachment();
                } else if (second == 1171) {
                    // 115 shares the family-apply handling of 117
                    attachment = new FamilyApplyAttachment(117, 1171);
                    // The red-dot event is posted during parsing, before the data is read, so it
                    // is posted even if reading the data later throws.
                    EventBus.getDefault().post(new FamilyEvent(FamilyEvent.EVENT_SHOW_REDDOT).setShowRedDot(true));
                } else if (second == 1172) {
                    // As in the 1171 case, first is set to 117, so an attachment received under
                    // 115 reports type 117.
                    attachment = new FamilyApplyAttachment(117, 1172);
                }
            } else if (first == 107) {
                if (second == 1070) {
                    attachment = new LuckyBagMessageAttachment(107, 1070);
                } else if (second == 1071) {
                    attachment = new LuckyBagMessageAttachment(107, 1071);
                } else if (second == 1072) {
                    attachment = new LuckyBagMessageAttachment(107, 1072);
                }
            } else if (first == 8) {
                attachment = new RoomQueueMsgAttachment(first, second);
            } else if (first == 31) {
                attachment = new BurstGiftAttachment(first, second);
            } else if (first == 9) {
                attachment = new FaceAttachment(first, second);
            } else if (first == 33) {
                if (second == 331) {
                    attachment = new RoomCharmAttachment(first, second);
                }
            } else if (first == 41) {
                if (second == 411) {
                    attachment = new StarMarkAttachment(first, second);
                }
            } else if (first == 46) {
                attachment = new DrawGiftAttachment(first, second);
            } else if (first == 45) {
                if (second == 452) {
                    // Any second other than 452, including unknown ones, is mapped to 451, so the
                    // built object may not carry the second that was received.
                    attachment = new NewLuckyGiftAttachment(45, 452);
                } else {
                    attachment = new NewLuckyGiftAttachment(45, 451);
                }
            } else if (first == 35) {
                if (second == 1) {
                    attachment = new RoomHtmlTextAttachment(first, second);
                }
            } else if (first == 10000) {
                // Type 10000 accepts every second, while type 35 builds the same class only for
                // second 1.
                attachment = new RoomHtmlTextAttachment(first, second);
            } else if (first == 42) {
                if (second == 1) {
                    attachment = new SysMsgNewFansAttachment(first, second);
                }
            } else if (first == 91) {
                attachment = new CommonFaceAttachment(first, second);
            } else if (first == 10) {
                attachment = new NoticeAttachment(first, second);
            } else if (first == 16) {
                attachment = new LotteryBoxAttachment(first, second);
            } else if (first == 102) {
                if (second == 1) {
                    attachment = new JoinAgencyAttachment();
                } else if (second == 1021) {
                    attachment = new UserLevelUpgradeAttachment();
                }
            } else if (first == 117) {
                if (second == 1171) {
                    attachment = new FamilyApplyAttachment(117, 1171);
                    // Same red-dot post as the 115/1171 branch, so it happens for every parsed
                    // 117/1171 message.
                    EventBus.getDefault().post(new FamilyEvent(FamilyEvent.EVENT_SHOW_REDDOT).setShowRedDot(true));
                } else if (second == 1172) {
                    attachment = new FamilyApplyAttachment(117, 1172);
                }
            } else if (first == 119) {
                if (second == 1191) {
                    attachment = new ShareFamilyAttachment(119, 1191);
                }
            } else if (first == 47) {
                attachment = new PictureMsgAttachment();
            } else if (first == 48 && second == 481) {
                // Both values are tested together, so first 48 with any other second matches no
                // branch and returns null.
                attachment = new ChangeMicNumMsgAttachment();
            }
            // The data is read only after the class is chosen. The IMCustomAttachment test comes
            // first, so a class that is both types is filled through fromJson, and the string form
            // of "data" reaches only a ProtobufGiftAttachment that is not an IMCustomAttachment.
            if (attachment != null) {
                if (attachment instanceof IMCustomAttachment) {
                    // getJSONObject returns null when "data" is absent, and that null is passed to
                    // fromJson unchanged.
                    JSONObject dataStr = obj.getJSONObject("data");
                    ((IMCustomAttachment) attachment).fromJson(dataStr);
                } else if (attachment instanceof ProtobufGiftAttachment) {
                    ((ProtobufGiftAttachment) attachment).parseData(obj.getString("data"));
                }
            }
        } catch (Exception e) {
            // Any failure is only printed. If it happens after the class was chosen, the
            // attachment is still returned with whatever fields were set before the exception.
            e.printStackTrace();
        }
        return attachment;
    }
}
