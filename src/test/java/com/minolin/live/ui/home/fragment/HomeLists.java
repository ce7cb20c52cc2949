package com.minolin.live.ui.home.fragment;

import static com.minolin.live.ui.home.fragment.MainFragmentTest.shownText;
import static com.minolin.live.LoggedInSession.await;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/** The home tests' steps: a user's tap on a tab title (or any shown words), and the room titles a home list shows. */
public final class HomeLists {

    private HomeLists() {
    }

    /** Taps the shown title text under root, as a user does: the nearest view that takes the click gets it. */
    public static void tap(View root, String text) {
        View[] found = new View[1];
        await(() -> (found[0] = shownText(root, text)) != null);
        View v = found[0];
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first fragment of this type in the activity, its pages included, once it is there. */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        await(() -> found.add(find(activity.getSupportFragmentManager(), type)) && found.get(found.size() - 1) != null);
        return found.get(found.size() - 1);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The titles of the rooms that the home list of tabId (YYHomeFragment) under root holds. */
    static List<String> titles(Fragment root, String tabId) {
        List<String> titles = new ArrayList<>();
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f instanceof YYHomeFragment && tabId.equals(f.getArguments().getString("tabId")) && f.getView() != null) {
                for (Object item : ((BaseQuickAdapter<?, ?>) ((YYHomeFragment) f).recyclerView.getAdapter()).getData()) {
                    if (((YYHomeFragment.HomeRoomItem) item).getRoom() != null) {
                        titles.add(((YYHomeFragment.HomeRoomItem) item).getRoom().getTitle());
                    }
                }
            } else if (f.isAdded()) {
                titles.addAll(titles(f, tabId));
            }
        }
        return titles;
    }
}
