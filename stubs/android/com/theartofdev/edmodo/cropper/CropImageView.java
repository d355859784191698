// Stands in for Android Image Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper, not served):
// an ImageView that shows the picked image, crops the largest centred window of the asked aspect ratio (the whole
// image when the ratio is not fixed) and writes it to the asked Uri, reporting through its listener.
package com.theartofdev.edmodo.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shows an image and saves a crop of it. */
public class CropImageView extends ImageView {

    /** Largest side an image is decoded at. */
    private static final int MAX_DECODE_SIZE = 2048;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "CropImageView");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap bitmap;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(false);
    }

    /** Sets the crop window's aspect ratio and fixes it. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.fixAspectRatio = true;
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.onCropImageCompleteListener = listener;
    }

    /** Decodes the image off the main thread, then shows it. */
    public void setImageUriAsync(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        WORKER.execute(() -> {
            Bitmap decoded = decode(resolver, uri);
            mainHandler.post(() -> {
                bitmap = decoded;
                setImageBitmap(decoded);
            });
        });
    }

    /**
     * Crops the shown image and writes it to saveUri off the main thread; the listener then gets the result.
     */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality,
            int reqWidth, int reqHeight, RequestSizeOptions options) {
        OnCropImageCompleteListener listener = onCropImageCompleteListener;
        if (listener == null) {
            throw new IllegalArgumentException("mOnCropImageCompleteListener is not set");
        }
        Bitmap source = bitmap;
        ContentResolver resolver = getContext().getContentResolver();
        Rect window = cropWindow(source);
        WORKER.execute(() -> {
            Exception error = null;
            try {
                if (source == null) {
                    throw new IllegalStateException("No image to crop");
                }
                Bitmap cropped = Bitmap.createBitmap(source, window.left, window.top, window.width(), window.height());
                Bitmap sized = resizeInside(cropped, reqWidth, reqHeight);
                try (OutputStream out = open(resolver, saveUri)) {
                    if (out == null || !sized.compress(saveCompressFormat, saveCompressQuality, out)) {
                        throw new IOException("Failed to write " + saveUri);
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            CropResult result = new CropResult(saveUri, error);
            mainHandler.post(() -> listener.onCropImageComplete(this, result));
        });
    }

    /** The largest window of the aspect ratio centred in the image, or the whole image when it is free. */
    private Rect cropWindow(Bitmap source) {
        if (source == null) {
            return new Rect();
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (!fixAspectRatio) {
            return new Rect(0, 0, width, height);
        }
        int cropWidth = width;
        int cropHeight = (int) ((long) width * aspectRatioY / aspectRatioX);
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = (int) ((long) height * aspectRatioX / aspectRatioY);
        }
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        return new Rect(left, top, left + Math.max(1, cropWidth), top + Math.max(1, cropHeight));
    }

    /** Scales down, keeping the aspect ratio, so the bitmap fits inside the asked size; never scales up. */
    private static Bitmap resizeInside(Bitmap bitmap, int reqWidth, int reqHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (reqWidth <= 0 || reqHeight <= 0 || (width <= reqWidth && height <= reqHeight)) {
            return bitmap;
        }
        float scale = Math.min((float) reqWidth / width, (float) reqHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }

    /** A file Uri is written directly, as ContentResolver reads one; others go through the resolver. */
    private static OutputStream open(ContentResolver resolver, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new FileOutputStream(uri.getPath());
        }
        return resolver.openOutputStream(uri);
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** How the saved crop is sized against the asked width and height. */
    public enum RequestSizeOptions {
        /** Scaled down, keeping the aspect ratio, to fit inside the asked size. */
        RESIZE_INSIDE
    }

    /** Told when a crop has been saved (or failed). */
    public interface OnCropImageCompleteListener {

        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: where it was written, or why it failed. */
    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        public boolean isSuccessful() {
            return error == null;
        }
    }
}
