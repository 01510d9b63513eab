package com.eldarel.editors.erase;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetra.profile.picture.border.frame.dp.whmedia.R;
import com.eldarel.editors.album.MyApps;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import java.util.Stack;

import editor.erase.listeners.BrushModeClickListener;
import editor.erase.listeners.BrushSeekListener;
import editor.erase.listeners.BrushWidthListener;
import editor.erase.listeners.EraseModeClickListener;
import editor.erase.listeners.ImageLoadTask;
import editor.erase.listeners.RedoClickListener;
import editor.erase.listeners.ResetBrushClickListener;
import editor.erase.listeners.ResetEraseClickListener;
import editor.erase.listeners.TouchActionListener;
import editor.erase.listeners.UndoClickListener;

/**
 * Eraser screen. It loads the photo at the "path" extra, cuts the person out and lets the user erase
 * or restore parts of the cut-out on maskBitmap, whose alpha decides which pixels of originalBitmap
 * are kept. Save hands the result back through MyApps.placeholderBitmap.
 */
public class EraserViews extends AppCompatActivity {
    public ImageView toolIcon1;
    public ImageView toolIcon2;
    public ImageView toolIcon3;
    public ImageView toolIcon4;
    public TextView toolLabel1;
    public TextView toolLabel2;
    public TextView toolLabel3;
    public TextView toolLabel4;
    public View hiddenPanel;
    public TextView hintText;
    public CutOutBrushImageView brushView;
    public SeekBar brushSizeBar;
    public View brushSizeLayout;
    public Button undoButton;
    public Button redoButton;

    // currentMode picks how the mask is shown: restoreMode over the faded original, the others as
    // the plain cut-out. The brush view erases in eraseMode and restores in mode 0.
    public int defaultMode = 0;
    public int eraseMode = 1;
    public int restoreMode = 2;
    public int fixedSizeMode = 3;
    public int currentMode = defaultMode;
    public int brushSize = 20;
    public int minBrushLimit = 5;
    public int maxBrushLimit = 100;
    public float touchOffsetY;
    public float density;

    public String imagePath;
    public int defaultWidth;
    public int defaultHeight;
    public Bitmap originalBitmap;
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public Stack<Bitmap> undoStack = new Stack<>();
    public Stack<Bitmap> redoStack = new Stack<>();
    public MLImageSegmentationAnalyzer segmenter;
    public AlertDialog.Builder secondaryDialogBuilder;

    private Canvas displayCanvas;
    private final Paint maskPaint = new Paint();
    private final Paint fadedPaint = new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_support);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        fadedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        fadedPaint.setAlpha(80);
        imagePath = getIntent().getStringExtra("path");
        density = getResources().getDisplayMetrics().density;

        brushView = findViewById(R.id.brushView);
        toolIcon1 = findViewById(R.id.toolIcon1);
        toolIcon2 = findViewById(R.id.toolIcon2);
        toolIcon3 = findViewById(R.id.toolIcon3);
        toolIcon4 = findViewById(R.id.toolIcon4);
        toolLabel1 = findViewById(R.id.toolLabel1);
        toolLabel2 = findViewById(R.id.toolLabel2);
        toolLabel3 = findViewById(R.id.toolLabel3);
        toolLabel4 = findViewById(R.id.toolLabel4);
        hiddenPanel = findViewById(R.id.hiddenPanel);
        hintText = findViewById(R.id.hintText);
        brushSizeLayout = findViewById(R.id.brushSizeLayout);
        brushSizeBar = findViewById(R.id.brushSizeBar);
        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);

        findViewById(R.id.tool1).setOnClickListener(new BrushModeClickListener(this));
        findViewById(R.id.tool2).setOnClickListener(new EraseModeClickListener(this));
        findViewById(R.id.tool3).setOnClickListener(new ResetBrushClickListener(this));
        findViewById(R.id.tool4).setOnClickListener(new ResetEraseClickListener(this));
        brushSizeBar.setMax(maxBrushLimit);
        brushSizeBar.setOnSeekBarChangeListener(new BrushSeekListener(this));
        ((SeekBar) findViewById(R.id.brushWidthBar)).setOnSeekBarChangeListener(new BrushWidthListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        findViewById(R.id.btnPreview).setOnTouchListener(new TouchActionListener(this));
        findViewById(R.id.btnSave).setOnClickListener(new EraserSaveClickListener(this));
        setBrushSize(brushSize);
        updateButtonStates();

        new Thread(new ImageLoadTask(this)).start();
    }

    /** The brush part of the stroke width; the width bar's part (lastBrushWidth) is kept. */
    public void setBrushSize(int size) {
        brushSize = Math.max(size, minBrushLimit);
        brushView.strokeWidth = brushSize * density + brushView.lastBrushWidth;
        brushView.invalidate();
    }

    /** Shows the cut-out: originalBitmap where the mask is opaque. */
    public void applyAlphaMask() {
        displayCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        drawCutOut(displayCanvas);
        brushView.invalidate();
    }

    /** Shows the cut-out over a faded originalBitmap, so erased pixels stay visible. */
    public void restoreOriginalPixels() {
        applyAlphaMask();
        displayCanvas.drawBitmap(originalBitmap, 0, 0, fadedPaint);
    }

    /** Takes the bitmaps the segmentation left: the mask gets its canvas, the view a display copy. */
    public void reloadBitmaps() {
        maskCanvas = new Canvas(maskBitmap);
        Bitmap display = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        displayCanvas = new Canvas(display);
        brushView.setImageBitmap(display);
    }

    public void updateButtonStates() {
        undoButton.setEnabled(!undoStack.isEmpty());
        redoButton.setEnabled(!redoStack.isEmpty());
    }

    /** Starts editing a freshly loaded image: no history, the first tool, the tools shown. */
    public static void resetEditor(EraserViews views) {
        views.undoStack.clear();
        views.redoStack.clear();
        views.updateButtonStates();
        views.findViewById(R.id.eraserTools).setVisibility(View.VISIBLE);
        views.findViewById(R.id.tool1).performClick();
    }

    private void drawCutOut(Canvas canvas) {
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
    }

    /** Renders the cut-out, hands it to the editor through MyApps.placeholderBitmap and closes. */
    public class SaveTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawCutOut(new Canvas(result));
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            MyApps.placeholderBitmap = result;
            // The editors read the bitmap only for RESULT_OK with a non-null intent.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
