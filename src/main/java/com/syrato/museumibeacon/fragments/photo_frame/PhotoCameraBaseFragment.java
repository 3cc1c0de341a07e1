/*
 * Base for photo-frame camera pages. It loads the list of frames, lets the user pick one from a
 * two-column grid panel, and lets the user pick a background photo from the gallery. Subclasses
 * decide what choosing a frame does through selectedImage, and they supply the view, which must
 * hold the list, panel and button IDs read here. Frame URLs gathered from the web-service response
 * fill frames. Those URLs, the chosen frame, result_path and the chosen photo then go to
 * DrawerFragment in moveToDrawable. A background task can also show the newest gallery photo on
 * the gallery button.
 */
package com.syrato.museumibeacon.fragments.photo_frame;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrato.museumibeacon.R;
import com.syrato.museumibeacon.entities.PhotoFrameEntity;
import com.syrato.museumibeacon.fragments.BaseFragment;
import com.syrato.museumibeacon.widgets.ProgressDrawable;
import com.syrato.museumibeacon.ws.WSPhotoFrame;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Photo Camera Fragment
 */
public abstract class PhotoCameraBaseFragment extends BaseFragment implements View.OnClickListener, WSPhotoFrame.WSPhotoFrameResponse {
    /**
     * Passed unchanged to DrawerFragment.
     */
    protected String result_path = null;
    /**
     * Original portrait-image URLs of the frames; new responses append to this list rather than
     * replacing it.
     */
    protected ArrayList<String> frames;
    /**
     * Frame URL last chosen; it is reapplied when the view is rebuilt and the frames are already
     * loaded.
     */
    protected String mSelectedFrame;


    private RecyclerView list;
    private View list_panel;
    private ImageButton mGalleryButton;
    private ImageButton mFramesButton;
    /**
     * Raw frame list from the service; while empty, each view creation asks for it again.
     */
    protected ArrayList<PhotoFrameEntity> mPhotoFrames;
    private ImageList mAdapter;

    /**
     * Обработчик события создания интерфейса
     * @param view View
     * @param savedInstanceState Bundle
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        list = view.findViewById(R.id.list);
        list_panel = view.findViewById(R.id.list_panel);
        // Two columns, to match ImageList cells, which are half the screen width.
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 2,GridLayoutManager.VERTICAL,false);
        list.setLayoutManager(layoutManager);
        list.setAdapter(mAdapter = new ImageList(inflater));

        mGalleryButton = view.findViewById(R.id.photo_gallery);
        mGalleryButton.setOnClickListener(this);

        mFramesButton = view.findViewById(R.id.square_btn);
        mFramesButton.setOnClickListener(this);

        // Frames are requested only if none are loaded yet. Otherwise the saved choice is
        // restored, because a rebuilt view has lost its frame overlay.
        if(mPhotoFrames==null||mPhotoFrames.size()==0){
            new WSPhotoFrame(getActivity(),this).async(getProgress());
        } else {
            if(mSelectedFrame!=null&&mSelectedFrame.length()>0) selectedImage(mSelectedFrame);
        }
    }
    /**
     * Loads the newest gallery photo only while frames is null and storage read permission is
     * granted. Once a frames response has arrived, frames is non-null and this does nothing.
     */
    protected void initFrames(){
        if((frames == null)&&(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED)) {
            new AsyncLoadPhoto().execute();
        }
    }

    /**
     * Both overloads replace this page with the drawer and pass the same frame state; one takes a
     * content URI, the other a file path.
     */
    protected void moveToDrawable(Uri uri){
        replacePage(DrawerFragment.newInstance(uri, result_path, frames, mSelectedFrame));
    }
    protected void moveToDrawable(String path){
        replacePage(DrawerFragment.newInstance(path, result_path, frames, mSelectedFrame));
    }

