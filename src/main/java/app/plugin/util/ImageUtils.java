package app.plugin.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

public final class ImageUtils {

    public static void notifyFailure(Activity activity, ImageUtils.ImageCallback callback) {
        if (activity != null)
            activity.runOnUiThread(new FailureNotifier(callback));
    }

    public static void startFetch(ImageUtils.ImageCallback callback, Activity activity, String s) {
        (new Thread(new BitmapFetchTask(callback, activity, s))).start();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        Bitmap bitmap2 = null;
        int width = (int)((float)bitmap.getWidth() * scaleX);
        int height = (int)((float)bitmap.getHeight() * scaleY);
        Bitmap firstTry = null;
        boolean failed = false;
        try {
            bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            firstTry = bitmap2;
        }
        catch(NullPointerException e) {
            e.printStackTrace();
            failed = true;
            firstTry = null;
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
            failed = true;
            firstTry = null;
        } catch(OutOfMemoryError e) {
            e.printStackTrace();
            failed = true;
            firstTry = null;
        }
        bitmap2 = firstTry;
        // retry once after a garbage collection
        if(firstTry == null || failed) {
            System.gc();
            System.gc();
            try {
                bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            catch(NullPointerException e) {
                e.printStackTrace();
                bitmap2 = firstTry;
            } catch(IllegalArgumentException e) {
                e.printStackTrace();
                bitmap2 = firstTry;
            } catch(OutOfMemoryError e) {
                e.printStackTrace();
                bitmap2 = firstTry;
            }
        }
        if(bitmap2 != null) {

            Canvas canvas = new Canvas(bitmap2);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);

            canvas.drawBitmap(bitmap, matrix, paint);
            bitmap.recycle();
        }
        return bitmap2;
    }

    public static interface ImageCallback {
        public abstract void onFailure();

        public abstract void onSuccess(Bitmap bitmap);
    }
}
