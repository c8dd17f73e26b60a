package media.renderer;

public interface CameraMotionListener {
    void onCameraMotion(long timeUs, float[] rotation);

    void reset();
}
