/*
 * Lets the user compose a picture on a SurfaceView from a source photo, an optional overlay frame
 * bitmap stretched over the whole view, and a stack of text and bitmap stickers, then exports the
 * result as a JPEG. The source is decoded on a background task, together with a matrix that
 * applies its stored orientation and scales it to cover the surface. A render thread then redraws
 * the scene about every 30 ms through drawScene. Touch gestures drag, pinch-zoom and rotate
 * whichever matrix touchMatrix points at: the photo's own in edit mode, the selected sticker's
 * otherwise. Frame and sticker image URLs come from the arguments and web-service callbacks,
 * appear in a shared thumbnail grid, and a picked URL is loaded with Picasso into the target
 * chosen by mNextImage. The stickers list is shared with the render thread and is locked on every
 * add, remove, clear and draw pass.
 */
package com.syrato.museumibeacon.fragments.photo_frame;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PhotoFrameEntity;
import com.syrato.museumibeacon.entities.StickerEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.fragments.ShareFragment;
import com.syrato.museumibeacon.widgets.ProgressDrawable;
import com.syrato.museumibeacon.ws.WSPhotoFrame;
import com.syrato.museumibeacon.ws.WSStickers;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own surface callback (starting and stopping the render thread), as the Runnable
 * that thread executes, as the click and touch listener for every button, grid cell and the
 * surface, and as the receiver of both web-service responses.
 */
