/*
 * Exercises barcode scanning. SearchActivity started with take_photo launches TakePhotoActivity,
 * which asks the camera for a photo, decodes a barcode from the saved file and returns the number
 * as result code 300 with a "result" extra. shoot plays the camera's part: it writes a Code 128
 * image to the file the activity named and delivers RESULT_OK. Tests then check that the number
 * reaches the search box, the no-barcode toast and pinch zoom on the photo view.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.solveria.android.activities.SearchActivity;
import com.solveria.android.activities.TakePhotoActivity;
import com.solveria.android.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        // Clears backend state so the courier lookup after a scan starts fresh.
        Backend.reset();
    }

    /** Opens the photo screen. */
    private static TakePhotoActivity openCamera(Intent intent) {
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
    }

    /** The camera writes its photo (a barcode of text, or a blank sheet when text is null) and returns. */
    private static void shoot(TakePhotoActivity activity, String text, BooleanSupplier done) throws Exception {
        // The activity must already have requested ACTION_IMAGE_CAPTURE; the request's output
        // extra names the file to write.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        BufferedImage image = new BufferedImage(400, 120, BufferedImage.TYPE_INT_RGB);
        // Code128Writer is asked for a 400 × 120 matrix, so each pixel maps to one cell; null text
        // leaves the matrix null and the image all white.
        BitMatrix bars = text == null ? null : new Code128Writer().encode(text, BarcodeFormat.CODE_128, 400, 120);
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 120; y++)
                image.setRGB(x, y, bars != null && bars.get(x, y) ? 0 : 0xFFFFFF);
        ImageIO.write(image, "png", photo);
        // The capture intent is passed back so the activity matches the result to its own request.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Polls up to 1000 times with 10 ms real sleeps, about ten seconds, idling the main looper
        // each time so work posted back from other threads runs; on timeout it returns quietly and
        // the caller's asserts fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void scannedNumberFillsTheSearchAndFindsItsCourier() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("take_photo", true)).setup().get();
        ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(TakePhotoActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Request code 10 is the one SearchActivity uses for the scan.
        assertEquals(10, scan.requestCode);

        TakePhotoActivity camera = openCamera(scan.intent);
        shoot(camera, "YT1000000001", camera::isFinishing);
        // 300 is the result code the photo screen returns for a decoded number.
        assertEquals(300, shadowOf(camera).getResultCode());
        assertEquals("YT1000000001", shadowOf(camera).getResultIntent().getStringExtra("result"));

        // Handing the photo screen's own result intent to the search screen completes the round
        // trip.
        shadowOf(search).receiveResult(scan.intent, 300, shadowOf(camera).getResultIntent());
        TestSupport.settle();
        assertEquals("YT1000000001", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        // The scanned number yields one courier suggestion.
        assertEquals(1, ((ListView) search.findViewById(R.id.list_auto_com)).getCount());
    }

    @Test
    public void photoWithoutBarcodeSaysSoAndStays() throws Exception {
        TakePhotoActivity camera = openCamera(new Intent());
        // For a blank image, waiting ends as soon as any toast appears.
        shoot(camera, null, () -> ShadowToast.getLatestToast() != null);
        assertEquals("未识别到条码，请重新拍照", ShadowToast.getTextOfLatestToast());
        // The screen stays open so another photo can be taken.
        assertFalse(camera.isFinishing());
    }

    @Test
    public void pinchZoomsThePhotoInAndOut() {
        TakePhotoActivity camera = openCamera(new Intent());
        View photo = camera.findViewById(R.id.iv_photo);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // The second pointer goes down at x 200, making the starting spread 100.
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 300));
        // Spreading to 200 raises the scale only to 1.1, so zoom steps instead of following the
        // finger distance.
        assertEquals(1.1f, photo.getScaleX(), 0.001f);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150));
        // Narrowing the spread to 50 brings the scale back to 1.
        assertEquals(1f, photo.getScaleX(), 0.001f);
    }

    /** First finger at (100,100); a second one at (x2,100) unless the gesture has just begun. */
    private static MotionEvent touch(int action, float x2) {
        // ACTION_DOWN carries one pointer and every later event two; the pointer-down event
        // therefore carries index 1 in the action's index bits.
        int n = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? 100 : x2;
            coords[i].y = 100;
        }
        // Times, meta and button state, device, edge flags, source and flags are 0 and both
        // precisions are 1; only the action and pointer coordinates vary.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
