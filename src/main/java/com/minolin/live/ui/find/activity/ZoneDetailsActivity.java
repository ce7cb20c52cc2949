/*
 * Shows one moment with its paged comment list and a bottom bar for liking, commenting and
 * replying; a presenter makes every request, and the FindPageView overrides are this screen's
 * result callbacks. onCreate wires views, then listeners, then starts the page-1 request, whose
 * answer rebuilds all rows, while later pages are spliced in ahead of the topic rows. Reply state
 * (replyPrefix, replyTargetId, replyNickname) and report state (targetType, reportCommentId) are
 * written by click handlers and action sheets and read later by the send button and the report
 * entries. Actions on another user first ask the presenter whether that user is blacklisted, then
 * offer a sheet whose entries open a confirmation dialog, a report menu or a reply prefix.
 */
package com.minolin.live.ui.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.minolin.framework.util.util.AccountUtils;
import com.minolin.core.auth.IAuthCore;
import com.minolin.core.find.CommentInto;
import com.minolin.core.find.ZoneInfo;
import com.minolin.framework.coremanager.CoreDispatcher;
import com.minolin.framework.util.util.SafeJsonObject;
import com.minolin.libcommon.net.rxnet.callback.RequestCallback2;
import com.minolin.libcommon.utils.ListUtils;
import com.minolin.live.R;
import com.minolin.live.base.activity.BaseMvpActivity;
import com.minolin.live.presenter.newfind.TaoTaoFindZoneListPresenter;
import com.minolin.live.ui.find.adapter.ZoneDetailsAdapter;
import com.minolin.live.ui.home.view.ThrottledClickListener;
import com.minolin.live.ui.newfind.dialog.FindUserInfoDialog;
import com.minolin.live.ui.newfind.view.FindPageView;
import com.minolin.live.ui.widget.dialog.OKCancelDialog;

import mvp.RequiresPresenter;
import actionsheet.ActionSheetItem;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Every network action goes through getPresenter(), typed by the second type argument; the
 * FindPageView overrides further down are the callbacks this screen exposes for results.
 */
