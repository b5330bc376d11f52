/*
 * Downloads an image through a FileLoader and shows it inside a Container. The calls must come in
 * order: setUrl, then preload to start the download, then initContainer, then render. render
 * builds the views and shows the image at once if the file is ready, or when the download
 * finishes. The preload listeners report the download result until render runs; render then
 * replaces the loader's listener, so later results go to showing the image or to errorListener.
 */
package com.calsavex.ads.ads.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calsavex.ads.Controller;
import com.calsavex.ads.DioImageView;
import com.calsavex.ads.ads.tools.FileLoader;
import com.calsavex.ads.exceptions.AdViewException;

public class ImageHelper extends Component{

    public static final String FEATURE_ROUND_FRAME = "roundFrame";

    /**
     * Created once by preload; render uses it without a null check.
     */
    FileLoader fileLoader;

    Container container;
    DioImageView imageView;
    FrameLayout frameLayout;


    String url;

    OnPreloadListener preloadListener;
    OnPreloadErrorListener preloadErrorListener;
    OnErrorListener errorListener;
    OnClickListener clickListener;

    public interface OnPreloadListener {
        void onPreload();
    }

    public interface OnPreloadErrorListener {
        void onPreloadError();
    }

    public static abstract class OnErrorListener{
        public abstract void onError();
    }

    public static abstract class OnClickListener{
        public abstract void onClick();
    }


    /**
     * When the controller's target SDK is above 17, the ImageView loads the URI itself. Otherwise
     * the file is decoded by hand with inDensity equal to inTargetDensity, so no density scaling
     * happens; for example, a density of 2.75 truncates to 2 for both. Needs the views from render
     * and the container from initContainer.
     */
    private void showImage(Uri uri) throws AdViewException {
        if(Controller.getInstance().getTargetSdkVersion() > 17){
            ((ImageView)imageView).setImageURI(uri);
        }
        else {
            int dens = (int) frameLayout
                    .getContext()
                    .getResources()
                    .getDisplayMetrics()
                    .density;

            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inDensity = dens;
            options.inTargetDensity = dens;

            // uri.getPath() requires a local file URI; if decoding fails the bitmap is null and
            // the image view stays empty.
            Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath(), options);

            ((ImageView)imageView).setImageBitmap(bitmap);
        }

        // Full width, height taken from the content and pinned to the top; adjustViewBounds then
        // keeps the image's aspect ratio.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );

        frameParams.gravity = Gravity.TOP;

        ((ImageView)imageView).setLayoutParams(frameParams);
        imageView.setAdjustViewBounds(true);

        frameLayout.addView(imageView);
        // The frame replaces the container's view, and render draws it.
        container.setView(frameLayout);
        container.render();
    }

    public void setUrl(String url){
        this.url = url;
    }

    public void show() {
        container.show();
    }

    public void hide(){
        container.hide();
    }

    /**
     * Only the first call starts a download; later calls do nothing, even if setUrl has changed
     * the URL.
     */
    public void preload(){
        if(fileLoader == null){
            fileLoader = new FileLoader(url);
            fileLoader.setListener(new FileLoader.OnLoadedListener() {
                @Override
                public void onLoaded() {
                    if(preloadListener != null){
                        preloadListener.onPreload();
                    }
                }

                @Override
                public void onLoadError() {
                    if(preloadErrorListener != null){
                        preloadErrorListener.onPreloadError();
                    }
                }
            });

            fileLoader.exec();
        }
    }

    /**
     * False until preload has run and the loader reports the file as loaded.
     */
    public boolean isImageLoaded(){
        return fileLoader != null && fileLoader.isFileLoaded();
    }

    /**
     * Prefers the downloaded local file, falls back to parsing the remote URL, and returns null
     * when neither exists.
     */
    public Uri getImageUri(){
        if(isImageLoaded()){
            return fileLoader.getUri();
        }
        else if(url != null){
            return Uri.parse(url);
        }
        else {
            return null;
        }
    }

    public void initContainer(Context ctx){
        container = new Container(ctx);
    }

    /**
     * The views use the application context, so they hold no activity. preload must already have
     * run, since fileLoader is read without a check.
     */
    public void render(Context ctx) throws AdViewException {
        frameLayout = new FrameLayout(ctx.getApplicationContext());
        imageView = new DioImageView(ctx.getApplicationContext());


        // Round framing applies only if FEATURE_ROUND_FRAME was set on this component.
        if(this.isFeatureSet(FEATURE_ROUND_FRAME)){
            imageView.setRoundFrame();
        }

        ((ImageView)imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.onClick();
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );



        frameLayout.setLayoutParams(params);


        if(fileLoader.isFileLoaded()){
            showImage(fileLoader.getUri());
        }
        else{
            // Replaces the preload listener, so preloadListener and preloadErrorListener hear
            // nothing more from this loader; a failure to show the image is reported the same way
            // as a download error.
            fileLoader.setListener(new FileLoader.OnLoadedListener() {
                public void onLoaded() {
                    try {
                        showImage(fileLoader.getUri());
                    }
                    catch (Exception ex) {
                        onLoadError();
                    }
                }

                public void onLoadError(){
                    if(errorListener != null){
                        errorListener.onError();
                    }
                }
            });
        }
    }

    public Container getContainer(){
        return this.container;
    }

    /**
     * Drops the view references; render must run again before the image can be shown.
     */
    public void detachLayout(){
        this.imageView = null;
        this.frameLayout = null;
    }

    public void setOnClickListener(OnClickListener listener){
        this.clickListener = listener;
    }

    public void setOnPreloadListener(OnPreloadListener listener){
        preloadListener = listener;
    }

    public void setOnPreloadErrorListener(OnPreloadErrorListener listener){
        preloadErrorListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener){
        errorListener = listener;
    }
}
