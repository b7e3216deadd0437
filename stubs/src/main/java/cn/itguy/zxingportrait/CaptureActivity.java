// Stand-in for the portrait scanner base cn.itguy.zxingportrait: only the members this app uses; not the vendor's code.
package cn.itguy.zxingportrait;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.itguy.zxingportrait.view.ViewfinderView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Base scanner screen. It opens no camera: the host (a test or a local run) hands in a picture
 * with {@link #decodeImage(Bitmap)}, which decodes it with zxing and passes a hit to
 * {@link #handleDecode(Result, Bitmap, float)}.
 * <p>
 * Decoding runs only while the screen is resumed. The base handleDecode pauses it, so one code is
 * handled once, until {@link #restartPreviewAfterDelay(long)} resumes it.
 * <p>
 * onCreate sets a plain layout: a title bar (back button, title, flash button), the preview with
 * the viewfinder over it, a hint line, and an info panel that starts hidden. A subclass may set
 * its own layout instead and override {@link #getViewfinderView()} and {@link #getPreviewView()}.
 */
public class CaptureActivity extends Activity {

    private static final String TAG = "CaptureActivity";

    protected LinearLayout titleBar;
    /** Finishes the screen when clicked. */
    protected TextView backButton;
    protected TextView titleView;
    /** Toggles the flash when clicked. */
    protected TextView rightButton;
    protected TextView hintView;
    /** Hidden at first; holds infoIcon, infoText and infoSubText. */
    protected LinearLayout infoPanel;
    protected ImageView infoIcon;
    protected TextView infoText;
    protected TextView infoSubText;

    protected ScanFeedback scanFeedback;

    private SurfaceView previewView;
    private ViewfinderView viewfinderView;
    private CameraManager cameraManager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean decoding;
    private final Runnable restartDecoding = new Runnable() {
        @Override
        public void run() {
            decoding = true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanFeedback = new ScanFeedback(this);
        setContentView(buildLayout());
    }

    /** Gives the screen a fresh camera manager, flash off. Subclasses override it for their own setup. */
    public void initManager() {
        cameraManager = new CameraManager();
    }

    public CameraManager getCameraManager() {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
        return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public SurfaceView getPreviewView() {
        return previewView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        decoding = true;
        ViewfinderView viewfinder = getViewfinderView();
        if (viewfinder != null) {
            viewfinder.invalidate();
        }
    }

    @Override
    protected void onPause() {
        decoding = false;
        handler.removeCallbacks(restartDecoding);
        super.onPause();
    }

    /**
     * Entry point for the host, on the main thread: decodes a barcode or QR code in the picture and,
     * if one is found while decoding is on, calls handleDecode(result, bitmap, 1f).
     *
     * @return whether a code was found and handed to handleDecode
     */
    public boolean decodeImage(Bitmap bitmap) {
        if (!decoding) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        Result result;
        try {
            result = new MultiFormatReader().decode(image, hints);
        } catch (NotFoundException e) {
            return false;
        }
        handleDecode(result, bitmap, 1f);
        return true;
    }

    /**
     * A code was read. The base pauses decoding; subclasses act on the result.
     */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        decoding = false;
        Log.d(TAG, "decoded " + result.getBarcodeFormat() + ": " + result.getText());
    }

    /** Turns decoding back on after delayMS milliseconds, unless the screen is paused first. */
    public void restartPreviewAfterDelay(long delayMS) {
        handler.removeCallbacks(restartDecoding);
        handler.postDelayed(restartDecoding, delayMS);
    }

    private View buildLayout() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.DKGRAY);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        backButton = barText("<");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(backButton, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = barText(null);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        rightButton = barText("Flash");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCameraManager().toggleFlash();
            }
        });
        titleBar.addView(rightButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout preview = new FrameLayout(this);
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        previewView = new SurfaceView(this);
        preview.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this);
        preview.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        infoPanel = new LinearLayout(this);
        infoPanel.setOrientation(LinearLayout.VERTICAL);
        infoPanel.setGravity(Gravity.CENTER_HORIZONTAL);
        infoPanel.setVisibility(View.GONE);
        infoIcon = new ImageView(this);
        infoPanel.addView(infoIcon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        infoText = panelText();
        infoPanel.addView(infoText);
        infoSubText = panelText();
        infoPanel.addView(infoSubText);
        preview.addView(infoPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        hintView = panelText();
        hintView.setText("Put the code inside the frame");
        preview.addView(hintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        return root;
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), 0, dp(8), 0);
        return view;
    }

    private TextView panelText() {
        TextView view = new TextView(this);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
