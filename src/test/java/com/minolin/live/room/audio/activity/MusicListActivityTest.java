/*
 * Walks the room owner through the music player using a test media store that holds one song file.
 * The song is scanned and added in AddMusicListActivity, then played and deleted in
 * MusicListActivity, and the music volume is set from its dialog. A second test checks that a
 * rescan skips a song already in the player list. setUp must create the song file before
 * registering Media, since Media.query reads the static song field on each query. Screens are
 * built by hand, mostly from the intents the app started, and the player state is read through the
 * IPlayerCore that CoreManager hands out.
 */
package com.minolin.live.room.audio.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minolin.core.player.IPlayerCore;
import com.minolin.framework.coremanager.CoreManager;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.room.LiveRoomActivity;
import com.minolin.live.room.RoomSteps;
import com.minolin.live.room.module.roomTopModule.view.RoomTopView;
import com.minolin.live.ui.home.fragment.MainFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** On the mic, the room's music player lists songs: a song of the device is added, played (mixed into the voice) and deleted; the music's volume is set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h900dp")
public class MusicListActivityTest {

    /**
     * A fresh folder per test holds song.mp3 and is removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LoggedInSession session;
    /**
     * Static because Robolectric instantiates Media itself, so the provider can reach the test's
     * file only through a static field; setUp replaces it for each test.
     */
    private static File song;

    /** The device's media store, with one song. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; there is nothing to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Answers every query, whatever its uri, selection or sort, with the same single row;
            // the columns are named like MediaStore audio columns, with _data pointing at the test
            // file and is_music set to 1.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "title", "artist", "album", "duration", "_data", "is_music", "year"});
            c.addRow(new Object[]{7L, "Evening song", "Singer", "Album", 215400L, song.getPath(), 1, "2020"});
            return c;
        }

        /**
         * Type, insert, delete and update are not needed here, so they return null or 0.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Owner");
        // The file gets a few bytes so that it exists with some content at the path Media reports.
        song = folder.newFile("song.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        // Registers Media under MediaStore.AUTHORITY, so the app's media-store queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void aSongOfTheDeviceIsAddedPlayedAndDeletedAndTheVolumeSet() {
        LiveRoomActivity room = RoomSteps.enterOwnRoom(session);
        // On the mic, the top bar's music button opens the player (one tap per 800 ms of uptime); its list button opens the song list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RoomSteps.tapPicture(RoomSteps.find(room.getWindow().getDecorView(), RoomTopView.class), R.drawable.icon_music_play);
        room.findViewById(R.id.music_list_more).performClick();
        // Robolectric does not launch started activities by itself, so the list screen is built
        // from the intent the room started.
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, shadowOf(room).getNextStartedActivity()).setup().get();

        list.findViewById(R.id.add_music_btn).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddMusicListActivity adding = Robolectric.buildActivity(AddMusicListActivity.class, add).setup().get();
        adding.findViewById(R.id.refresh_btn).performClick();
        RecyclerView found = adding.findViewById(R.id.recycler_view);
        // Waits for the scan to list the single row that Media returns.
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        adding.findViewById(R.id.btn_select_all).performClick();
        // Upload adds the selected songs to the player's list; with one song scanned and all
        // selected, the size becomes 1.
        adding.findViewById(R.id.btn_upload).performClick();
        IPlayerCore player = CoreManager.getCore(IPlayerCore.class);
        assertEquals(1, player.getPlayerListMusicInfos().size());

        // A new list screen is built so that it shows the player's list as it now stands, with the
        // added song.
        list = Robolectric.buildActivity(MusicListActivity.class, new Intent(room, MusicListActivity.class)).setup().get();
        RecyclerView songs = list.findViewById(R.id.recycler_view);
        // Idling the main looper lets the recycler lay out its rows before getChildAt(0) is read.
        shadowOf(Looper.getMainLooper()).idle();
        songs.getChildAt(0).findViewById(R.id.container).performClick();
        // Tapping the row starts the song: the player reports state 1, and its current song is the
        // one Media returned.
        assertEquals(1, player.getState());
        assertEquals("Evening song", player.getCurrent().getSongName());

        songs.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        // Delete asks for confirmation first; only after confirming is the player's list empty
        // again.
        RoomSteps.confirm();
        assertEquals(0, player.getPlayerListMusicInfos().size());

        // The volume button's dialog sets the music's volume, the slider under the word Music.
        list.findViewById(R.id.music_adjust_voice).performClick();
        // The dialog is taken as the latest one shown, and the looper is idled so its labels are
        // in place before they are looked up.
        Dialog volume = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(MainFragmentTest.shownText(volume.getWindow().getDecorView(), list.getString(R.string.music)));
        assertNotNull(MainFragmentTest.shownText(volume.getWindow().getDecorView(), list.getString(R.string.voice)));
        ((SeekBar) volume.findViewById(R.id.music_voice_seek)).setProgress(30);
        // Setting the seek bar's progress goes straight to the player volume and to the percent
        // label, here 30 and "30%".
        assertEquals(30, player.getCurrentVolume());
        assertEquals("30%", ((TextView) volume.findViewById(R.id.music_voice_number)).getText().toString());

        // The music stopped with its song: the top bar's music button still shows its picture and opens the player.
        volume.dismiss();
        // Another second passes so the second tap on the music button is not dropped as too soon
        // after the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RoomSteps.tapPicture(RoomSteps.find(room.getWindow().getDecorView(), RoomTopView.class), R.drawable.icon_music_play);
        // music_list_more being shown means the player opened again after the song was removed.
        assertTrue(room.findViewById(R.id.music_list_more).isShown());
    }

    @Test
    public void aRescanLeavesOutTheSongAlreadyAdded() {
        // Built without an intent; the scan on the adding screen needs no room.
        AddMusicListActivity adding = Robolectric.buildActivity(AddMusicListActivity.class).setup().get();
        adding.findViewById(R.id.refresh_btn).performClick();
        RecyclerView found = adding.findViewById(R.id.recycler_view);
        await(() -> found.getAdapter().getItemCount() == 1);
        adding.findViewById(R.id.btn_select_all).performClick();
        adding.findViewById(R.id.btn_upload).performClick();

        // The device is scanned again on a new adding screen: the song already in the list is not offered again.
        AddMusicListActivity again = Robolectric.buildActivity(AddMusicListActivity.class).setup().get();
        // A second passes before the second refresh tap, as with the music button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.findViewById(R.id.refresh_btn).performClick();
        // The refresh shows a scanning dialog; once it is gone the scan has finished, and leaving
        // out the song already in the player list makes the count 0.
        Dialog scanning = ShadowDialog.getLatestDialog();
        await(() -> !scanning.isShowing());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
