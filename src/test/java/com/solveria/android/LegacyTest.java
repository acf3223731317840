/*
 * Calls classes that no screen reaches, one test per piece, against the backend field and start()
 * helper from OrderTestBase. The Alipay task is run on a web page and leaves an unpaid mall
 * payment. AppApi answers the version check and the station list, and HotFixDao keeps patches by
 * version code. The dialog fragments are shown in a bare FragmentActivity and read through
 * ShadowDialog. AsyncImageView loads on its own threads, so its tests poll while idling the main
 * looper, reading a copy from the disk cache in one case and downloading in the other.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.GetHotFixInfoOutput;
import com.solveria.android.bean.request.GetHotFixInfoInput;
import com.solveria.android.bean.request.GetYiZhanListInput;
import com.solveria.android.dao.HotFixDao;
import com.solveria.android.dialog.ConstructionDialogFragment;
import com.solveria.android.dialog.ContactDialogFragment;
import com.solveria.android.dialog.MessageDialogFragment;
import com.solveria.android.task.AlipayTask;
import com.solveria.android.view.AsyncImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/** The public calls of the other-version classes that stay in the build but that no screen uses yet. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest extends OrderTestBase {

    @Test
    public void mallAlipayFromTheWebPageIsPreparedAndStaysUnpaid() {
        // The page is opened on the pay URL so that the task has a page to go back to after the
        // payment.
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("url", "http://shop.example/pay/5"));
        WebView view = (WebView) web.findViewById(R.id.web_view);
        // A second URL is handed to the page's client before the payment runs; at the end the
        // view's last loaded URL is still the pay page.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://shop.example/other");

        // The amount strings "12.50" become the float total 12.5 in the payment the backend
        // records as a mall payment over alipay.
        new AlipayTask(web, view, "12.50", "12.50", "M5", "5", "").execute("");
        TestSupport.settle();

        Model.Payment payment = backend.lastPayment();
        assertEquals("mall", payment.kind);
        assertEquals("alipay", payment.channel);
        // The total is a float, hence the 0.001 tolerance.
        assertEquals(12.5f, payment.total, 0.001);
        // The payment is recorded but stays unpaid, and the screen shows the failure toast.
        assertFalse(payment.paid);
        assertEquals("支付失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("http://shop.example/pay/5", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void versionCheckAndHotFixPatchesOfTheInstalledVersionOnly() {
        GetHotFixInfoInput input = new GetHotFixInfoInput();
        input.setVersionCode(28);
        // Asking with version 28 returns data for 29; asking with 29 returns only the message
        // text.
        GetHotFixInfoOutput newer = new AppApi().checkAndroidVersion(input);
        assertEquals(29, newer.getData().getVersionCode());
        input.setVersionCode(29);
        assertEquals("已是最新版本", new AppApi().checkAndroidVersion(input).getMessage());

        HotFixDao dao = new HotFixDao(RuntimeEnvironment.getApplication());
        // The 29 patch is saved from the version-check answer; the 28 one is built from JSON with
        // versionCode 28 and id 7.
        dao.saveHotFix(newer, "/patches/29.apatch");
        dao.saveHotFix(new Gson().fromJson("{status:1,data:{id:7,versionCode:28}}", GetHotFixInfoOutput.class),
                "/patches/28.apatch");
        // Of the two saved patches only the version 28 path comes back; the 29 one is left out.
        assertEquals(Collections.singletonList("/patches/28.apatch"), dao.getHotFixPaths());
    }

    @Test
    public void stationsOfARegion() throws Exception {
        GetYiZhanListInput input = new GetYiZhanListInput();
        input.setRegionID(10102);
        // Only the name of the first station in the region's list is checked.
        assertEquals("海淀驿站", new AppApi().getStationsByRegion(input).getData().get(0).getYzName());
    }

    @Test
    public void messageDialogHandsItsDataToTheConfirmListenerAndTheNoticeShows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle data = new Bundle();
        data.putInt("addressID", 3);
        // A one-element array lets the lambda hand back the Bundle, since a captured local must be
        // effectively final.
        Bundle[] confirmed = new Bundle[1];
        MessageDialogFragment dialog = MessageDialogFragment.newInstance("删除", "确定删除吗？", data);
        // The listener receives the Bundle given to newInstance, so addressID 3 comes back out on
        // confirm.
        dialog.setListener(extData -> confirmed[0] = extData);
        dialog.show(host.getSupportFragmentManager(), "msg");
        TestSupport.settle();

        // The fragment shows an AlertDialog, so the latest shown dialog is cast to it and its
        // message read.
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", shadowOf(shown).getMessage().toString());
        shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        assertEquals(3, confirmed[0].getInt("addressID"));

        ConstructionDialogFragment.newInstance().show(host.getSupportFragmentManager(), "notice");
        TestSupport.settle();
        assertEquals("该区域的示例服务点正在建设中。", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void contactDialogDialsTheServiceNumber() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ContactDialogFragment().show(host.getSupportFragmentManager(), "contact");
        TestSupport.settle();

        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view is a FrameLayout whose first child is the number button.
        Button number = (Button) ((FrameLayout) shadowOf(shown).getView()).getChildAt(0);
        number.performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The click starts a dial intent, not a call, with the service number as tel: data.
        assertEquals("tel:400555000", dial.getDataString());
    }

    @Test
    public void asyncImageViewShowsTheCopyCachedOnDisk() throws Exception {
        // Reporting external storage as mounted lets getExternalCacheDir return a directory, where
        // the view looks for cached copies.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // The file name is the image URL with its colon and slashes dropped, so the view finds
        // this file when it loads that URL.
        File cached = new File(context.getExternalCacheDir() + "/xiaoma", "httpimg.examplegoods1.png");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 4 × 3 picture: the callback below packs width × 10 + height, so 4 wide and 3 high
            // gives 43.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AsyncImageView image = new AsyncImageView(context);
        int[] size = new int[1];
        image.setOnImageLoaded((w, h) -> size[0] = w * 10 + h);

        image.loadImage("http://img.example/goods/1.png");
        // Polls up to 500 × 10 ms; idling the main looper lets the loader's posted result reach
        // the view.
        for (int i = 0; i < 500 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(43, size[0]);
        assertEquals(AsyncImageView.STATUS_IDLE, image.getStatus());
        // No request reached the backend, so the picture came from the disk copy alone.
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void asyncImageViewDownloadsAPictureAndAGifSentWithoutALength() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AsyncImageView image = new AsyncImageView(RuntimeEnvironment.getApplication());
        image.loadImage("http://img.example/goods/2.png");
        AsyncImageView gif = new AsyncImageView(RuntimeEnvironment.getApplication());
        // loadImageAsync fills getBytes; this gif is the one the server sends without a length.
        gif.loadImageAsync("http://img.example/goods/2.gif");
        for (int i = 0; i < 500 && (image.getDrawable() == null || gif.getBytes() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The gif view is released before the check, and its bytes are still readable afterwards.
        gif.release();
        assertTrue(image.getDrawable() != null && gif.getBytes() != null);
    }
}
