/*
 * Drives the app's photo screens end to end: each test signs a seeded user in against the test
 * backend, opens Gallery, taps an album to reach Album, and checks the grid against the backend's
 * seeded albums. Uploads are driven by feeding camera and picker results back into Album by hand,
 * and deletes by pressing the yes button of the confirmation dialog. The sliding galleries are
 * opened with the very intent Album started for a result, and their result is handed back to Album
 * the same way. Reopening an album after a change shows that the count is not held only in the old
 * screen's adapter.
 */
package in.calnebex.pramilawedsranjith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import in.calnebex.pramilawedsranjith.models.Image;
import in.calnebex.pramilawedsranjith.models.SingleEvent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The gallery, an album with its uploads and deletes, and the sliding galleries. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppHost {

    /**
     * Phone of a seeded user who, in these tests, sees the add button and the delete controls; the
     * guest test signs in with another number that sees neither.
     */
    private static final String FRIEND = "9845000004";

    /** Opens Gallery and taps the album at the given position, as Dashbaord's Gallery tile leads. */
    private static Album openAlbum(int position) {
        // list waits for the adapter and lays the rows out, so findViewHolderForAdapterPosition
        // returns a holder instead of null.
        RecyclerView albums = list(open(Gallery.class), R.id.recylcerView_GalleryAlbums);
        albums.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageButton_GalleryAlbumItem).performClick();
        // Gallery starts Album with a plain startActivity, so the intent is taken from the started
        // queue; open parcels it so Album reads its extras as after a real launch.
        return open(Album.class, awaitStarted(Album.class));
    }

    /**
     * Each call runs list again, which lays the grid out anew, so rows added since the last call
     * get holders.
     */
    private static RecyclerView grid(Album album) {
        return list(album, R.id.recyclerView_Album);
    }

    /** Taps the grid's photo at the position and returns the intent Album starts for its result. */
    private static Intent tapPhoto(Album album, int position) {
        grid(album).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageView_EachAlbumImage).performClick();
        // Album starts the sliding gallery for a result, so its intent sits in the for-result
        // queue and not in nextStarted; tests open the pager with it and later pass the pager's
        // result back through receiveResult.
        return shadowOf(album).getNextStartedActivityForResult().intent;
    }

    /**
     * A 40 by 30 solid green JPEG at quality 90, built afresh on each call; the native graphics
     * mode lets Bitmap produce real JPEG bytes.
     */
    private static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    /**
     * Reads the header of the yes/no dialog rather than the plain alert read by alertHeader. It
     * returns null while no dialog or no such header exists, so waitUntil can poll it before the
     * upload finishes; unlike alertHeader it does not check that the dialog is showing.
     */
    private static String uploadedHeader() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView header = dialog == null ? null : dialog.findViewById(R.id.textView_CustomMessageYNHeader);
        return header == null ? null : header.getText().toString();
    }

    @Test
    public void galleryShowsTheAlbumsAndBackOpensANewDashboard() throws Exception {
        signedIn(FRIEND);
        Gallery gallery = open(Gallery.class);
        RecyclerView albums = list(gallery, R.id.recylcerView_GalleryAlbums);
        // The seed holds three albums; the one at position 2 has the id prewedding.
        assertEquals(3, albums.getAdapter().getItemCount());
        // Tapping the album's name, not the image button openAlbum uses, also starts Album with
        // the album as the event extra.
        albums.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textView_GalleryAlbumName).performClick();
        SingleEvent album = nextStarted().getParcelableExtra("event");
        assertEquals("prewedding", album.get_id());
        // Back from Gallery starts a new Dashbaord instead of only finishing.
        gallery.findViewById(R.id.ImageButton_CommonBack).performClick();
        assertEquals(Dashbaord.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFriendUploadsFromCameraAndGalleryAndTheNewPhotosJoinTheGrid() throws Exception {
        signedIn(FRIEND);
        Context app = RuntimeEnvironment.getApplication();
        // Camera and storage permissions are granted before Album opens, so the add dialog's
        // buttons start their intents without a permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Album album = openAlbum(0);
        RecyclerView grid = grid(album);
        // Album 0 starts with two photos in the seed; each upload below adds one.
        assertEquals(2, grid.getAdapter().getItemCount());

        album.findViewById(R.id.floatingActionButton_AddImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButton_Camera).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // No camera app runs, so the test writes the JPEG into the file Album prepared for the
        // capture, then reports RESULT_OK with no data intent.
        try (FileOutputStream out = new FileOutputStream(album.photoFile)) {
            out.write(photo());
        }
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera upload ends in the yes/no dialog with the success header; once it shows, the
        // grid holds three photos.
        waitUntil(() -> string(R.string.status_success).equals(uploadedHeader()));
        assertEquals(3, grid.getAdapter().getItemCount());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = photo();
        // The supplier builds a new stream on each open, so the app can read the picked Uri more
        // than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(bytes));
        album.findViewById(R.id.floatingActionButton_AddImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.imageButton_Gallery).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The picker upload is awaited by the count reaching 4, since no dialog is checked on this
        // path.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);

        // A freshly opened Album also shows four, so both uploads reached the backend and not only
        // the first screen's adapter.
        RecyclerView reopened = grid(openAlbum(0));
        assertEquals(4, reopened.getAdapter().getItemCount());
    }

    @Test
    public void aFriendDeletesFromTheGridAndAnEmptyAlbumShowsTheNoPicturesImage() throws Exception {
        signedIn(FRIEND);
        // Album 1 holds a single photo, so deleting the row at position 0 leaves it empty.
        Album album = openAlbum(1);
        RecyclerView grid = grid(album);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageButton_DeleteImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_CustomMessageYes).performClick();
        waitUntil(() -> grid.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, album.findViewById(R.id.imageView_NoImage).getVisibility());
        Album reopened = openAlbum(1);
        // The reopened screen loads its photos asynchronously, so the no-pictures image is awaited
        // rather than asserted at once.
        waitUntil(() -> reopened.findViewById(R.id.imageView_NoImage).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aGuestCanNeitherUploadNorDeleteButBrowsesAndComesBack() throws Exception {
        signedIn("9000000005");
        Album album = openAlbum(0);
        RecyclerView grid = grid(album);
        // For this user the add button is gone and each row's delete button is invisible.
        assertEquals(View.GONE, album.findViewById(R.id.floatingActionButton_AddImage).getVisibility());
        View row = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imageButton_DeleteImage).getVisibility());
        // The guest can still browse: tapping photo 1 opens the pager on page 1.
        Intent slides = tapPhoto(album, 1);
        SlidingGalleryV2 pager = open(SlidingGalleryV2.class, slides);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.viewPager_SlidingGalleryV2)).getCurrentItem());
        assertEquals(View.INVISIBLE, pager.findViewById(R.id.imageButton_SlidingGalleryDel).getVisibility());
        pager.onBackPressed();
        // Whatever result the pager set on back is handed to Album; with nothing deleted the grid
        // keeps its two photos.
        shadowOf(album).receiveResult(slides, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Back from Album starts Gallery.
        album.onBackPressed();
        assertEquals(Gallery.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theSlidingGalleryDeletesOwnPhotosSharesDownloadsAndHandsTheDeletesBack() throws Exception {
        signedIn(FRIEND);
        Album album = openAlbum(0);
        RecyclerView grid = grid(album);
        Intent slides = tapPhoto(album, 1);
        SlidingGalleryV2 pager = open(SlidingGalleryV2.class, slides);
        View delete = pager.findViewById(R.id.imageButton_SlidingGalleryDel);
        assertEquals(View.VISIBLE, delete.getVisibility());
        ViewPager pages = pager.findViewById(R.id.viewPager_SlidingGalleryV2);
        pages.setCurrentItem(0);
        // The delete button follows the current page: hidden on page 0, shown on page 1, the photo
        // this user may delete.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        pages.setCurrentItem(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The images extra holds the photos in grid order, so index 1 is the photo shown on page
        // 1.
        Image own = ((ArrayList<Image>) slides.getExtras().get("images")).get(1);

        click(pager, "Share");
        // Share starts a chooser, so the send intent is read from its EXTRA_INTENT; the text is
        // share_body with {album} set to the album name Haldi, a space, then the photo's URL.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(string(R.string.share_body).replace("{album}", "Haldi") + " " + own.getUrl(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(pager, "Download");
        DownloadManager downloads = (DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDownloads = shadowOf(downloads);
        // Download enqueues a DownloadManager request whose id the pager keeps in queueId, and the
        // request points at the photo's URL.
        assertEquals(Uri.parse(own.getUrl()), shadowOf(shadowDownloads.getRequest(pager.queueId)).getUri());
        shadowOf(shadowDownloads.getRequest(pager.queueId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The test marks the request successful and sends the completion broadcast; idling the
        // looper delivers it, and the pager's receiver then shows the success toast.
        pager.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(string(R.string.sliding_gallery_image_downloaded_successfully), ShadowToast.getTextOfLatestToast());

        click(pager, "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_CustomMessageYes).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the delete is confirmed the dialog closes and no alert follows, so the delete did
        // not fail.
        assertNull(alertHeader());
        pager.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        // Back from the pager sets RESULT_OK with the deletions; passing that result to Album
        // drops the photo from the grid, and reopening the album shows the backend kept the
        // delete.
        shadowOf(album).receiveResult(slides, Activity.RESULT_OK, shadowOf(pager).getResultIntent());
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, grid(openAlbum(0)).getAdapter().getItemCount());
    }

    @Test
    public void theSimpleSlidingGalleryPagesFromTheGivenPosition() throws Exception {
        signedIn(FRIEND);
        Album album = openAlbum(0);
        Intent images = tapPhoto(album, 1);
        // SlidingGallery gets a new intent that carries only the extras, so it reads the same list
        // and position and starts on page 1 of 2.
        SlidingGallery pager = open(SlidingGallery.class, new Intent().putExtras(images.getExtras()));
        ViewPager pages = pager.findViewById(R.id.viewPager_SlidingGallery);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }
}
