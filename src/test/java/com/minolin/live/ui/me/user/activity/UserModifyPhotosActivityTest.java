/*
 * Goes from the profile editor to the photo wall and plays a full add, view and delete cycle on
 * its grid. The album pick is played by calling the photo selector's pending callback directly
 * with a temp file. The grid's tile count is the signal at each step. Tapping the added photo must
 * start the viewer with a URL on the backend's file store.
 */
package com.minolin.live.ui.me.user.activity;

import static com.minolin.live.LoggedInSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.minolin.core.user.bean.UserPhoto;
import com.minolin.live.LoggedInSession;
import com.minolin.live.R;
import com.minolin.live.utils.photo.PhotoBean;
import com.minolin.live.utils.photo.PhotoSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The photo wall, from the profile editor: a photo picked from the album is added, shown on a tap and deleted. */
@RunWith(RobolectricTestRunner.class)
public class UserModifyPhotosActivityTest {

    /**
     * Rebuilt for each test by setUp and closed by tearDown.
     */
    private LoggedInSession session;

    @Before
    public void setUp() throws IOException {
        session = new LoggedInSession("Mina");
        UserInfoActivityTest.grantMedia();
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void photoIsAddedShownAndDeleted() throws IOException {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserInfoModifyActivity.class).putExtra("userId", session.uid);
        UserInfoModifyActivity profile = Robolectric.buildActivity(UserInfoModifyActivity.class, open).setup().get();
        profile.findViewById(R.id.to_edit_photo).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(UserModifyPhotosActivity.class.getName(), next.getComponent().getClassName());
        UserModifyPhotosActivity wall = Robolectric.buildActivity(UserModifyPhotosActivity.class, next).setup().get();
        GridView grid = wall.findViewById(R.id.photo_list);
        // With no photos yet the grid holds a single tile, the one used to add a photo.
        await(() -> grid.getChildCount() == 1);

        // The add tile, the album, and the picker hands back a photo.
        grid.getChildAt(0).findViewById(R.id.iv_user_photo).performClick();
        // Item 1 of the choice dialog is the album; choosing it leaves a pending callback on the
        // photo selector rather than opening a real picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        await(() -> PhotoSelector.INSTANCE.getPendingResult() != null);
        File photo = File.createTempFile("beach", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Invoking the pending callback stands for the picker returning one PhotoBean for the temp
        // file, with an empty second list.
        PhotoSelector.INSTANCE.getPendingResult().invoke(List.of(new PhotoBean(photo.getPath(), photo, 1, 1)), new ArrayList<>());
        // Two tiles now: the add tile stays first and the new photo is at position 1.
        await(() -> grid.getChildCount() == 2);

        grid.getChildAt(1).findViewById(R.id.iv_user_photo).performClick();
        Intent shown = shadowOf(wall).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), shown.getComponent().getClassName());
        List<?> photos = (List<?>) shown.getSerializableExtra("photoList");
        // A URL under the backend's files path shows the photo was uploaded, not shown from its
        // local path.
        assertTrue(((UserPhoto) photos.get(0)).getPhotoUrl().startsWith(session.backend.url() + "/files/"));

        grid.getChildAt(1).findViewById(R.id.iv_photo_delete).performClick();
        // The count falling back to one tile shows the delete removed the photo from the wall.
        await(() -> grid.getChildCount() == 1);
    }
}
