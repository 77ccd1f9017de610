/*
 * Opens the camera on each resume, shows its preview on a SurfaceView and tries to read a QR code
 * from the luminance plane of each preview frame. The first success opens CardRechargeActivity
 * with the decoded text under "data" and closes this screen. The preview starts once the camera is
 * open and the surface exists, whichever comes last, and hasSurface tracks the surface. The camera
 * is released on pause, so each resume opens it again, and ViewfinderView only draws a centred
 * frame.
 */
package elledor.zsw.supermarket.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import elledor.zsw.supermarket.BaseActivity;
import elledor.zsw.supermarket.R;
import elledor.zsw.supermarket.utils.LogUtils;

/**
 * 扫描二维码:解码相机预览帧(NV21),得到结果后打开卡充值页面
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceView surfaceView;
    private Camera camera;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; it tells onResume whether to start
     * the preview at once or wait for the callback.
     */
    private boolean hasSurface = false;
    /**
     * Set after the first successful decode so that frames still arriving are ignored.
     */
    private boolean decoded = false;
    private int previewWidth, previewHeight;
    private QRCodeReader reader = new QRCodeReader();

    @Override
    protected int initArgs(Intent intent) {
        return 1;
    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        return 1;
    }

    @Override
    protected int initData() {
        return 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() throws RuntimeException when the camera cannot be opened and returns
            // null when there is no back-facing camera; both cases end the screen with a toast.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtils.e(e.toString());
            camera = null;
        }
        if (camera == null) {
            showToast("无法打开相机");
            finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getPreviewSize() == null) {// 没有预览尺寸时用640x480
            parameters.setPreviewSize(640, 480);
        }
        camera.setParameters(parameters);
        // The size is read back after setParameters and is used to size every frame handed to the
        // decoder.
        previewWidth = parameters.getPreviewSize().width;
        previewHeight = parameters.getPreviewSize().height;
        // Rotates only the on-screen preview; the frame bytes keep the sensor's orientation.
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (hasSurface) {
            startPreview(surfaceView.getHolder());
        } else {
            surfaceView.getHolder().addCallback(this);
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.e(e.toString());
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The first width*height bytes of an NV21 frame are the luminance plane, so 640x480 needs
        // at least 307200 bytes; shorter buffers are skipped.
        if (decoded || data == null || data.length < previewWidth * previewHeight) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
                0, 0, previewWidth, previewHeight, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            decoded = true;
            Intent intent = new Intent(this, CardRechargeActivity.class);
            intent.putExtra("data", result.getText());
            startActivity(intent);
            finish();
        } catch (ReaderException e) {
            // 这一帧没有二维码,等下一帧
        } finally {
            // The same reader is used for every frame, so it is reset whether decoding succeeded
            // or not.
            reader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (camera != null) {
                startPreview(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed before stopping so no frame arrives after release; the null
            // check makes the second call from onDestroy do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 取景框:屏幕中间的方框
     */
    public static class ViewfinderView extends View {
        private Paint paint = new Paint();

        public ViewfinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth(), h = getHeight();
            // The side is three fifths of the shorter edge, centred: on a 1080x1920 view the side
            // is 648, left is 216 and top is 636.
            int side = Math.min(w, h) * 3 / 5;
            int left = (w - side) / 2, top = (h - side) / 2;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(0xFF2E9E4F);
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }
}