    /**
     * обработчик события выбора фонового изображения
     * @param requestCode int
     * @param resultCode int
     * @param data Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3385 is the request code used in getPhotoFromGallery; other results fall through to the
        // superclass.
        if (requestCode == 3385 && resultCode == Activity.RESULT_OK) {
            if(data==null) return;
            moveToDrawable(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Обработчик события нажатия кнопки
     * @param v View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The cell's tag holds the frame URL set in onBindViewHolder; the panel slides away
            // after the frame is chosen.
            case R.id.image_cell: selectedImage((String) v.getTag());hideView(list_panel);break;
            case R.id.photo_gallery: getPhotoFromGallery(); break;
            case R.id.square_btn: showFrames();break;
            // Hides the panel at once, with no slide animation.
            case R.id.close_list_panel:if(list_panel!=null)list_panel.setVisibility(View.GONE);break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no content view here; subclasses provide the layout.
        return null;
    }

    /**
     * Ответ вызова списка ImageFrame
     * @param entityList ArrayList<PhotoFrameEntity>
     */
    @Override
    public void photoFrameResponse(ArrayList<PhotoFrameEntity> entityList) {
        mPhotoFrames = entityList;
        // mPhotoFrames is set right away, but frames and the button change on the UI thread.
        // Frames without a portrait image are skipped.
        if(getActivity()!=null) getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(frames==null) frames = new ArrayList<>();
                if(mPhotoFrames!=null&&mPhotoFrames.size()>0){
                    for(PhotoFrameEntity entity:mPhotoFrames){
                        if(entity.getPortrait_image()!=null) frames.add(entity.getPortrait_image().getOriginal());
                    }
                }
                // With no frames at all, the frames button is hidden.
                mFramesButton.setVisibility(mPhotoFrames!=null&&mPhotoFrames.size()>0?View.VISIBLE:View.GONE);
            }
        });
    }

    /**
     * Called with a frame URL, either when a grid cell is tapped or when the view is rebuilt with
     * a saved choice.
     */
    protected abstract void selectedImage(String path);

    /**
     * Отображение списка картинок (рамок)
     */
    protected void showFrames(){
        // Gives the adapter the same list object, so later changes to frames show up only after
        // another refresh.
        mAdapter.refresh(frames);
        list_panel.setVisibility(View.VISIBLE);
    }
    /**
     * Выбор изображения из галереи телефона
     */
    private void getPhotoFromGallery(){
        if(getActivity()!=null){
            // Asks for any image type; the result arrives in onActivityResult with code 3385.
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 3385);
        }
    }

    /**
     * Объект списка рамок (изображений)
     */
    class ImageList extends RecyclerView.Adapter<ImageList.Holder>{
        private int size;
        private LayoutInflater inflater;
        private ArrayList<String> tab;

        ImageList(LayoutInflater inflater){
            this.inflater = inflater;
            // Cell width is half the screen width, for example 540 pixels on a 1080-pixel screen.
            size = this.inflater.getContext().getResources().getDisplayMetrics().widthPixels/2;
        }

        void refresh(ArrayList<String> tab){
            this.tab = tab;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return tab!=null?tab.size():0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View cell = inflater.inflate(R.layout.image_cell,parent,false);
            cell.getLayoutParams().width = size;
            return new Holder(cell);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ProgressDrawable drawable = new ProgressDrawable((int) (50*PhotoCameraBaseFragment.this.getResources().getDisplayMetrics().density));
            // NO_CACHE keeps Picasso from reading or writing its memory cache for these images. A
            // spinning 50dp placeholder shows until the image loads.
            Picasso.get().load(tab.get(position)).memoryPolicy(MemoryPolicy.NO_CACHE).placeholder(drawable).into(holder.image_cell);
            drawable.start();
            // The URL is stored in the tag for onClick, and the fragment is the shared click
            // listener.
            holder.image_cell.setTag(tab.get(position));
            holder.image_cell.setOnClickListener(PhotoCameraBaseFragment.this);
        }

        class Holder extends RecyclerView.ViewHolder{
            ImageView image_cell;
            public Holder(View view){
                super(view);
                image_cell = view.findViewById(R.id.image_cell);
            }
        }
    }
    /**
     * Убираем список
     */
    protected void hideView(View view){
        // Views that are already hidden are left alone, so there is no animation.
        if(view.getVisibility()!= View.VISIBLE) return;
        int h = getResources().getDisplayMetrics().heightPixels/2;
        // Slides the view down by half the screen height over 500 ms. It is marked GONE right
        // after the animation starts.
        TranslateAnimation animate = new TranslateAnimation(0,0,0,h);
        animate.setDuration(500);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    /**
     * Асинхронная загрузка последнего снимка из галереи
     */
    private class AsyncLoadPhoto extends AsyncTask<Void,Void, Bitmap>{
        AsyncLoadPhoto(){
        }

        @Override
        protected Bitmap doInBackground(Void... values) {
            try {
                final String[] projection = new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.ORIENTATION};
                // Sorting by date taken, newest first, makes the first row the latest photo.
                Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,projection, null, null,  MediaStore.Images.Media.DATE_TAKEN + " DESC");
                try {
                if (cursor != null && cursor.moveToFirst()) {
                    // Column 1 is DATA, the file path, and column 2 is ORIENTATION in degrees,
                    // matching the order of the projection.
                    String path = cursor.getString(1);

                    int rotate = cursor.getInt(2);
                    cursor.close();

                    // The image is rotated by its stored orientation so the thumbnail shows
                    // upright.
                    if(new File(path).exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotate);
                        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            } catch (Exception e){
                Log.e("PhotoFrame","Load def photo",e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if(mGalleryButton!=null&&bitmap!=null) {
                mGalleryButton.setImageBitmap(bitmap);
                Log.e("AsyncLoadPhoto","set bitmap");
            }
        }
    }
}
