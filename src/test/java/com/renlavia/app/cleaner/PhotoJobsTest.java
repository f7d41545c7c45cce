/*
 * Robolectric tests for the cleaner's large-file, screenshot, similar-photo and recent-photo
 * screens, and for the home screen's similar-photo line. Helpers first write files under external
 * storage: files of a set length, and PNG or JPEG images of two colour halves with a chosen
 * last-modified time. Each test then starts a screen, waits on its background scan and taps the
 * same check views and clean buttons a user would. It asserts on the lists built, the
 * ResultActivity intent extras and which files still exist. setUp lets the app's own similar scan
 * end first, and tearDown clears the static state those scans and screens share.
 */
package com.renlavia.app.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.renlavia.app.cleaner.activity.LargeFileActivity;
import com.renlavia.app.cleaner.activity.MainActivity;
import com.renlavia.app.cleaner.activity.RecentPhotoActivity;
import com.renlavia.app.cleaner.activity.ResultActivity;
import com.renlavia.app.cleaner.activity.ScreenShotActivity;
import com.renlavia.app.cleaner.activity.SimilarPhotoActivity;
import com.renlavia.app.cleaner.system.ShadowThumbnailResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.cleaner.model.FileEntry;
import app.cleaner.model.ItemGroup;
import app.cleaner.model.MediaFile;
import app.cleaner.model.PhotoGroup;
import app.cleaner.util.DateHelper;
import app.cleaner.util.FileSizeFormatter;
import app.cleaner.util.SizeFormatter;
import app.services.SimilarGroupManager;

/** Large files, screenshots, similar photos, recent photos. */
@Config(shadows = ShadowThumbnailResolver.class)
public class PhotoJobsTest extends AppTest {
    /**
     * 1,048,576 bytes; the product fits in an int and widens to long on assignment.
     */
    private static final long MB = 1024 * 1024;
    /**
     * 86,400,000 ms in a day; the long factor makes the product long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /** Noon, three days ago: photos of one day stay on it whatever the time zone. */
    private static final long NOON = (System.currentTimeMillis() / DAY - 3) * DAY + DAY / 2;
    /**
     * 0xRRGGBB values as written by a TYPE_INT_RGB image; BLUE also serves as the patch colour
     * that makes A2 differ slightly from A.
     */
    private static final int GREEN = 0x30C040, YELLOW = 0xD0D020, RED = 0xE02020, BLUE = 0x2020E0;
    /**
     * Every path the tests create or check is relative to this directory, reset before each test.
     */
    private File root;

    @Before
    public void setUp() {
        root = Environment.getExternalStorageDirectory();
        // MyApp's own similar-photo scan, started before these tests' files exist, ends first.
        waitFor(() -> !SimilarGroupManager.instance.isProcessing);
        // After the scan flag clears, idle(100) runs whatever the scan left posted, so it cannot
        // land in the test's screens.
        idle(100);
    }