@RequiresPresenter(TaoTaoFindZoneListPresenter.class)
public class ZoneDetailsActivity extends BaseMvpActivity<FindPageView, TaoTaoFindZoneListPresenter>
        implements FindPageView {

    private RecyclerView recyclerView;
    private ImageView ivBack;
    private ZoneDetailsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private TextView commentCountView;
    private TextView likeButton;
    private TextView sendButton;
    private EditText commentEdit;
    private ZoneInfo zoneInfo;
    /**
     * Backing rows for the list: rebuilt and passed to setNewData on page 1, then extended in
     * place for later pages before notifyDataSetChanged.
     */
    private List dataList;
    /**
     * Page of the most recent comment request, set in loadComments; showRecommendList reads it to
     * choose between rebuilding (1) and adding (greater than 1), so it describes the latest
     * request rather than the latest answer.
     */
    private int pageIndex = 1;
    /**
     * Last page whose comments were actually shown. Load-more asks for the page after it.
     */
    private int loadedPage = 1;
    private TextView tipsView;
    private long zoneId;
    /**
     * Report target kind sent with commitReportFind; it starts at 1 and is only ever assigned 2,
     * in the comment-menu success path, which also switches the report entry's title.
     */
    private int targetType = 1;
    /**
     * Id of the comment whose menu was last opened for another user; read by every report entry of
     * showFindReportMenu.
     */
    private long reportCommentId;
    /**
     * Captured when an avatar, a comment or a comment menu is tapped; both prepare...Reply methods
     * build the prefix from it, and if it is still null string concatenation makes the prefix '@
     * null '.
     */
    private String replyNickname;


    /**
     * Prefix currently at the start of the input for a reply, for example '@ Ann  '; the send
     * button treats text starting with it as a reply, and the next prefix change cuts this many
     * leading characters before inserting the new prefix.
     */
    private String replyPrefix;
    /**
     * Reply target passed to ReviewComment: the content argument from onCommentClick, or a user id
     * from the two prepare...Reply methods.
     */
    private String replyTargetId;

    /**
     * Attached to every user-info dialog opened by showUserInfo; the dialog's more action leads to
     * checkAndShowUser for that uid.
     */
    private FindUserInfoDialog.OnMoreListener userDialogListener =
            new FindUserInfoDialog.OnMoreListener() {
                @Override
                public void onMore(long uid) {
                    checkAndShowUser(uid);
                }
            };

    /**
     * Needs findViews to have run, since it touches likeButton, commentCountView, recyclerView and
     * adapter. Without a ZoneInfo extra no request is made and the bottom bar stays unset, but the
     * list still gets its layout manager and adapter.
     */
    private void initData() {
        if (getIntent() != null) {
            // The key must match the one start() writes.
            zoneInfo = (ZoneInfo) getIntent().getParcelableExtra("ZoneDetails");
        }
        if (zoneInfo != null) {
            // Page-1 request; its answer goes through showRecommendList, which builds the whole
            // list.
            loadComments(1, zoneInfo.getId());

            likeButton.setSelected(zoneInfo.isLikeFlag());

            // Text color follows likeFlag: the highlight color when liked, dark text otherwise;
            // showTab applies the same rule after a toggle.
            likeButton.setTextColor(zoneInfo.isLikeFlag() ? getResources().getColor(R.color.color_FFEC98FC) : getResources().getColor(R.color.color_FF212121));
            likeButton.setText(String.valueOf(zoneInfo.getLikes()));
            commentCountView.setText(String.valueOf(zoneInfo.getComments()));
            // The moment id is a string here; Long.valueOf throws NumberFormatException if it is
            // not numeric. zoneId is sent with every commitReportFind.
            zoneId = Long.valueOf(zoneInfo.getId());
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(ZoneDetailsActivity.this));
        recyclerView.setAdapter(adapter);
    }

    private void findViews() {

        recyclerView = findViewById(R.id.recyclerview);
        ivBack = findViewById(R.id.iv_back);
        tipsView = findViewById(R.id.tv_tips);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        commentCountView = findViewById(R.id.tv_pinlun);
        likeButton = findViewById(R.id.tv_dianzan);


        sendButton = findViewById(R.id.tv_send);
        commentEdit = findViewById(R.id.edit);
        // The adapter starts empty; bindCommentData fills it when the first page-1 answer arrives.
        adapter = new ZoneDetailsAdapter(new ArrayList(), this);

        dataList = new ArrayList();
    }

    private void bindListeners() {

        ivBack.setOnClickListener(view -> onBackClick(view));

        adapter.setListener(new ZoneDetailsAdapter.ZoneActionListener() {
            @Override
            public void onAvatarClick(ZoneInfo moment, View clickView, int position) {
                // One callback serves three views of the moment row, told apart by the clicked
                // view's id; any other id has no effect.
                switch (clickView.getId()) {
                    case R.id.avatar:
                        showUserInfo(AccountUtils.toLong(moment.getUid()));
                        // Stored so a reply started from that user-info dialog's menu can name
                        // this user.
                        replyNickname = moment.getNick();
                        break;
                    case R.id.tv_huati:
                        HotTopicDetailsActivity.start(ZoneDetailsActivity.this, moment.getTopic());
                        break;
                    case R.id.tv_dianzan:
                        // No local state changes here; the row's flag and count and the bottom-bar
                        // number are flipped by showTab(0).
                        getPresenter().praiseOrCancel(moment.getId(), 0);
                        break;
                }
            }

            @Override
            public void onCommentClick(String nickname, String content, int type) {

                // Only type 2 inserts a reply prefix; any other type just focuses the input and
                // opens the keyboard.
                if (2 == type) {
                    // Length of the previous prefix, read before replyPrefix is replaced, so that
                    // old prefix can be cut from the text.
                    int totalPrefixLength = 0;
                    if (replyPrefix != null) {
                        totalPrefixLength = replyPrefix.length();
                    }
                    replyPrefix = "@ " + nickname + "  ";
                    replyTargetId = content;
                    String oriText = commentEdit.getText().toString();//回复用户
                    // Example: old prefix '@ Bob  ' (7 chars) and text '@ Bob  hi' give '@ Ann
                    // hi' for nickname Ann. Text not starting with '@', or of one char or less,
                    // gets the new prefix prepended; text starting with '@' with no earlier
                    // prefix, or shorter than it, is left unchanged.
                    if (oriText != null && oriText.length() > 1 && oriText.substring(0, 1).equals("@")) {
                        if (totalPrefixLength > 0 && oriText.length() >= totalPrefixLength) {
                            oriText = oriText.substring(totalPrefixLength);
                            commentEdit.setText(replyPrefix + oriText);
                        }
                    } else {
                        commentEdit.setText(replyPrefix + oriText);
                    }

                }
                // Focus and the caret at the end are set before showSoftInput, so the keyboard
                // opens for this field with typing continuing after any prefix.
                commentEdit.setFocusable(true);
                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();
                commentEdit.setSelection(commentEdit.getText().toString().length());//光标定位到最后面
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentEdit, 0);
            }

            @Override
            public void onMoreClick(CommentInto comment, int position) {
                // Compared as strings with the signed-in uid from the auth core; the own-comment
                // branch offers only deletion and makes no blacklist check.
                long uid = comment.getUid();
                String targetUserId = String.valueOf(uid);
                String myselfId = String.valueOf(
                        CoreDispatcher.getCore(IAuthCore.class).getCurrentUid());
                if (targetUserId.equals(myselfId)) {
                    List<ActionSheetItem> items = new ArrayList<>();
                    items.add(new ActionSheetItem("删除", () -> deleteComment(comment)));
                    getActionSheet().showItems(items, "取消");
                } else {
                    // Asynchronous: the menu appears only in onSuccess after the server answers,
                    // and a failure just toasts code and message.
                    getPresenter().checkUserBlacklist(Long.valueOf(targetUserId),
                            new RequestCallback2<SafeJsonObject>() {
                                @Override
                                public void onFailure(int code, String msg) {
                                    toast(code + " " + msg);
                                }

                                @Override
                                public void onSuccess(String t, SafeJsonObject data) {
                                    // The flag is captured now and fixed into the menu's blacklist
                                    // entry and its dialog, so both reflect the state at the time
                                    // of this check.
                                    boolean inBlacklist = data.readBoolean("inBlacklist");
                                    replyNickname = comment.getNick();
                                    // These three fields are read later by the reply and report
                                    // entries of the comment menu, so they are set before the
                                    // sheet is shown.
                                    targetType = 2;
                                    reportCommentId = comment.getId();
                                    showCommentActions(comment.getUid(), inBlacklist);
                                }
                            });
                }
            }

            @Override
            public void onItemClick(CommentInto comment, int position) {
                // Stored so a reply started from the user-info dialog's menu can name this
                // commenter.
                replyNickname = comment.getNick();
                showUserInfo(comment.getUid());
            }

            @Override
            public void onLikeClick(String id, String like, int position) {
                // The row position travels with the comment id and current like value to the
                // presenter.
                getPresenter().praiseOrCancelComment(id, like,
                        position);//评论点赞
            }

            private void deleteComment(CommentInto comment) {
                // The id is sent as a string; the list is not changed here.
                getPresenter().DeteleReview("" + comment.getId());
            }
        });

        // Pull-to-refresh reloads page 1; load-more asks for the page after loadedPage.
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));
        // Does nothing until a ZoneInfo was received; the displayed count is left to showTab(0).
        likeButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (zoneInfo != null) {
                    getPresenter().praiseOrCancel(zoneInfo.getId(), 0);
                }
            }
        });

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed length decides, so whitespace-only text keeps like and comment count
                // visible and the send button hidden.
                if (commentEdit.getText().toString().trim().length() > 0) {
                    likeButton.setVisibility(View.GONE);
                    commentCountView.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    likeButton.setVisibility(View.VISIBLE);
                    commentCountView.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Untrimmed length is checked here. With a reply prefix set, text longer than it
                // and starting with it goes to ReviewComment with the prefix included; anything
                // else is a plain moment comment, except text no longer than the prefix that
                // starts with '@', which is rejected with a toast.
                if (commentEdit.getText().toString().length() > 0) {//有文字输入-评论
                    if (replyPrefix != null && replyPrefix.length() > 0) {//回复评论
                        // Example with prefix '@ Ann  ' (7 chars): '@ Ann  hi' (9) replies to
                        // replyTargetId, '@ Bob  hi' becomes a moment comment, 'hello' (5) becomes
                        // a moment comment, and '@ Ann' is rejected.
                        if (commentEdit.getText().toString().length() > replyPrefix.length()) {
                            String prefix =
                                    commentEdit.getText().toString().substring(0, replyPrefix.length());
                            if (prefix.equals(replyPrefix)) {
                                // replyPrefix is not cleared after sending, so later text that
                                // still begins with it is again sent as a reply.
                                getPresenter().ReviewComment(replyTargetId, zoneInfo.getId(),
                                        commentEdit.getText().toString());
                                //回复评论
                                commentEdit.setText("");
                            } else {
                                getPresenter().ReviewMomments(zoneInfo.getId(),
                                        commentEdit.getText().toString());
                                //想法评论
                                commentEdit.setText("");
                            }
                        } else {
                            if (!commentEdit.getText().toString().substring(0, 1).equals("@")) {
                                getPresenter().ReviewMomments(zoneInfo.getId(),
                                        commentEdit.getText().toString());
                                //想法评论
                                commentEdit.setText("");
                            } else {
                                toast("回复不能为空,请不要携带@符，会影响判断");
                            }
                        }
                    } else {
                        getPresenter().ReviewMomments(zoneInfo.getId(),
                                commentEdit.getText().toString());
                        //想法评论
                        commentEdit.setText("");
                    }
                } else {
                    toast("回复不能为空!");
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        if (zoneInfo != null) {
            loadComments(1, zoneInfo.getId());
        }
    }

    /**
     * Asks for the page after the last one shown, so a failed or empty page is asked for again.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        if (zoneInfo != null) {
            loadComments(loadedPage + 1, zoneInfo.getId());
        }
    }

    /**
     * The page is recorded before the request so showRecommendList knows how to treat the answer;
     * every caller passes the moment's string id.
     */
    private void loadComments(int page, String momentId) {
        pageIndex = page;
        getPresenter().getMomentsComments(page, momentId);
    }

    /**
     * Type 1 rebuilds all rows, type 2 adds comment rows. Row order on a rebuild: moment (1),
     * divider with subtype 1, comments (3) or a single no-data row (5), then, when the moment has
     * a topic, a divider with subtype 2 and the topic row (4).
     */
    private void bindCommentData(List<CommentInto> data, int type) {
        if (type == 1) {
            if (dataList != null && dataList.size() > 0) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            if (zoneInfo != null) {
                ZoneDetailItem momentItem = new ZoneDetailItem();
                momentItem.setItemType(1);
                momentItem.setZoneInfo(zoneInfo);
                dataList.add(momentItem);
            }
            ZoneDetailItem lineItem = new ZoneDetailItem();
            lineItem.setItemType(2);//分隔条
            lineItem.setSubType(1);//评论
            dataList.add(lineItem);

            //评论列表
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    ZoneDetailItem item = new ZoneDetailItem();
                    item.setItemType(3);
                    item.setComment(data.get(i));
                    dataList.add(item);
                }
            } else {
                ZoneDetailItem noDataItem = new ZoneDetailItem();
                noDataItem.setItemType(5);//无数据
                dataList.add(noDataItem);
            }
            if (zoneInfo.getTopic() != null) {
                ZoneDetailItem lineItem1 = new ZoneDetailItem();
                lineItem1.setItemType(2);
                lineItem1.setSubType(2);//话题
                dataList.add(lineItem1);
                //话题
                if (zoneInfo != null) {
                    ZoneDetailItem topicItem = new ZoneDetailItem();
                    topicItem.setItemType(4);
                    topicItem.setZoneInfo(zoneInfo);
                    dataList.add(topicItem);
                }
            }
            adapter.setNewData(dataList);
        } else if (type == 2) {
            //评论列表，插在话题分隔条和话题之前（没有话题时插在末尾）
            int tailSize = zoneInfo != null && zoneInfo.getTopic() != null ? 2 : 0;
            // The two trailing topic rows stay last because each insert recomputes size minus
            // tail, which also keeps comments in order. Example: [moment, divider, c1, c2,
            // divider, topic] (6 rows) puts c3 at index 4 and c4 at index 5. showRecommendList
            // calls this branch only with a non-empty list.
            for (int i = 0; i < data.size(); i++) {
                ZoneDetailItem item = new ZoneDetailItem();
                item.setItemType(3);
                item.setComment(data.get(i));
                dataList.add(dataList.size() - tailSize, item);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * selTab is an adapter row index: 0 is the moment row, any other value a comment row. Either
     * way the flag flips first and the count then moves by one toward the new flag, so unliked
     * with 5 likes becomes liked with 6.
     */
    @Override
    public void showTab(int selTab) {
        if (selTab == 0) {//动态点赞取消点赞
            ZoneDetailItem item = adapter.getData().get(selTab);
            adapter.getData().get(selTab).getZoneInfo()
                    .setLikeFlag(!item.getZoneInfo().isLikeFlag());
            adapter.getData().get(selTab).getZoneInfo()
                    .setLikes(item.getZoneInfo().isLikeFlag() ? item.getZoneInfo().getLikes() + 1 : item.getZoneInfo().getLikes() - 1);
            adapter.notifyDataSetChanged();//点赞取消
            if (selTab == 0) {
                // The bottom-bar button toggles its own selected state and reparses its displayed
                // number, so it moves by one apart from the row's count; Integer.valueOf throws
                // NumberFormatException if that text is not numeric.
                likeButton.setSelected(!likeButton.isSelected());
                likeButton.setTextColor(item.getZoneInfo().isLikeFlag() ? getResources().getColor(R.color.color_FFEC98FC) : getResources().getColor(R.color.color_FF212121));
                likeButton.setText(
                        String.valueOf(likeButton.isSelected() ? Integer.valueOf(likeButton.getText().toString()) + 1 : Integer.valueOf(likeButton.getText().toString()) - 1));
            }
            return;
        }
        ZoneDetailItem comm = adapter.getData().get(selTab);
        adapter.getData().get(selTab).getComment()
                .setLikeFlag(!comm.getComment().isLikeFlag());
        adapter.getData().get(selTab).getComment()
                .setLikeNum(comm.getComment().isLikeFlag() ? (comm.getComment().getLikeNum() + 1) : (comm.getComment().getLikeNum() - 1));
        adapter.notifyDataSetChanged();//点赞取消点赞
    }

    /**
     * Requests page 1 again, so the list is rebuilt and loadedPage returns to 1 when the answer
     * arrives.
     */
    @Override
    public void showNoMore() {
        if (zoneInfo != null) {
            loadComments(1, zoneInfo.getId());
        }
    }

    @Override
    public void showBanners(List data) {
    }

    /**
     * Page 1 always rebuilds, even when empty, which shows the no-data row; a later page is added
     * only when non-empty.
     */
    @Override
    public void showRecommendList(List data) {
        //刷新列表
        if (pageIndex > 1) {
            if (!ListUtils.isEmpty(data)) {
                bindCommentData(data, 2);
                loadedPage = pageIndex;
            }
        } else if (pageIndex == 1) {
            bindCommentData(data, 1);
            loadedPage = 1;
        }
    }

    /**
     * Pull-to-refresh is enabled exactly when the flag is true.
     */
    @Override
    public void setLoadingState(boolean isLoading) {
        refreshLayout.setEnableRefresh(isLoading);
    }

    /**
     * Ends the pull-to-refresh state.
     */
    @Override
    public void stopLoading() {
        refreshLayout.finishRefresh();

    }

    /**
     * Ends the load-more state.
     */
    @Override
    public void stopRefresh() {
        refreshLayout.finishLoadMore();

    }

    /**
     * Same prefix swap as onCommentClick but with one trailing space and the user's id as reply
     * target, so replyNickname Ann gives '@ Ann '. Unlike that path, it neither focuses the input
     * nor opens the keyboard.
     */
    private void prepareMomentReply(long uid) {
        int totalPrefixLength = 0;
        if (replyPrefix != null) {
            totalPrefixLength = replyPrefix.length();
        }
        replyPrefix = "@ " + replyNickname + " ";

        replyTargetId = uid + "";

        String oriText = commentEdit.getText().toString();//回复用户
        if (oriText != null && oriText.length() > 1 && oriText.substring(0, 1).equals("@")) {
            if (totalPrefixLength > 0 && oriText.length() >= totalPrefixLength) {
                oriText = oriText.substring(totalPrefixLength);
                commentEdit.setText(replyPrefix + oriText);
            }
        } else {
            commentEdit.setText(replyPrefix + oriText);
        }
    }

    /**
     * Four report reasons in fixed order; each entry calls commitReport with the same selTab and
     * id, plus a reason code from 1 to 4 equal to its position in the sheet.
     */
    public void showMomentReportMenu(int selTab, long tmpComId) {
        List<ActionSheetItem> items = new ArrayList<>();
        ActionSheetItem item1 =
                new ActionSheetItem("政治敏感", () -> reportPoliticalMoment(selTab, tmpComId));
        ActionSheetItem item2 =
                new ActionSheetItem("色情低俗", () -> reportVulgarMoment(selTab, tmpComId));
        ActionSheetItem item3 =
                new ActionSheetItem("广告骚扰", () -> reportAdSpamMoment(selTab, tmpComId));
        ActionSheetItem item4 =
                new ActionSheetItem("人身攻击", () -> reportAttackMoment(selTab, tmpComId));
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        getActionSheet().showItems(items, "取消");
    }

    /**
     * Same four reasons, but each sends its own label text to commitReportFind along with
     * targetType, reportCommentId and zoneId as left by the last comment menu.
     */
    public void showFindReportMenu() {
        List<ActionSheetItem> items = new ArrayList<>();
        ActionSheetItem item1 = new ActionSheetItem("政治敏感", () -> reportPoliticalFind());
        ActionSheetItem item2 = new ActionSheetItem("色情低俗", () -> reportVulgarFind());
        ActionSheetItem item3 = new ActionSheetItem("广告骚扰", () -> reportAdSpamFind());
        ActionSheetItem item4 = new ActionSheetItem("人身攻击", () -> reportAttackFind());
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        getActionSheet().showItems(items, "取消");
    }

    private void reportVulgarMoment(int selTab, long tmpComId) {
        getPresenter().commitReport(selTab, tmpComId, 2);
    }

    private void reportAdSpamMoment(int selTab, long tmpComId) {
        getPresenter().commitReport(selTab, tmpComId, 3);
    }

    private void reportAttackMoment(int selTab, long tmpComId) {
        getPresenter().commitReport(selTab, tmpComId, 4);
    }

    private void reportPoliticalMoment(int selTab, long tmpComId) {
        getPresenter().commitReport(selTab, tmpComId, 1);
    }

    /**
     * Same steps as prepareMomentReply; reached from the comment menu, so replyNickname is the
     * commenter stored in onMoreClick and replyTargetId becomes that commenter's uid.
     */
    private void prepareCommentReply(long uid) {
        int totalPrefixLength = 0;
        if (replyPrefix != null) {
            totalPrefixLength = replyPrefix.length();
        }
        replyPrefix = "@ " + replyNickname + " ";
        replyTargetId = uid + "";
        String oriText = commentEdit.getText().toString();
        if (oriText != null && oriText.length() > 1 && oriText.substring(0, 1).equals("@")) {
            if (totalPrefixLength > 0 && oriText.length() >= totalPrefixLength) {
                oriText = oriText.substring(totalPrefixLength);
                commentEdit.setText(replyPrefix + oriText);
            }
        } else {
            commentEdit.setText(replyPrefix + oriText);
        }
    }

    /**
     * The dialog is a shared instance; while it is showing, a new request is ignored rather than
     * reconfiguring it. Title and icon follow the current state, and the listener captures that
     * state so confirming flips it.
     */
    private void confirmCommentBlacklist(boolean inBlacklist, long uid) {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance()
                    .setTitle(inBlacklist ? "移出个人黑名单" : "拉入个人黑名单？")
                    .setConfirmText("确认")
                    .setIcon(inBlacklist ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
                    .setListener(new CommentBlacklistConfirm(this, inBlacklist, uid))
                    .showSafely(getSupportFragmentManager(), null);
        }
    }

    /**
     * Same dialog setup as confirmCommentBlacklist, with the listener for the user-info dialog
     * path.
     */
    private void confirmMomentBlacklist(boolean inBlacklist, long targetUid) {
        if (!OKCancelDialog.getInstance().getShown()) {
            OKCancelDialog.getInstance()
                    .setTitle(inBlacklist ? "移出个人黑名单" : "拉入个人黑名单？")
                    .setConfirmText("确认")
                    .setIcon(inBlacklist ? R.mipmap.img_yichu : R.mipmap.ing_blacklist)
                    .setListener(new MomentBlacklistConfirm(this, inBlacklist, targetUid))
                    .showSafely(getSupportFragmentManager(), null);
        }
    }

    /**
     * Reports a user picked from the user-info dialog: selTab 1 and that user's uid go to
     * commitReport.
     */
    private void reportMoment(long tmpComId) {
        showMomentReportMenu(1, tmpComId);
    }

    /**
     * Reports via the fields onMoreClick stored for the comment whose menu is open.
     */
    private void reportComment() {
        showFindReportMenu();
    }

    private void reportVulgarFind() {
        getPresenter().commitReportFind(targetType, reportCommentId, zoneId, "色情低俗");
    }

    private void reportAdSpamFind() {
        getPresenter().commitReportFind(targetType, reportCommentId, zoneId, "广告骚扰");
    }

    private void reportAttackFind() {
        getPresenter().commitReportFind(targetType, reportCommentId, zoneId, "人身攻击");
    }

    private void reportPoliticalFind() {
        getPresenter().commitReportFind(targetType, reportCommentId, zoneId, "政治敏感");
    }

    /**
     * A fresh dialog is built on each call; its more action routes back through
     * userDialogListener.
     */
    public void showUserInfo(long uid) {
        FindUserInfoDialog.newInstance(uid)
                .setMoreListener(userDialogListener)
                .show(getSupportFragmentManager(), null);
    }


    /**
     * Order matters: findViews creates the views and adapter that bindListeners and initData
     * dereference, and initData sends the first request only after the listeners exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_zonedetails);
        findViews();
        bindListeners();

        initData();
    }


    /**
     * Sheet for another user reached from the user-info dialog: reply, a blacklist toggle titled
     * by the current state, and report user.
     */
    private void showMomentActions(long targetUid, boolean inBlacklist) {
        String blacklistActionTitle = inBlacklist ? "移除个人黑名单" : "加入个人黑名单";
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetItem("回复", () -> prepareMomentReply(targetUid)));

        items.add(new ActionSheetItem(blacklistActionTitle,
                () -> confirmMomentBlacklist(inBlacklist, targetUid)));
        items.add(new ActionSheetItem("举报用户", () -> reportMoment(targetUid)));
        getActionSheet().showItems(items, "取消");
    }

    /**
     * Sheet for another user's comment; the report title depends on targetType, which onMoreClick
     * set to 2 just before calling this.
     */
    private void showCommentActions(long targetUid, boolean inBlacklist) {
        String blacklistActionTitle = inBlacklist ? "移除个人黑名单" : "加入个人黑名单";
        List<ActionSheetItem> items = new ArrayList<>();
        items.add(new ActionSheetItem("回复", () -> prepareCommentReply(targetUid)));
        items.add(new ActionSheetItem(blacklistActionTitle,
                () -> confirmCommentBlacklist(inBlacklist, targetUid)));
        items.add(new ActionSheetItem(targetType == 1 ? "举报动态" : "举报评论", () -> reportComment()));
        getActionSheet().showItems(items, "取消");
    }

    /**
     * Reached from the user-info dialog's more action. The user's own uid just reopens the info
     * dialog; other users get the moment action sheet after an asynchronous blacklist check, and a
     * failed check only toasts.
     */
    public void checkAndShowUser(long targetUid) {
        String targetUserId = String.valueOf(targetUid);
        if (getPresenter().isMyself(targetUserId)) {
            showUserInfo(targetUid);
        } else {
            getPresenter().checkUserBlacklist(targetUid, new RequestCallback2<SafeJsonObject>() {
                @Override
                public void onFailure(int code, String msg) {
                    toast(code + " " + msg);
                }

                @Override
                public void onSuccess(String t, SafeJsonObject data) {
                    boolean inBlacklist = data.readBoolean("inBlacklist");
                    showMomentActions(targetUid, inBlacklist);
                }
            });
        }
    }

    /**
     * The moment travels as a Parcelable under the key initData reads.
     */
    public static void start(Context context, ZoneInfo zoneInfo) {
        Intent intent = new Intent(context, ZoneDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ZoneDetails", zoneInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * One list row for the multi-type adapter: getItemType picks the layout, subType tells the
     * comment divider from the topic divider, and bindCommentData sets only the field that row
     * type uses (zoneInfo for 1 and 4, comment for 3).
     */
    public static class ZoneDetailItem implements MultiItemEntity {//1动态2分隔条3评论列表4话题内容5无数据

        private int itemType;
        private int subType;//1评论 2话题
        private ZoneInfo zoneInfo;
        private CommentInto comment;
        private int extra = 0;

        public CommentInto getComment() {
            return comment;
        }

        public int getSubType() {
            return subType;
        }

        public ZoneInfo getZoneInfo() {
            return zoneInfo;
        }

        public void setComment(CommentInto comment) {
            this.comment = comment;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setZoneInfo(ZoneInfo zoneInfo) {
            this.zoneInfo = zoneInfo;
        }

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