public class DrawerFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, Runnable,
        WSPhotoFrame.WSPhotoFrameResponse, WSStickers.WSStickersResponse {

    private static final String DEBUG_TAG = "Camera";
    /**
     * Palette shown in the color strip; it is rebuilt each time the view is created.
     */
    private ArrayList<Integer> colorArrayList = new ArrayList<>();
    private SurfaceHolder holder;
    private SurfaceView surface;
    private ImageList mAdapter;
    private RecyclerView list;
    private RecyclerView color_list;
    private ColorListAdapter colorListAdapter;
    private View list_panel;
    private View text_panel;
    private View edit_image;
    private View add_text;
    private View share;
    private String result_path = null;
    float[] m_values = new float[9];
    /**
     * Shared counter from which each new sticker takes its id, so ids start at 1 and increase
     * across all stickers of this fragment.
     */
    private int stickers_id = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The sticker list is fetched here; its result arrives through stickersResponse, which
        // fills stickers_src and shows the add-sticker button only when that list is non-empty.
        new WSStickers(getActivity(), this).async();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view, because this class builds its layout in its own onCreateView override
        // below.
        return null;
    }

    /**
     * Appends the original URL of each entry that has a portrait image to frames_src, without
     * clearing it first, so a repeated response adds its URLs again. Entries without a portrait
     * image are skipped.
     */
    @Override
    public void photoFrameResponse(ArrayList<PhotoFrameEntity> data) {
        // A response that arrives after the fragment has left its activity is dropped. Otherwise
        // the list is changed on the UI thread, the same thread that reads it when the grid is
        // shown.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (frames_src == null)
                    frames_src = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (PhotoFrameEntity p : data) {
                        if (p.getPortrait_image() != null)
                            frames_src.add(p.getPortrait_image().getOriginal());
                    }
                }
            });
    }

    /**
     * Replaces stickers_src with the original image URLs of the response, but only when the
     * response is non-empty; a null or empty response keeps the previous list. The add-sticker
     * button's visibility is then recomputed from the list.
     */
    @Override
    public void stickersResponse(ArrayList<StickerEntity> data) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (stickers_src == null)
                    stickers_src = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    stickers_src.clear();
                    for (StickerEntity p : data) {
                        if (p.getImage() != null)
                            stickers_src.add(p.getImage().getOriginal());
                    }
                }
                add_sticker.setVisibility(stickers_src != null && stickers_src.size() > 0 ? View.VISIBLE : View.GONE);
            });
    }

    /**
     * Base sticker: matrix maps the sticker's local coordinates to the canvas, and frame is the
     * local box that is outlined and hit-tested. The state constants are the possible results of
     * checkTouch.
     */
    class StickerBase {
        static final int STATE_NONE = 0;
        static final int STATE_SELECT = 1;
        static final int STATE_REMOVE = 9;
        Matrix matrix;
        Rect rect;
        Rect frame;
        int width, height;
        float xMin = 1.f;
        int id;

        /**
         * Each sticker takes the next value of the fragment-wide counter.
         */
        StickerBase() {
            id = ++stickers_id;
        }

        /**
         * Base stickers draw nothing; the text and bitmap subclasses override this.
         */
        void draw(Canvas canvas) {
        }

        /**
         * Draws the selection outline and the remove icon in sticker space. Canvas.setMatrix
         * replaces the whole canvas transform, so the outline follows the sticker's drag, zoom and
         * rotation. The icon is centered on the frame's top-left corner, the same corner
         * checkTouch tests for removal.
         */
        void drawFrame(Canvas canvas) {
            canvas.save();
            canvas.setMatrix(matrix);

            float[] values = new float[9];
            matrix.getValues(values);

            float sx = values[Matrix.MSCALE_X];
            float kx = values[Matrix.MSKEW_Y];
            // scale is the length of the matrix's first column, i.e. its uniform scale factor once
            // rotation is factored out. The remove icon's size is divided by it so it keeps its
            // intrinsic on-screen size whatever the sticker's zoom. Example: a 48 px icon on a
            // sticker scaled by 2 gets bounds 24 units wide in sticker space, which the canvas
            // draws 48 px wide.
            float scale = (float) Math.sqrt(sx * sx + kx * kx);


            // Half-extents of the icon in sticker units. The bounds below therefore span twice
            // these values around the corner.
            int rH = (int) (mIconRemove.getIntrinsicHeight() / scale) / 2;
            int rW = (int) (mIconRemove.getIntrinsicWidth() / scale) / 2;

            mIconRemove.setBounds(frame.left - rW, frame.top - rH, frame.left + rW, frame.top + rH);
            mRemoveItemRect = mIconRemove.getBounds();

            canvas.drawRect(frame, paintFrame);
            mIconRemove.draw(canvas);

            canvas.restore();
        }

        /**
         * Maps the frame's four corners to screen space (top-left, top-right, bottom-right,
         * bottom-left), then classifies the touch point. With checkRemove, a point within
         * mIconRemoveSize pixels of the mapped top-left corner returns STATE_REMOVE before the
         * inside test runs.
         */
        int checkTouch(int x, int y, boolean checkRemove) {
            float[] Points = new float[]{
                    frame.left, frame.top, frame.right, frame.top,
                    frame.right, frame.bottom, frame.left, frame.bottom
            };
            matrix.mapPoints(Points);


            if (checkRemove) {
                float remC = (float) Math.sqrt((x - Points[0]) * (x - Points[0]) + (y - Points[1]) * (y - Points[1]));
                if (remC < mIconRemoveSize)
                    return STATE_REMOVE;

            }

            // the point is inside when it lies on the positive side of no edge of the mapped frame
            boolean result = true;
            for (int i = 0; i < 4; i++) {
                int i1 = ((i + 1) % 4);
                int i2 = i * 2;
                int i3 = i1 * 2;
                // The expression is the cross product of the edge vector and the vector from the
                // edge start to the point; values within 0.0001 of zero count as on the edge.
                // Example with an identity matrix, frame (0,0,100,50) and point (50,25): every
                // edge gives -2500, so the result is STATE_SELECT. For point (150,25), the right
                // edge gives (150-100)*50 = 2500 > 0, so the result is STATE_NONE.
                if ((Math.abs((x - Points[i2]) * (Points[i3 + 1] - Points[i2 + 1]) - (y - Points[i2 + 1]) * (Points[i3] - Points[i2])) < 0.0001) || (x - Points[i2]) * (Points[i3 + 1] - Points[i2 + 1]) - (y - Points[i2 + 1]) * (Points[i3] - Points[i2]) <= 0) {
                } else {
                    result = false;
                    break;
                }

            }
            return result ? STATE_SELECT : STATE_NONE;
        }
    }

    /**
     * Multi-line text sticker. rect and frame are one shared Rect, so re-measuring the text also
     * resizes the outline and the hit area.
     */
    class StickerText extends StickerBase {
        String[] text;
        int color, line_h;

        /**
         * Places the text origin at the center of the last drawn canvas. Before the first frame,
         * canvasWidth and canvasHeight are still 1.
         */
        StickerText(String text) {
            super();
            matrix = new Matrix();
            rect = frame = new Rect();
            matrix.setTranslate(canvasWidth / 2, canvasHeight / 2);
            color = 0xFF000000;
            setText(text);
        }

        /**
         * Measures each line with the shared paintText, using rect as scratch space: line_h takes
         * the tallest line, width the widest, height the sum. Example: lines measuring 200x40 and
         * 120x36 give line_h 40, width 200 and height 76, and padding by half a line turns rect
         * into (-20,-20,220,96). split drops trailing empty strings, so a trailing newline is not
         * kept. An empty string measures as (0,0,0,0).
         */
        void setText(String text) {
            this.text = text.split("\\n");
            line_h = 0;
            width = height = 0;
            for (int i = 0; i < this.text.length; i++) {
                paintText.getTextBounds(this.text[i], 0, this.text[i].length(), rect);
                if (line_h < rect.height())
                    line_h = rect.height();
                if (width < rect.width())
                    width = rect.width();
                height += rect.height();
            }
            rect.set(0, 0, width, height);
            rect.inset(-line_h / 2, -line_h / 2);
        }

        /**
         * Joins the lines back with newlines; an empty array yields an empty string.
         */
        String getText() {
            String _text = null;
            for (String T : text) {
                if (_text == null)
                    _text = T;
                else _text += "\n" + T;
            }
            return _text == null ? "" : _text;
        }

        void setColor(int color) {
            this.color = color;
        }

        /**
         * Baselines fall at line_h, 2*line_h and so on from the sticker origin. The paint is
         * shared by all text stickers, so its color is set per sticker before each draw.
         */
        @Override
        void draw(Canvas canvas) {
            canvas.save();
            canvas.setMatrix(matrix);
            int y = line_h;
            paintText.setColor(color);
            for (int i = 0; i < text.length; i++) {
                canvas.drawText(text[i], 0, y, paintText);
                y += line_h;
            }
            canvas.restore();
        }
    }

    /**
     * Bitmap sticker whose local frame is the whole canvas. The bitmap is stretched from rect into
     * frame, and the matrix scales it back so its shape on screen keeps the bitmap's proportions.
     */
    class StickerBitmap extends StickerBase {
        Bitmap bitmap;

        public StickerBitmap(Bitmap bitmap) {
            super();
            this.bitmap = bitmap;
            rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            width = rect.width();
            height = rect.height();
            frame = new Rect(0, 0, canvasWidth, canvasHeight);

            // sX and sY are the bitmap's size relative to the canvas. Scaling frame by scale*sX
            // and scale*sY makes the displayed size scale times the bitmap's own size.
            float sX = rect.width() / (float) canvasWidth;
            float sY = rect.height() / (float) canvasHeight;

            float size = Math.max(sX, sY);

            // A bitmap whose larger relative side is below 40% of the canvas is enlarged to reach
            // 40%. Example: canvas 1000x1600 and bitmap 200x200 give sX 0.2, sY 0.125 and scale 2,
            // so the sticker appears 400x400.
            float scale = size < .4f ? .4f / size : 1.f;

            matrix = new Matrix();
            matrix.setScale(scale * sX, scale * sY);
            // The offset is computed from the unscaled bitmap size with integer division; for the
            // example above it is (400,700).
            matrix.postTranslate((canvasWidth - rect.width()) / 2, (canvasHeight - rect.height()) / 2);
        }

        @Override
        void draw(Canvas canvas) {
            canvas.save();
            canvas.setMatrix(matrix);
            canvas.drawBitmap(bitmap, rect, frame, null);
            canvas.restore();
        }
    }

    /**
     * Grid adapter that shows thumbnail URLs, either frames or stickers, whichever list was last
     * passed to refresh.
     */
    class ImageList extends RecyclerView.Adapter<ImageList.Holder> {
        private ArrayList<String> tab;
        private int size;
        private LayoutInflater inflater;

        ImageList(LayoutInflater _inflater) {
            inflater = _inflater;
            // Half the screen width, so two cells fill a row of the two-column grid set up in
            // onCreateView.
            size = inflater.getContext().getResources().getDisplayMetrics().widthPixels / 2;
        }

        void refresh(ArrayList<String> _tab) {
            tab = _tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.image_cell, parent, false);
            v.getLayoutParams().width = size;

            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // A new 50 dp spinner serves as the placeholder for each bind. NO_CACHE makes Picasso
            // skip its memory cache for these thumbnails.
            ProgressDrawable drawable = new ProgressDrawable((int) (50 * getResources().getDisplayMetrics().density));
            Picasso.get().load(tab.get(position)).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(drawable).into(holder.image_cell);
            drawable.start();
            // The URL rides on the tag, so the shared onClick can pass it to selectedImage under
            // the image_cell id.
            holder.image_cell.setTag(tab.get(position));
            holder.image_cell.setOnClickListener(DrawerFragment.this);
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView image_cell;

            public Holder(View itemView) {
                super(itemView);
                image_cell = itemView.findViewById(R.id.image_cell);
            }
        }
    }

    /**
     * Horizontal strip of color swatches. Each swatch is tinted with its color and carries that
     * color as its tag.
     */
    class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.Holder> {
        private ArrayList<Integer> tab;
        private int size;
        private LayoutInflater inflater;

        ColorListAdapter(LayoutInflater _inflater) {
            inflater = _inflater;
            size = inflater.getContext().getResources().getDisplayMetrics().widthPixels / 2;
        }

        void refresh(ArrayList<Integer> _tab) {
            tab = _tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab != null ? tab.size() : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(inflater.inflate(R.layout.color_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // MULTIPLY tints the cell's image with the palette color.
            holder.image_cell.setColorFilter(tab.get(position), PorterDuff.Mode.MULTIPLY);
            // The boxed Integer tag is unboxed in onClick under the color_cell id.
            holder.image_cell.setTag(tab.get(position));
            holder.image_cell.setOnClickListener(DrawerFragment.this);
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView image_cell;

            public Holder(View itemView) {
                super(itemView);
                image_cell = itemView.findViewById(R.id.color_cell);
            }
        }
    }

    private static final int PERMISSION_REQUEST_READ_EXTERNAL_STORAGE = 1253;

    /**
     * Gesture modes for mode. FRAME and STICKER share the numeric values of DRAG and ZOOM, but
     * they are only ever stored in mNextImage.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int FRAME = 1;
    private static final int STICKER = 2;


    /**
     * Rotation in degrees (0, 90, 180 or 270) applied to the photo in load, taken from the
     * MediaStore orientation column or from EXIF.
     */
    private int src_image_orientation = 0;
    private RectF dst = new RectF();
    /**
     * Matrix that gestures change in place. It is the very object of the photo or of the selected
     * sticker, not a copy, and null makes every gesture event a no-op.
     */
    private Matrix touchMatrix = null;
    private Matrix m_image;
    /**
     * Snapshot taken when a gesture starts. Each move resets touchMatrix to it and applies the
     * total change since then, so per-event changes do not pile up.
     */
    private Matrix savedMatrix = new Matrix();

    private PointF start = new PointF();
    private PointF mid = new PointF();
    private int mode = NONE;
    /**
     * Distance between the first two pointers when the second one went down; the base for the zoom
     * ratio.
     */
    private float oldDist = 1f;
    private float lastRotation = 0f;
    private float newRot = 0f;
    /**
     * Non-null only while a two-finger gesture is active; rotation is applied only then.
     */
    private float[] lastEvent = null;

    /**
     * Loop condition of the render thread, set before it starts and cleared in surfaceDestroyed.
     */
    private boolean mFlag = false;
    private Thread mThread;
    /**
     * True while gestures move the photo itself. It also hides the sharing and adding buttons.
     */
    private boolean bEditImage = false;
    private Bitmap bmp;
    /**
     * Overlay frame bitmap, drawn stretched over the whole canvas; frame_rect is its full source
     * rectangle.
     */
    private Bitmap frame;
    private Rect frame_rect;
    private ArrayList<String> frames_src;
    private ArrayList<String> stickers_src;
    /**
     * Tells selectedImage whether a picked URL becomes the frame or a new sticker; 0 means
     * neither.
     */
    private int mNextImage = 0;


    /**
     * Updated from every canvas that drawScene draws into. They start at 1, so stickers created
     * before the first frame divide by a nonzero size.
     */
    private int canvasWidth = 1, canvasHeight = 1;
    private StickerBase selectedSticker = null;
    /**
     * Draw order is list order, so later stickers paint on top. The touch search walks the list
     * from the end, so it picks the topmost sticker under the finger.
     */
    private ArrayList<StickerBase> stickers = new ArrayList<>();

    private EditText input_text;
    private int pick_color = 0xff000000;
    private int pick_text = 0;


    private Uri bmpUri;
    private String bmpFile;

    /**
     * White 3 px stroke used for the selection outline.
     */
    private Paint paintFrame;
    private Drawable mIconRemove;
    private Rect mRemoveItemRect;
    /**
     * Larger intrinsic side of the remove icon, used as the hit radius around the mapped top-left
     * corner.
     */
    private int mIconRemoveSize = 0;
    private View add_sticker;
    private View add_frame;
    /**
     * 40 dp in pixels, compared against the squared pointer travel. At density 2.0 the limit is
     * 80, so moves under about 8.9 px count as taps.
     */
    private float mClickSize = 0;

    /**
     * Shared by all text stickers to measure and draw; its size is set to 50 sp in onCreate.
     */
    private Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);


    private int mNativeWidth = 0;
    private int mNativeHeight = 0;
    private float imageWidth;
    private int imageHeight;
    /**
     * URL of a frame to apply as soon as the view is created.
     */
    private String selectedFrame;

    /**
     * Builds a fragment whose source photo is a URI, stored under "img".
     */
    public static DrawerFragment newInstance(Uri uri, String result_path, ArrayList<String> frames, String selectedFrame) {

        Bundle args = new Bundle();
        args.putParcelable("img", uri);
        args.putString("result_path", result_path);
        args.putStringArrayList("frames", frames);
        if (selectedFrame != null)
            args.putString("selected_frame", selectedFrame);

        DrawerFragment fragment = new DrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a fragment whose source photo is a file path, stored under "bmp_file". The load step
     * prefers this path over a URI.
     */
    public static DrawerFragment newInstance(String img, String result_path, ArrayList<String> frames, String selectedFrame) {

        Bundle args = new Bundle();
        args.putString("bmp_file", img);
        args.putString("result_path", result_path);
        args.putStringArrayList("frames", frames);
        if (selectedFrame != null)
            args.putString("selected_frame", selectedFrame);

        DrawerFragment fragment = new DrawerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bmpUri = getArguments().getParcelable("img");
            bmpFile = getArguments().getString("bmp_file");
            if (getArguments().containsKey("nativeWidth"))
                mNativeWidth = getArguments().getInt("nativeWidth");
            if (getArguments().containsKey("nativeHeight"))
                mNativeHeight = getArguments().getInt("nativeHeight");
            if (getArguments().containsKey("result_path"))
                result_path = getArguments().getString("result_path");
            if (getArguments().containsKey("frames"))
                frames_src = getArguments().getStringArrayList("frames");
            if (getArguments().containsKey("selected_frame"))
                selectedFrame = getArguments().getString("selected_frame");
        }

        // Text stickers use 50 sp converted to pixels for the current display.
        paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 50, getResources().getDisplayMetrics()));
    }

    /**
     * Decodes the photo off the UI thread, from the file path when present, otherwise through the
     * content resolver. The matrix rotates the image about its own center by
     * src_image_orientation, then scales it uniformly by the larger of the two surface-to-bitmap
     * ratios, so the photo covers the surface and overflows on one axis. Example: surface
     * 1080x1920 and bitmap 4000x3000 give max(0.27, 0.64) = 0.64, so the photo is drawn 2560x1920.
     * Only IOException is caught here.
     */
    private void load(String bmpFile, Uri bmpUri) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (bmpFile != null)
                        bmp = BitmapFactory.decodeFile(bmpFile);
                    else
                        bmp = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), bmpUri);

                    m_image = new Matrix();

                    int cW = surface.getWidth();
                    int cH = surface.getHeight();

                    m_image.postTranslate(-bmp.getWidth() / 2, -bmp.getHeight() / 2);
                    m_image.postRotate(src_image_orientation);
                    m_image.postTranslate(bmp.getWidth() / 2, bmp.getHeight() / 2);

                    float scale = Math.max((float) cW / bmp.getWidth(),
                            (float) (cH) / bmp.getHeight());


                    bmp.getWidth();
                    bmp.getHeight();

                    m_image.postScale(scale, scale);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Gives the root view key focus and handles the back key on release: it closes the text panel
     * first, then the list panel, then leaves edit mode, and only otherwise leaves the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Key events reach the root view only while it holds focus, so it is made focusable in
        // touch mode and asked for focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    hideKeyBoard();
                    if (text_panel.getVisibility() == View.VISIBLE) {
                        hideView(text_panel);
                        return true;
                    }
                    if (list_panel.getVisibility() == View.VISIBLE) {
                        hideView(list_panel);
                        return true;
                    }
                    if (bEditImage)
                        editImage();
                    else back();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.drawer_frag, container, false);

        // Loads the remove icon and keeps its larger intrinsic side as the removal hit radius.
        mIconRemoveSize =
                Math.max((mIconRemove = ContextCompat.getDrawable(getActivity(), R.drawable.btn_delete)).getIntrinsicWidth(), mIconRemove.getIntrinsicHeight());
        mClickSize = 40 * getResources().getDisplayMetrics().density;

        paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFrame.setColor(0xFFFFFFFF);
        paintFrame.setStyle(Paint.Style.STROKE);
        paintFrame.setStrokeWidth(3.f);

        edit_image = v.findViewById(R.id.edit_image);
        edit_image.setOnClickListener(this);
        add_sticker = v.findViewById(R.id.add_sticker);
        add_sticker.setOnClickListener(this);
        add_frame = v.findViewById(R.id.add_frame);
        add_frame.setOnClickListener(this);
        add_text = v.findViewById(R.id.add_text);
        add_text.setOnClickListener(this);
        share = v.findViewById(R.id.share);
        share.setOnClickListener(this);
        v.findViewById(R.id.close_list_panel).setOnClickListener(this);
        v.findViewById(R.id.close_text_panel).setOnClickListener(this);

        v.findViewById(R.id.take_a_photo).setOnClickListener(this);
        v.findViewById(R.id.photo_gallery).setOnClickListener(this);
        v.findViewById(R.id.square_btn).setOnClickListener(this);
        v.findViewById(R.id.back_button).setOnClickListener(this);
        v.findViewById(R.id.camera_switch_button).setOnClickListener(this);

        v.findViewById(R.id.clear_all).setOnClickListener(this);

        v.findViewById(R.id.clear_all).setVisibility(View.VISIBLE);
        v.findViewById(R.id.camera_switch_button).setVisibility(View.GONE);

        // Cleared first so that a recreated view does not append the 13 colors a second time.
        colorArrayList.clear();
        colorArrayList.add(0xff000000);
        colorArrayList.add(0xff0000ff);
        colorArrayList.add(Color.rgb(153, 102, 51));
        colorArrayList.add(0xffff0000);
        colorArrayList.add(0xffcccccc);
        colorArrayList.add(0xffffffff);
        colorArrayList.add(0xff888888);
        colorArrayList.add(0xff00ff00);
        colorArrayList.add(Color.rgb(127, 0, 127));
        colorArrayList.add(0xff00ffff);
        colorArrayList.add(0xffffff00);
        colorArrayList.add(Color.rgb(255, 127, 0));
        colorArrayList.add(0xffff00ff);


        input_text = v.findViewById(R.id.input_text);

        list_panel = v.findViewById(R.id.list_panel);
        list = v.findViewById(R.id.list);

        // Two columns, which matches the half-screen-width cells of ImageList.
        list.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2, RecyclerView.VERTICAL, false));
        list.setAdapter(mAdapter = new ImageList(inflater));

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        text_panel = v.findViewById(R.id.text_panel);
        color_list = v.findViewById(R.id.color_picker);

        color_list.setLayoutManager(llm);
        color_list.setAdapter(colorListAdapter = new ColorListAdapter(inflater));

        surface = v.findViewById(R.id.surface);
        surface.setOnTouchListener(this);

        try {

            // For content URIs, the MediaStore id is taken from a "document/<id>" or
            // "tree/<x>/document/<id>" path. The tree form wins when both apply, and the part
            // after the colon is used, so a segment like "image:42" yields "42". The file path and
            // orientation are then read from MediaStore. If no pattern matches, idSr stays null
            // and the split throws; the broad catch below then leaves bmpFile unset, and load
            // falls back to the URI.
            if (bmpUri != null && bmpUri.getScheme() != null && bmpUri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {

                List<String> p = bmpUri.getPathSegments();

                String idSr = null;
                String id = null;

                if (p.size() >= 2) {
                    if ("document".equals(p.get(0))) {
                        idSr = p.get(1);
                    }
                }

                if (p.size() >= 4) {
                    if ("tree".equals(p.get(0))) {
                        if ("document".equals(p.get(2))) {
                            idSr = p.get(3);
                        }
                    }
                }

                id = idSr.split(":")[1];
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};
                String whereClause = MediaStore.Images.Media._ID + "=?";
                String[] whereClassArgs = {id};

                Cursor cursor = getActivity().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        whereClause,
                        whereClassArgs,
                        null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Column 1 is DATA (a file path) and column 2 is ORIENTATION in degrees,
                        // as ordered in the projection.
                        bmpFile = cursor.getString(1);
                        src_image_orientation = cursor.getInt(2);
                    }
                    cursor.close();
                }

            } else {
                // Non-content sources: the file path comes from the arguments or from the URI's
                // path. The EXIF tag is then mapped to degrees, and any value other than the three
                // rotations, including flips, leaves 0.
                if (bmpFile == null)
                    bmpFile = bmpUri.getPath();
                ExifInterface exif;
                exif = new ExifInterface(bmpFile);
                int source_orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                src_image_orientation = 0;
                if (source_orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    src_image_orientation = 90;
                } else if (source_orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    src_image_orientation = 180;
                } else if (source_orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    src_image_orientation = 270;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        colorListAdapter.refresh(colorArrayList);
        (holder = surface.getHolder()).addCallback(this);
        // Back key pressed inside the text field: closes the text panel if it is open, otherwise
        // leaves the fragment. Unlike the root listener, this skips the list-panel and edit-mode
        // checks.
        input_text.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (text_panel.getVisibility() == View.VISIBLE) {
                        hideView(text_panel);
                        return true;
                    }
                    back();
                    return true;
                }
                return false;
            }
        });

        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every keystroke re-measures the selected text sticker, so its outline and hit box
            // track the typed text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (selectedSticker != null && selectedSticker instanceof StickerText)
                    ((StickerText) selectedSticker).setText(input_text.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A preselected frame is routed through selectedImage as a frame load right away.
        if (selectedFrame != null && selectedFrame.length() > 0) {
            mNextImage = FRAME;
            selectedImage(selectedFrame);
        }

        // Only the frame list is known at this point; the sticker button is updated again when
        // stickersResponse arrives.
        add_frame.setVisibility(frames_src != null && frames_src.size() > 0 ? View.VISIBLE : View.GONE);
        add_sticker.setVisibility(stickers_src != null && stickers_src.size() > 0 ? View.VISIBLE : View.GONE);

        // Runs last, because load reads bmpFile and src_image_orientation, which the block above
        // may have just resolved.
        load(bmpFile, bmpUri);


        return v;
    }

    /**
     * Single dispatcher for toolbar buttons, grid thumbnails and color swatches, keyed on the
     * clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                if (text_panel.getVisibility() == View.VISIBLE) {
                    hideView(text_panel);
                    return;
                }
                if (list_panel.getVisibility() == View.VISIBLE) {
                    hideView(list_panel);
                    return;
                }
                if (bEditImage)
                    editImage();
                else back();
                return;

            case R.id.edit_image:
                editImage();
                return;
            case R.id.add_text:
                showText();
                return;
            case R.id.add_sticker:
                showSticker();
                return;
            case R.id.add_frame:
                showFrames();
                return;
            // Removes every sticker, the overlay frame and the preselected frame; the photo and
            // its matrix stay as they are.
            case R.id.clear_all:
                if (selectedFrame != null && selectedFrame.length() > 0)
                    selectedFrame = null;
                synchronized (stickers) {
                    stickers.clear();
                }
                if (frame_rect != null && frame != null) {
                    frame_rect = null;
                    frame = null;
                }
                hideView(text_panel);
                hideKeyBoard();
                return;
            case R.id.close_list_panel:
                hideView(list_panel);
                return;
            case R.id.close_text_panel:
                hideView(text_panel);
                hideKeyBoard();
                return;
            // Renders the scene at surface size with edit_mode false, so the selection outline and
            // remove icon are left out. A result_path longer than one character receives the JPEG,
            // and the fragment goes back only if writing succeeded. Otherwise the file is written
            // to app storage and shared through ShareFragment; on failure nothing further happens.
            case R.id.share:
                if (surface != null) {
                    Bitmap bitmap = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
                    drawScene(new Canvas(bitmap), false);
                    if (result_path != null && result_path.length() > 1) {
                        if (saveBitmapToResultPath(bitmap))
                            back();
                    } else {
                        Uri uri = saveBitmapToHaveUri(bitmap);
                        if (uri != null)
                            addPage(ShareFragment.newInstance(uri));
                    }
                }
                return;
            case R.id.image_cell:
                selectedImage((String) v.getTag());
                return;
            case R.id.color_cell:
                // The swatch's tag is the Integer placed there by ColorListAdapter. The color
                // applies only when the selected sticker is text.
                int color = (int) v.getTag();
                pick_color = color;
                if (selectedSticker != null && selectedSticker instanceof StickerText)
                    ((StickerText) selectedSticker).setColor(color);
                return;
        }
    }

    /**
     * Draws one frame right away, then starts the render thread unless one is already running.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = this.holder.lockCanvas(null);
        drawScene(canvas);
        this.holder.unlockCanvasAndPost(canvas);
        if (mThread == null) {
            mThread = new Thread(this);
            mFlag = true;
            mThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Clears the loop flag and waits until the thread has exited, retrying after interrupts, so no
     * drawing is attempted on a destroyed surface. Nulling the thread lets the next surfaceCreated
     * start a new one.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mThread != null) {
            mFlag = false;
            boolean retry = true;
            while (retry) {
                try {
                    mThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                    // we will try it again and again...
                }
            }
            mThread = null;
        }
    }

    /**
     * Toggles between moving the photo and working with stickers. In edit mode the action buttons
     * turn INVISIBLE, which keeps their layout space, and gestures target m_image; leaving the
     * mode clears the gesture target.
     */
    protected void editImage() {
        this.bEditImage = !bEditImage;
        share.setVisibility(bEditImage ? View.INVISIBLE : View.VISIBLE);
        add_text.setVisibility(bEditImage ? View.INVISIBLE : View.VISIBLE);
        add_frame.setVisibility(bEditImage ? View.INVISIBLE : (frames_src != null && frames_src.size() > 0 ? View.VISIBLE : View.GONE));
        add_sticker.setVisibility(bEditImage ? View.INVISIBLE : (stickers_src != null && stickers_src.size() > 0 ? View.VISIBLE : View.GONE));
        touchMatrix = bEditImage ? m_image : null;
    }

    /**
     * Frames and stickers share one grid; mNextImage records which kind the next tapped thumbnail
     * becomes.
     */
    protected void showFrames() {
        mAdapter.refresh(frames_src);
        showView(list_panel);
        mNextImage = FRAME;
    }

    protected void showSticker() {
        mAdapter.refresh(stickers_src);
        showView(list_panel);
        mNextImage = STICKER;
    }

    /**
     * Each call adds a new empty text sticker, selects it, and makes it the gesture target. An
     * empty text sticker is removed only by the tap-outside path in onTouch.
     */
    protected void showText() {
        colorListAdapter.refresh(colorArrayList);
        showView(text_panel);

        synchronized (stickers) {
            stickers.add(selectedSticker = new StickerText(""));
        }

        touchMatrix = selectedSticker.matrix;

        selectText();
    }

    /**
     * Closes the list panel without animation, opens the text panel, and copies the sticker's text
     * into the field. That copy fires onTextChanged, which re-measures the same sticker.
     */
    protected void selectText() {
        if (selectedSticker != null && selectedSticker instanceof StickerText) {
            if (list_panel.getVisibility() == View.VISIBLE)
                list_panel.setVisibility(View.GONE);
            if (text_panel.getVisibility() == View.GONE)
                showView(text_panel);
            input_text.setText(((StickerText) selectedSticker).getText());
        }
    }


    /**
     * Slides the view up from half the screen height over 500 ms; a view that is already visible
     * is left alone.
     */
    protected void showView(View V) {
        if (V.getVisibility() == View.VISIBLE) return;
        int h = getResources().getDisplayMetrics().heightPixels;
        TranslateAnimation anim = new TranslateAnimation(0.f, 0.f, h / 2, 0.f);
        anim.setDuration(500);
        V.startAnimation(anim);
        V.setVisibility(View.VISIBLE);
    }

    /**
     * Plays a 500 ms slide toward half the screen height and sets the view GONE at once; a view
     * that is not visible is left alone.
     */
    protected void hideView(View V) {
        if (V.getVisibility() != View.VISIBLE) return;
        int h = getResources().getDisplayMetrics().heightPixels;
        TranslateAnimation anim = new TranslateAnimation(0.f, 0.f, 0, h / 2);
        anim.setDuration(500);
        V.startAnimation(anim);
        V.setVisibility(View.GONE);
    }

    /**
     * Loads the picked URL into the frame or sticker target. The targets are kept in fields
     * because Picasso holds Target instances only weakly. With mNextImage at 0, the pick is
     * ignored.
     */
    protected void selectedImage(String path) {
        if (mNextImage == FRAME) {
            Picasso.get().load(path).memoryPolicy(MemoryPolicy.NO_CACHE).into(frame_target);
        }
        if (mNextImage == STICKER) {
            Picasso.get().load(path).memoryPolicy(MemoryPolicy.NO_CACHE).into(sticker_target);
        }
    }

    /**
     * The live view always draws in edit mode, with the selection outline shown.
     */
    protected void drawScene(Canvas c) {
        drawScene(c, true);
    }

    /**
     * Synchronized on the fragment, so the render thread and the share button never draw at the
     * same time. Nothing is drawn until the photo has been decoded. Layer order: black fill, the
     * photo through m_image, the frame stretched over the clip bounds, then the stickers in list
     * order.
     */
    protected synchronized void drawScene(Canvas c, boolean edit_mode) {
        if (bmp == null)
            return;
        Canvas cl = c;

        c.drawColor(0xff000000);
        c.save();
        c.translate(c.getWidth() / 2, c.getHeight() / 2);

        c.setMatrix(m_image);
        c.drawBitmap(bmp, 0, 0, null);

        c.restore();

        // Stickers created later use these values to size and center themselves.
        canvasWidth = c.getWidth();
        canvasHeight = c.getHeight();

        if (frame != null) {
            dst.set(cl.getClipBounds());
            cl.drawBitmap(frame, frame_rect, dst, null);
        }

        cl.save();
        dst.set(cl.getClipBounds());

        synchronized (stickers) {
            for (StickerBase s : stickers) {
                // The outline is drawn before the sticker's content, so the content paints over
                // it.
                if (edit_mode && selectedSticker == s)
                    s.drawFrame(c);
                s.draw(c);
            }
        }

        cl.restore();
    }

    /**
     * Every event is consumed. Apart from the selection logic on ACTION_DOWN outside edit mode,
     * all handling is skipped while touchMatrix is null.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float mdx = 0;
        int idx;
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (!bEditImage) {
                    // A touch on the selected sticker's remove icon deletes it, and a touch
                    // outside it deselects it; either way the text panel closes for a text
                    // sticker. The search below can then pick another sticker with the same touch.
                    if (selectedSticker != null) {
                        int touchState = selectedSticker.checkTouch((int) x, (int) y, true);
                        if (touchState == StickerBase.STATE_REMOVE || touchState == StickerBase.STATE_NONE) {
                            synchronized (stickers) {
                                if (touchState == StickerBase.STATE_REMOVE)
                                    stickers.remove(selectedSticker);
                                if (selectedSticker instanceof StickerText) {
                                    hideView(text_panel);
                                    hideKeyBoard();
                                }
                                selectedSticker = null;
                            }
                        }
                    }
                    if (selectedSticker == null) {
                        for (idx = stickers.size() - 1; idx >= 0; idx--) {
                            StickerBase sticker = stickers.get(idx);
                            int touchState = sticker.checkTouch((int) x, (int) y, false);
                            if (touchState == StickerBase.STATE_SELECT) {
                                selectedSticker = sticker;
                                if (sticker instanceof StickerText) {
                                    selectText();
                                }
                                break;
                            }
                        }
                    }
                }

                // Outside edit mode, the gesture acts on the selected sticker's own matrix.
                if (!bEditImage && selectedSticker != null) {
                    touchMatrix = selectedSticker.matrix;
                }

                if (touchMatrix == null)
                    return true;
                // Records the starting matrix and point, which every later move and the tap test
                // measure against.
                savedMatrix.set(touchMatrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                lastEvent = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (touchMatrix == null)
                    return true;
                // Zoom starts only when the two fingers are more than 10 px apart. The rotation
                // baseline is taken either way.
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    savedMatrix.set(touchMatrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent = new float[4];
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                lastRotation = rotation(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMatrix == null)
                    return true;
                mode = NONE;
                lastEvent = null;
                // Outside edit mode, lifting one of two fingers ends the gesture; the finger left
                // down does nothing until the next ACTION_DOWN.
                if (!bEditImage)
                    touchMatrix = null;
                break;
            case MotionEvent.ACTION_UP:
                if (touchMatrix == null)
                    return true;
                // A tap is squared travel below mClickSize while a sticker is selected. Restoring
                // savedMatrix undoes any small movement, and lifting outside the sticker deselects
                // it and discards it if it is an empty text sticker.
                mdx = (x - start.x) * (x - start.x) + (y - start.y) * (y - start.y);
                if (mdx < mClickSize && selectedSticker != null) {
                    touchMatrix.set(savedMatrix);
                    idx = selectedSticker.checkTouch((int) x, (int) y, false);
                    if (idx == StickerBase.STATE_NONE) {
                        hideView(text_panel);
                        hideKeyBoard();
                        if (selectedSticker instanceof StickerText && ((StickerText) selectedSticker).getText().length() < 1)
                            synchronized (stickers) {
                                stickers.remove(selectedSticker);
                            }
                        selectedSticker = null;
                        touchMatrix = null;
                        return true;
                    }
                }
                if (!bEditImage)
                    touchMatrix = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMatrix == null)
                    return true;
                if (mode == DRAG) {
                    mdx = (x - start.x) * (x - start.x) + (y - start.y) * (y - start.y);
                    // Dragging starts only once the squared travel passes the tap limit. The
                    // translation is the total offset from the starting point.
                    if (mdx > mClickSize) {
                        touchMatrix.set(savedMatrix);
                        touchMatrix.postTranslate(x - start.x, y - start.y);
                    }
                } else if (mode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        touchMatrix.set(savedMatrix);
                        // Scale is the ratio of the current finger spacing to the starting
                        // spacing, around the starting midpoint. Example: fingers 200 px apart at
                        // the start and 300 px now give 1.5.
                        float scale = (newDist / oldDist);
                        touchMatrix.postScale(scale, scale, mid.x, mid.y);
                    }
                    if (lastEvent != null && event.getPointerCount() == 2) {
                        newRot = rotation(event);
                        // Because touchMatrix was just reset to savedMatrix, r is the total
                        // rotation since the second finger landed, not a change per event.
                        float r = newRot - lastRotation;
                        touchMatrix.postRotate(r, mid.x, mid.y);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Euclidean distance between the first two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) (x * x + y * y));
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, as returned by atan2, in the
     * range -180 to 180.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Writes a quality-100 JPEG to result_path. Returns true only when writing and closing threw
     * nothing.
     */
    private boolean saveBitmapToResultPath(Bitmap bmp) {
        try {
            FileOutputStream out = new FileOutputStream(result_path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes a quality-100 JPEG to a fixed file under the app's files/images directory, so each
     * share overwrites the previous one. getUriForFile needs a FileProvider with this authority
     * whose paths cover that directory; any exception leaves the result null.
     */
    private Uri saveBitmapToHaveUri(Bitmap bmp) {
        Uri uri = null;
        try {
            File dir = new File(getActivity().getFilesDir(), "images");
            if (!dir.exists())
                dir.mkdirs();
            File file = new File(dir, "default_photo_frame_image.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            uri = FileProvider.getUriForFile(getActivity(),
                    getActivity().getPackageName() + ".fileprovider",
                    file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * Render loop: sleeps 30 ms, then redraws if the surface is still valid. The flag is checked
     * again after the sleep, so a stop request made during the sleep skips the draw.
     */
    @Override
    public void run() {
        while (mFlag) {
            try {
                Thread.sleep(30);
            } catch (Exception e) {
            }
            if (mFlag && holder != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                Canvas cv = holder.lockCanvas();

                if (cv != null) {
                    // Clears the frame to black; drawScene returns early until the photo is
                    // decoded, so this fill is all that shows until then.
                    cv.drawARGB(255, 0, 0, 0);

                    drawScene(cv);

                    holder.unlockCanvasAndPost(cv);
                }
            }
        }
    }

    /**
     * Keeps the loaded bitmap as the overlay frame along with its full source rect, then closes
     * the grid. A failed load leaves the grid open.
     */
    private Target frame_target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            frame_rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            frame = bitmap;
            hideView(list_panel);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // NOP
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // NOP
        }
    };

    /**
     * Wraps the loaded bitmap in a new sticker, sized against the last drawn canvas. It becomes
     * the selected sticker and the gesture target, and the grid closes.
     */
    private Target sticker_target = new Target() {
        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            synchronized (stickers) {
                stickers.add(selectedSticker = new StickerBitmap(bitmap));
            }
            touchMatrix = selectedSticker.matrix;
            hideView(list_panel);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // NOP
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // NOP
        }
    };
}