    @After
    public void tearDown() {
        // A new process next time: the similar-photo manager and the bus it and the screens use are static.
        SimilarGroupManager.instance = null;
        // With the field null, the next EventBus.getDefault() builds a new bus, so subscribers
        // registered by this test's activities reach no later test.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    // Five type groups, largest first; checked files deleted; ResultActivity type 8 with the bytes.
    @Test
    public void largeFilesListedByTypeAndDeleted() throws Exception {
        // Eight files are created; only six pass the size and depth rules.
        LargeFileActivity activity = scanLargeFiles();
        StringBuilder listed = new StringBuilder();
        // Renders the groups as "Title: name name; " in list order, so one string checks the
        // titles, their order and every member.
        for (ItemGroup group : activity.viewModel.typeGroups) {
            listed.append(group.title).append(':');
            for (MediaFile file : group.items) {
                listed.append(' ').append(file.title);
            }
            listed.append("; ");
        }
        // Under 5 MB, eleven folders deep and upper-case extensions are left out or go to Others.
        assertEquals("Videos: a.mp4; Images: b.jpg; Music: c.mp3; Documents: d.pdf; Others: e.zip F.MP4; ",
                listed.toString());
        ExpandableListView list = activity.binding.fileList;
        // Group 2 is Music; its type check selects c.mp3, 5 MB.
        tap(groupRow(list, 2).findViewById(R.id.type_cb));
        // A child row exists only in an expanded group; group 3 is Documents, whose child 0 is
        // d.pdf, 7 MB.
        list.expandGroup(3);
        tap(childRow(list, 3, 0).findViewById(R.id.file_cb));
        // 5 MB + 7 MB = 12 MB, shown with one decimal in the clean label.
        assertEquals(activity.getString(R.string.clean_size_str, SizeFormatter.formatSize(12 * MB, 1)),
                activity.binding.largeFileTotalSize.getText().toString());
        // The size label doubles as the clean button and opens the confirm dialog.
        tap(activity.binding.largeFileTotalSize);
        tap(dialog(activity, "LargeFileActivityConfirmDeleteDialog").findViewById(R.id.confirm_delete_ok_btn));
        // Confirming starts ResultActivity with type 8 and the freed bytes, 12 * MB, as a long
        // extra.
        Intent result = nextStarted(activity);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(8, result.getIntExtra("key_type", 0));
        assertEquals(12 * MB, result.getLongExtra("key_value", 0));
        // Deletion runs after the result screen is started, so the test waits for both files to
        // go; a.mp4 was never checked and stays.
        waitFor(() -> !new File(root, "Music/c.mp3").exists() && !new File(root, "Documents/d.pdf").exists());
        assertTrue(new File(root, "Movies/a.mp4").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void largeFileGroupCheckCountsEachFileOnce() throws Exception {
        // Group 4 is Others: e.zip (10 MB) then F.MP4 (6 MB).
        LargeFileActivity activity = scanLargeFiles();
        ExpandableListView list = activity.binding.fileList;
        list.expandGroup(4);
        // Child 1 is F.MP4, so 6 MB is selected.
        tap(childRow(list, 4, 1).findViewById(R.id.file_cb));
        assertEquals(6 * MB, activity.viewModel.selectedBytes);
        // Checking the group adds only e.zip: 10 + 6 = 16 MB, not 22, so the already checked file
        // is not added twice.
        tap(groupRow(list, 4).findViewById(R.id.type_cb));
        assertEquals(16 * MB, activity.viewModel.selectedBytes);
        // Unchecking the group clears both files, back to zero.
        tap(groupRow(list, 4).findViewById(R.id.type_cb));
        assertEquals(0, activity.viewModel.selectedBytes);
        // Nothing checked: the clean button asks nothing.
        tap(activity.binding.largeFileTotalSize);
        // With zero bytes selected no confirm dialog fragment is added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("LargeFileActivityConfirmDeleteDialog"));
    }

    @Test
    public void largeFileShownAndOpened() throws Exception {
        LargeFileActivity activity = scanLargeFiles();
        ExpandableListView list = activity.binding.fileList;
        // Group 0 is Videos, holding a.mp4 alone.
        list.expandGroup(0);
        View row = childRow(list, 0, 0);
        // A child click, not a checkbox tap, opens the detail dialog.
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle(100);
        View dialog = dialog(activity, "LargeFileActivityLargeFileViewDialog");
        File file = new File(root, "Movies/a.mp4");
        assertEquals("a.mp4", text(dialog, R.id.file_title_tv));
        // Size is formatted to one decimal, as in the group list.
        assertEquals(SizeFormatter.formatSize(6 * MB, 1), text(dialog, R.id.file_size_value_tv));
        assertEquals(file.getAbsolutePath(), text(dialog, R.id.file_path_value_tv));
        // The view button builds an ACTION_VIEW intent whose URI comes from the app's FileProvider
        // authority and whose type is taken from the .mp4 extension.
        tap(dialog.findViewById(R.id.file_view_btn));
        Intent view = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getPackageName() + ".fileprovider", view.getData().getAuthority());
        assertEquals("video/mp4", view.getType());
    }

    @Test
    public void largeFilesNeedAllFilesAccess() {
        // MODE_ERRORED on the all-files-access op makes the screen treat the permission as not
        // granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        LargeFileActivity activity = start(LargeFileActivity.class, new Intent());
        idle(500);
        // Without the permission no scan is started; the tips dialog is shown instead.
        assertFalse(activity.scanStarted);
        tap(dialog(activity, "LargeFileActivityRequestPermissionTipsDialog").findViewById(R.id.close_btn));
        // Closing the tips dialog ends the screen rather than scanning anyway.
        assertTrue(activity.isFinishing());
    }

    // Screenshots by path or name, by missing EXIF make and model, or by the display's size.
    @Test
    public void screenCapturesFoundAndDeleted() throws Exception {
        // Found by its Screenshots folder and name.
        image("Pictures/Screenshots/Screenshot_1.png", 30, 30, RED, RED, 0, NOON);
        // A PNG with no EXIF make or model, so it counts as a screenshot though it sits in DCIM.
        image("DCIM/edited.png", 30, 30, RED, RED, 0, NOON);
        // A camera JPEG whose 40x30 size matches no display: not a screenshot.
        camera("DCIM/Camera/photo.jpg", 40, 30);
        // Has camera EXIF, but 320x470 pixels is Robolectric's default screen (w320dp-h470dp at
        // mdpi), so its size marks it as a screenshot.
        camera("DCIM/Camera/screen.jpg", 320, 470);
        ScreenShotActivity activity = start(ScreenShotActivity.class, new Intent());
        waitFor(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
        // names() sorts, so the check does not depend on the order of the scan.
        assertEquals("[Screenshot_1.png, edited.png, screen.jpg]", names(activity.screenshots));
        tap(activity.binding.rvScreenshot, indexOf(activity.screenshots, "Screenshot_1.png"), R.id.checkLayout);
        // Read before cleaning, since the file is gone afterwards.
        long size = new File(root, "Pictures/Screenshots/Screenshot_1.png").length();
        tap(activity.binding.cleanButton);
        Intent result = nextStarted(activity);
        // Type 13 is the screenshot result; its description holds the freed size and a count of 1.
        assertEquals(13, result.getIntExtra("key_type", 0));
        assertEquals(activity.getString(R.string.photo_size_result_desc, FileSizeFormatter.formatFileSize(size), 1),
                result.getStringExtra("key_desc"));
        assertFalse(new File(root, "Pictures/Screenshots/Screenshot_1.png").exists());
        // The unchecked screenshot is kept.
        assertTrue(new File(root, "DCIM/Camera/screen.jpg").exists());
    }

    @Test
    public void screenCapturesScannedOnceAndNothingSelectedDeletesNothing() throws Exception {
        image("Pictures/Screenshots/Screenshot_1.png", 30, 30, RED, RED, 0, NOON);
        ActivityController<ScreenShotActivity> controller = Robolectric.buildActivity(ScreenShotActivity.class).setup();
        ScreenShotActivity activity = controller.get();
        waitFor(() -> activity.binding.contentLayout.getVisibility() == View.VISIBLE);
        // A pause and resume must not start a second scan that adds the same file again.
        controller.pause().resume();
        idle(500);
        assertEquals(1, activity.screenshots.size());
        tap(activity.binding.cleanButton);
        // With nothing checked, the clean button only shows a toast and starts no screen.
        assertEquals(activity.getString(R.string.no_photo_selected), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
    }

    /** 51 images scan in two batches: the screen is filled once, after the last. */
    @Test
    public void screenCapturesFromSeveralBatchesShownOnce() throws Exception {
        for (int i = 0; i < 51; i++) {
            image("Pictures/Screenshots/s" + i + ".png", 4, 4, RED, RED, 0, NOON);
        }
        // Created and started but not resumed, so the observer below is in place before resume and
        // counts every full data change the scan causes.
        ActivityController<ScreenShotActivity> screen = Robolectric.buildActivity(ScreenShotActivity.class).create().start();
        ScreenShotActivity activity = screen.get();
        int[] refreshes = {0};
        activity.screenshotAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshes[0]++;
            }
        });
        screen.resume();
        // Both batches of 50 and 1 end before the main thread runs what they post.
        for (int i = 0; i < 1000 && !(activity.expectedCount == 2 && activity.loadedCount == 2); i++) {
            Thread.sleep(10);
        }
        // Now the posted results run on the main thread.
        idle(100);
        assertEquals(51, activity.screenshots.size());
        // One onChanged for 51 items: the adapter is notified after the last batch, not after each
        // one.
        assertEquals(1, refreshes[0]);
    }

    // Near-identical photos of a day grouped, the checked ones deleted; ResultActivity type 11.
    @Test
    public void similarPhotosGroupedAndDeleted() throws Exception {
        similarPhotos();
        SimilarPhotoActivity activity = start(SimilarPhotoActivity.class, new Intent());
        waitFor(() -> activity.scanFinished);
        // A and A2 form the only group; B and C match neither A nor each other.
        assertEquals(1, activity.groups.size());
        PhotoGroup group = activity.groups.get(0);
        assertEquals("[A.png, A2.png]", names(group.photos));
        // The tap goes through the strip of group row 0 at A2's position in that group.
        tap(strip(activity.binding.photoGroupList, 0), indexOf(group.photos, "A2.png"), R.id.photo_check_layout);
        tap(activity.binding.cleanButton);
        Intent result = nextStarted(activity);
        // Type 11 is the similar-photo result; only the checked A2 is deleted.
        assertEquals(11, result.getIntExtra("key_type", 0));
        assertFalse(new File(root, "DCIM/A2.png").exists());
        assertTrue(new File(root, "DCIM/A.png").exists());
    }

    @Test
    public void similarCheckAllCountsOnceAndSurvivesPause() throws Exception {
        similarPhotos();
        ActivityController<SimilarPhotoActivity> controller = Robolectric.buildActivity(SimilarPhotoActivity.class).setup();
        SimilarPhotoActivity activity = controller.get();
        waitFor(() -> activity.scanFinished);
        // Checks the group's first photo before check-all.
        tap(strip(activity.binding.photoGroupList, 0), 0, R.id.photo_check_layout);
        // Check-all must then check the rest, not toggle the first one off, so the count is 2.
        tap(activity.binding.photoGroupList.getChildAt(0).findViewById(R.id.check_all_layout));
        // The group's total size is compared with the selection label, so each photo's size is
        // counted once.
        long size = activity.groups.get(0).getTotalSize();
        assertEquals(activity.getString(R.string.photo_selected_size_desc, 2, FileSizeFormatter.formatFileSize(size)),
                activity.binding.selectedPhotosText.getText().toString());
        // The selection must survive pause and resume, since both files are deleted afterwards.
        controller.pause().resume();
        idle(500);
        tap(activity.binding.cleanButton);
        assertEquals(11, nextStarted(activity).getIntExtra("key_type", 0));
        assertFalse(new File(root, "DCIM/A.png").exists() || new File(root, "DCIM/A2.png").exists());
    }

    @Test
    public void similarScanEndReachesHomeScreen() throws Exception {
        similarPhotos();
        MainActivity activity = start(MainActivity.class, new Intent());
        // The home screen shows this line only once the similar scan has ended.
        waitFor(() -> activity.binding.similarCleanedText.getVisibility() == View.VISIBLE);
        // Two photos, and the sum of their file sizes, are in the home screen's line.
        long size = new File(root, "DCIM/A.png").length() + new File(root, "DCIM/A2.png").length();
        assertEquals(activity.getString(R.string.similar_found_photo_desc, 2, FileSizeFormatter.formatFileSize(size)),
                activity.binding.similarCleanedText.getText().toString());
    }

    // Photos grouped by day, newest first; a checked day deleted; ResultActivity type 12.
    @Test
    public void recentPhotosGroupedByDayAndDeleted() throws Exception {
        image("DCIM/r1.png", 20, 20, RED, RED, 0, NOON);
        // One day earlier, so a group of its own.
        image("DCIM/r2.png", 20, 20, RED, RED, 0, NOON - DAY);
        // One second after r1, and still on the same day because NOON is midday.
        image("DCIM/r3.png", 20, 20, RED, RED, 0, NOON + 1000);
        image("DCIM/r4.png", 20, 20, RED, RED, 0, NOON - 2 * DAY);
        RecentPhotoActivity activity = start(RecentPhotoActivity.class, new Intent());
        waitFor(() -> activity.adapter != null);
        List<String> days = new ArrayList<>();
        for (PhotoGroup group : activity.photoGroups) {
            days.add(group.timeString + " " + names(group.photos));
        }
        // Groups run newest day first; inside a group names() sorts the names.
        assertEquals("[" + DateHelper.formatDate(NOON) + " [r1.png, r3.png], " + DateHelper.formatDate(NOON - DAY)
                + " [r2.png], " + DateHelper.formatDate(NOON - 2 * DAY) + " [r4.png]]", days.toString());
        ListView list = activity.binding.photoGroupList;
        // Checks one photo of the newest day, then check-all checks its other one: 2 selected.
        tap(strip(list, 0), 0, R.id.photo_check_layout);
        tap(list.getChildAt(0).findViewById(R.id.check_all_layout));
        assertEquals(2, activity.selectedPhotos.size());
        tap(activity.binding.cleanButton);
        Intent result = nextStarted(activity);
        // Type 12 is the recent-photo result; only the newest day's photos are deleted and r2
        // stays.
        assertEquals(12, result.getIntExtra("key_type", 0));
        assertFalse(new File(root, "DCIM/r1.png").exists() || new File(root, "DCIM/r3.png").exists());
        assertTrue(new File(root, "DCIM/r2.png").exists());
    }

    /** A row view that the list reuses for another day keeps each day's strip offset apart. */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void recentPhotoStripOffsetsStayWithTheirDay() throws Exception {
        // Six photos on each of two days, which is enough for a strip that can scroll.
        for (int i = 0; i < 6; i++) {
            image("DCIM/d" + i + ".png", 20, 20, RED, RED, 0, NOON + i);
            image("DCIM/e" + i + ".png", 20, 20, RED, RED, 0, NOON - DAY + i);
        }
        RecentPhotoActivity activity = start(RecentPhotoActivity.class, new Intent());
        waitFor(() -> activity.adapter != null);
        // The w360dp-h800dp screen is tall enough that rows 0 and 1 are both children of the list,
        // which strip(list, 1) needs.
        assertStripOffsetsKept(activity.binding.photoGroupList, activity.adapter, activity.adapter.scrollPositions);
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void similarPhotoStripOffsetsStayWithTheirGroup() throws Exception {
        // The A photos are alike and so are the C photos, but the two sets differ, giving two
        // groups.
        for (int i = 0; i < 5; i++) {
            image("DCIM/A" + i + ".png", 200, 200, GREEN, YELLOW, 0, NOON + i);
            image("DCIM/C" + i + ".png", 200, 200, BLUE, BLUE, 0, NOON + 10 + i);
        }
        SimilarPhotoActivity activity = start(SimilarPhotoActivity.class, new Intent());
        waitFor(() -> activity.scanFinished);
        assertEquals(2, activity.groups.size());
        assertStripOffsetsKept(activity.binding.photoGroupList, activity.adapter, activity.adapter.scrollPositions);
    }

    /** Row 1's strip scrolled, then row 0's view reused for row 1, as the list does on scrolling. */
    private static void assertStripOffsetsKept(ListView list, BaseAdapter adapter, SparseArray<?> offsets) {
        // The adapter stores a strip's scroll offset under its row position.
        strip(list, 1).scrollBy(100, 0);
        // The stored values are compared as objects, so they must be Integer 100; a Long would not
        // be equal.
        assertEquals(100, offsets.get(1));
        // Passing row 0's view as convertView makes it show row 1, which is what the list does
        // when it reuses a row.
        adapter.getView(1, list.getChildAt(0), list);
        assertEquals(100, offsets.get(1));
        // Row 0 must still hold its own entry of 0 after its view shows row 1; a missing entry
        // gives null and fails.
        assertEquals(0, offsets.get(0));
    }

    /** No photos, or similar ones only on different days: each photo screen shows its empty state. */
    @Test
    public void photoScreensShowEmptyState() throws Exception {
        image("DCIM/A.png", 200, 200, GREEN, YELLOW, 0, NOON);
        // Same picture as A apart from the patch, but dated a day earlier, so no similar group
        // forms.
        image("DCIM/A2.png", 200, 200, GREEN, YELLOW, BLUE, NOON - DAY);
        SimilarPhotoActivity similar = start(SimilarPhotoActivity.class, new Intent());
        waitFor(() -> similar.scanFinished);
        assertEquals(View.VISIBLE, similar.binding.emptyLayout.getVisibility());
        // Photos removed so the screenshot and recent screens find nothing.
        new File(root, "DCIM/A.png").delete();
        new File(root, "DCIM/A2.png").delete();
        ScreenShotActivity screenshots = start(ScreenShotActivity.class, new Intent());
        RecentPhotoActivity recent = start(RecentPhotoActivity.class, new Intent());
        waitFor(() -> screenshots.binding.emptyLayout.getVisibility() == View.VISIBLE
                && recent.binding.emptyLayout.getVisibility() == View.VISIBLE);
        // After an empty scan the loading views are gone as well as the empty layouts being shown.
        assertEquals(View.GONE, screenshots.binding.loadingView.getVisibility());
        assertEquals(View.GONE, recent.binding.loadingView.getVisibility());
    }

    /** Files of the large-file test on external storage; the screen opened and its scan shown. */
    private LargeFileActivity scanLargeFiles() throws Exception {
        // 6 MB is over the 5 MB limit, as are the sizes below except small.mp4.
        file("Movies/a.mp4", 6 * MB);
        file("DCIM/b.jpg", 8 * MB);
        file("Music/c.mp3", 5 * MB);
        file("Documents/d.pdf", 7 * MB);
        file("Download/e.zip", 10 * MB);
        // An upper-case extension does not count as a video, so this file goes to Others.
        file("Download/F.MP4", 6 * MB);
        // One byte under 5 MB, so it is left out.
        file("Download/small.mp4", 5 * MB - 1);
        // Eleven folders deep (a to k), so the scan does not reach it.
        file("a/b/c/d/e/f/g/h/i/j/k/deep.mp4", 6 * MB);
        LargeFileActivity activity = start(LargeFileActivity.class, new Intent());
        // The result layout appears once the scan has ended.
        waitFor(() -> activity.binding.resultLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** A: green and yellow halves; A2: A with a 4x4 patch; B red, C blue; all of one day. */
    private void similarPhotos() throws Exception {
        // Left half green, right half yellow; A2 adds only a 4x4 blue corner.
        image("DCIM/A.png", 200, 200, GREEN, YELLOW, 0, NOON);
        image("DCIM/A2.png", 200, 200, GREEN, YELLOW, BLUE, NOON + 1000);
        // B and C are solid colours, different from A and from each other.
        image("DCIM/B.png", 200, 200, RED, RED, 0, NOON + 2000);
        image("DCIM/C.png", 200, 200, BLUE, BLUE, 0, NOON + 3000);
    }

    private void file(String path, long length) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Extends the file to the wanted length without writing content; only its size counts
            // for the scan.
            out.setLength(length);
        }
    }

    /** A PNG or JPEG (by the name) of two colour halves, with a 4x4 patch unless 0, dated at time. */
    private File image(String path, int width, int height, int left, int right, int patch, long time) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // With width 200, x < 100 takes the left colour; a non-zero patch overrides the
                // top-left 4x4 pixels.
                image.setRGB(x, y, patch != 0 && x < 4 && y < 4 ? patch : x < width / 2 ? left : right);
            }
        }
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        // Any path not ending in .png is written as JPEG.
        ImageIO.write(image, path.endsWith(".png") ? "png" : "jpg", file);
        // The screens date a photo by this time, which sets the day it is grouped under.
        file.setLastModified(time);
        return file;
    }

    /** A camera's JPEG: EXIF make and model set. */
    private void camera(String path, int width, int height) throws Exception {
        // Written as a JPEG only when the path ends otherwise than .png; EXIF is then added in
        // place.
        File file = image(path, width, height, GREEN, BLUE, 0, NOON);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        exif.setAttribute(ExifInterface.TAG_MODEL, "Phone");
        // Writes the make and model tags back into the file.
        exif.saveAttributes();
    }

    private static String names(List<FileEntry> entries) {
        List<String> names = new ArrayList<>();
        for (FileEntry entry : entries) {
            // Entry names are full paths; only the last part is compared.
            names.add(new File(entry.name).getName());
        }
        // Natural order: "A.png" comes before "A2.png" because '.' sorts below '2'.
        names.sort(null);
        return names.toString();
    }

    private static int indexOf(List<FileEntry> entries, String name) {
        // No bound: a name that is not in the list ends with an IndexOutOfBoundsException from
        // get.
        for (int i = 0; ; i++) {
            // Matching on "/" + name keeps "A.png" from matching "xA.png".
            if (entries.get(i).name.endsWith("/" + name)) {
                return i;
            }
        }
    }

    private static View groupRow(ExpandableListView list, int group) {
        // Packed positions encode a group, or a group and child, as one long that
        // getFlatListPosition understands.
        return row(list, ExpandableListView.getPackedPositionForGroup(group));
    }

    private static View childRow(ExpandableListView list, int group, int child) {
        return row(list, ExpandableListView.getPackedPositionForChild(group, child));
    }

    /** The row of a group or child, scrolled to the top of the list. */
    private static View row(ExpandableListView list, long packed) {
        // Flat position counts group rows and the expanded children before this row.
        int position = list.getFlatListPosition(packed);
        // Scrolls the row to the top so it is laid out as a child view after idle.
        list.setSelection(position);
        idle(100);
        // Child views are indexed from the first visible position, not from the start of the list.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The photo strip of a group row. */
    private static RecyclerView strip(ListView groups, int row) {
        // Lets the list lay out rows first; before that getChildAt can return null.
        idle(100);
        return groups.getChildAt(row).findViewById(R.id.photo_list);
    }

    /** Taps the check of a grid's or strip's item, as a user would. */
    private static void tap(RecyclerView list, int position, int checkId) {
        // Laying out first, since findViewHolderForAdapterPosition returns null for an item that
        // is not laid out.
        idle(100);
        tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(checkId));
    }

    private static void tap(View view) {
        // performClick runs the view's click listener, then idle runs the work it posts.
        view.performClick();
        idle(100);
    }
}
