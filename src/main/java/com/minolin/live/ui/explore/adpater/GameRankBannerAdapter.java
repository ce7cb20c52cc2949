/*
 * Shows game rankings as banner pages, with up to two games side by side on each page. Each
 * GameRankGroup supplies one page. onCreateHolder inflates the two-slot layout, and
 * GameRankViewHolder caches its views. onBindView then fills the first slot from games[0] and the
 * second from games[1], and hides the second slot when there is no second game. Each slot shows
 * the game's icon and name and the avatars of its top three ranked users. Tapping a slot opens
 * that game's ranking web page, keyed by its rank key.
 */
package com.minolin.live.ui.explore.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.urls.WebUrls;

import com.minolin.core.explore.bean.GameRankResult;
import com.minolin.core.user.bean.SimpleUserInfo;
import com.minolin.live.R;
import com.minolin.live.ui.web.CommonWebViewActivity;
import com.minolin.live.utils.ImageLoader;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameRankBannerAdapter extends BannerAdapter<GameRankBannerAdapter.GameRankGroup, GameRankBannerAdapter.GameRankViewHolder> {

    /**
     * Used both to inflate pages and as the launch context for the ranking web page.
     */
    private Context context;

    public GameRankBannerAdapter(List<GameRankGroup> data, Context context) {
        super(data);
        this.context = context;
    }

    /**
     * Holders are reused across pages, so all six avatar views are cleared first. Without this, a
     * game with fewer than three ranked users would keep avatars from the page last bound to the
     * holder. With a null or empty games list, only this clearing happens; icons, names and
     * listeners keep their earlier values.
     */
    @Override
    public void onBindView(GameRankViewHolder holder, GameRankGroup data, int position, int size) {
        View rank1 = holder.rank1Container;
        View rank2 = holder.rank2Container;
        ImageView icon1 = holder.gameIcon1;
        TextView gameName1 = holder.gameName1;
        ImageView icon2 = holder.gameIcon2;
        TextView gameName2 = holder.gameName2;
        ImageView first1 = holder.firstAvatar1;
        ImageView first2 = holder.firstAvatar2;
        ImageView first3 = holder.firstAvatar3;
        first1.setImageResource(0);
        first2.setImageResource(0);
        first3.setImageResource(0);
        ImageView second1 = holder.secondAvatar1;
        ImageView second2 = holder.secondAvatar2;
        ImageView second3 = holder.secondAvatar3;
        second1.setImageResource(0);
        second2.setImageResource(0);
        second3.setImageResource(0);
        // 首先加载第一个游戏
        if (data.games != null && data.games.size() > 0) {
            // games is a raw List, so every entry is cast to GameRankResult before use.
            ImageLoader.loadImageSized(((GameRankResult) data.games.get(0)).getGameIcon(), icon1, 40, 40);
            gameName1.setText("" + ((GameRankResult) data.games.get(0)).getGameName());
            List<SimpleUserInfo> ranks = ((GameRankResult) data.games.get(0)).getRanks();
            // Avatars fill in rank order, and only as many as exist. Two ranked users fill first1
            // and first2 and leave first3 blank.
            if (ranks != null) {
                // head 1
                if (ranks.size() > 0) {
                    ImageLoader.loadCircleImage(ranks.get(0).getAvatar(), first1, false, 60, 60);
                }
                // head 2
                if (ranks.size() > 1) {
                    ImageLoader.loadCircleImage(ranks.get(1).getAvatar(), first2, false, 60, 60);
                }
                // head 3
                if (ranks.size() > 2) {
                    ImageLoader.loadCircleImage(ranks.get(2).getAvatar(), first3, false, 60, 60);
                }
            }
            // The listener reads data.games only when tapped. A later bind replaces it with one
            // for the new group.
            rank1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.GAME_RANK + "?rankKey=" + ((GameRankResult) data.games.get(0)).getGameRankKey());
                }
            });
            // The second slot is hidden before the size check, so a single-game page (for example
            // the last page when the total is odd) shows only the first slot.
            rank2.setVisibility(View.GONE);
            if (data.games.size() > 1) {
                ImageLoader.loadImageSized(((GameRankResult) data.games.get(1)).getGameIcon(), icon2, 40, 40);
                gameName2.setText("" + ((GameRankResult) data.games.get(1)).getGameName());
                List<SimpleUserInfo> ranks2 = ((GameRankResult) data.games.get(1)).getRanks();
                if (ranks2 != null) {
                    // head 1
                    if (ranks2.size() > 0) {
                        ImageLoader.loadCircleImage(ranks2.get(0).getAvatar(), second1, false, 60, 60);
                    }
                    // head 2
                    if (ranks2.size() > 1) {
                        ImageLoader.loadCircleImage(ranks2.get(1).getAvatar(), second2, false, 60, 60);
                    }
                    // head 3
                    if (ranks2.size() > 2) {
                        ImageLoader.loadCircleImage(ranks2.get(2).getAvatar(), second3, false, 60, 60);
                    }
                }
                // Same pattern as the first slot, using games[1] and the secondAvatar views.
                rank2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonWebViewActivity.startWithTitleType(context, 3, WebUrls.GAME_RANK + "?rankKey=" + ((GameRankResult) data.games.get(1)).getGameRankKey());
                    }
                });
                rank2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Forces the inflated root to MATCH_PARENT in both directions, so every page fills the banner
     * whatever the layout file declares.
     */
    @Override
    public GameRankViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_rank_top3, parent, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new GameRankViewHolder(view);
    }

    /**
     * Looks up every slot view once per holder, so onBindView needs no view lookups.
     */
    public static class GameRankViewHolder extends RecyclerView.ViewHolder {

        public View rank1Container;
        public View rank2Container;
        public ImageView gameIcon1;
        public TextView gameName1;
        public ImageView gameIcon2;
        public TextView gameName2;
        public ImageView firstAvatar1;
        public ImageView firstAvatar2;
        public ImageView firstAvatar3;
        public ImageView secondAvatar1;
        public ImageView secondAvatar2;
        public ImageView secondAvatar3;

        public GameRankViewHolder(View view) {
            super(view);
            rank1Container = view.findViewById(R.id.fl_rank_1);
            rank2Container = view.findViewById(R.id.fl_rank_2);
            gameIcon1 = view.findViewById(R.id.icon_game_1);
            gameName1 = view.findViewById(R.id.tv_game_name_1);
            gameIcon2 = view.findViewById(R.id.icon_game_2);
            gameName2 = view.findViewById(R.id.tv_game_name_2);
            firstAvatar1 = view.findViewById(R.id.first_avatar_top_1);
            firstAvatar2 = view.findViewById(R.id.first_avatar_top_2);
            firstAvatar3 = view.findViewById(R.id.first_avatar_top_3);
            secondAvatar1 = view.findViewById(R.id.second_avatar_top_1);
            secondAvatar2 = view.findViewById(R.id.second_avatar_top_2);
            secondAvatar3 = view.findViewById(R.id.second_avatar_top_3);
        }
    }
    /**
     * One banner page. It holds one or two GameRankResult objects in order, as built by
     * ExploreFragment.showGameRankTop3; onBindView reads only the first two. The list is raw, so
     * nothing checks the element type when items are added.
     */
    public static class GameRankGroup {
        public List games = new ArrayList<>();
    }
}
