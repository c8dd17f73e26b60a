package app.banner;

public final class ImageShowTask implements Runnable {
    public final ImageLoadTask loadTask;
    public ImageShowTask(ImageLoadTask loadTask) {
        this.loadTask = loadTask;
    }
    @Override public final void run() {
        if (loadTask.banner.imageView != null && loadTask.banner.bitmap != null && !loadTask.banner.bitmap.isRecycled()) {
            try {
                loadTask.banner.imageView.setImageBitmap(loadTask.banner.bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
