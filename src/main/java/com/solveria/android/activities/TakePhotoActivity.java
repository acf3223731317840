/*
 * Starts the camera app in onCreate with an output file in the app's external files directory. On
 * a successful result it shows the photo and starts a background thread running
 * ScanResultRunnable. decodeBarcode reads a file into ARGB pixels and hands them to ZXing's
 * MultiFormatReader. It posts its failure toast with runOnUiThread, so it can run off the UI
 * thread. The touch fields, spacing helpers and setZoom serve TakePhotoTouchListener, which
 * receives this activity.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描运单条码：拍照后识别照片中的条码，结果以 300 和 "result" 返回
 */
public class TakePhotoActivity extends BaseActivity {

    String imagePath;
    /** 第一、第二个触点，以及两指按下时的间距 */
    float firstX, firstY, secondX, secondY, pointerSpacing;
    private float zoom = 1f;
    private ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);
        setToolbarTitle("扫描运单");
        photoView = (ImageView) findViewById(R.id.iv_photo);
        photoView.setOnTouchListener(new TakePhotoTouchListener(this));
        // The camera writes to this path through EXTRA_OUTPUT, and the result handler reads it
        // back, so it must stay the same between the two.
        imagePath = new File(getExternalFilesDir(null), "scan.jpg").getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // With EXTRA_OUTPUT set, the photo is read from imagePath, not from the returned intent.
        photoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        new Thread(new ScanResultRunnable(this)).start();
    }

    /** 识别图片中的条码，没有条码时提示并返回 null */
    Result decodeBarcode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            // One int per pixel: a 4000x3000 photo needs 12,000,000 ints, about 48 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            // TRY_HARDER makes ZXing spend more time searching the image.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels))), hints);
            } catch (NotFoundException e) {
                // 没有识别出条码
            }
        }
        // Reached both when the file cannot be decoded as an image and when no barcode is found.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getToastHelper().show("未识别到条码，请重新拍照");
            }
        });
        return null;
    }

    /** 条码中未声明编码的中文按 ISO-8859-1 读出，还原为 GBK */
    String fixEncoding(String text) {
        try {
            // Only text in which every character fits ISO-8859-1 is reread as GBK bytes; text with
            // any character outside that set is returned unchanged.
            if (Charset.forName("ISO-8859-1").newEncoder().canEncode(text)) {
                return new String(text.getBytes("ISO-8859-1"), "GBK");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }

    /** 两个触点间的距离 */
    float spacing(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /** 两指按下时的间距 */
    float currentSpacing() {
        float x = firstX - secondX;
        float y = firstY - secondY;
        return (float) Math.sqrt(x * x + y * y);
    }

    /** 放大或缩小照片，1 到 4 倍 */
    void setZoom(boolean in) {
        // Each step multiplies or divides by 1.1 and clamps the result: from 1.0, zooming out
        // stays at 1.0; from 3.8, zooming in gives 4.18, which is clamped to 4.
        zoom = Math.max(1f, Math.min(4f, in ? zoom * 1.1f : zoom / 1.1f));
        photoView.setScaleX(zoom);
        photoView.setScaleY(zoom);
    }
}
