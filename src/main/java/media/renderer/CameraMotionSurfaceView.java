package media.renderer;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import q1.f_2;

public final class CameraMotionSurfaceView extends GLSurfaceView {

    public Surface getVideoSurface() {
        return null;
    }

    public void setDefaultStereoMode(final int n) {
        throw null;
    }

    public void setUseSensorRotation(final boolean b) {
    }

    public f_2 getVideoFrameMetadataListener() {
        return null;
    }

    public CameraMotionListener getCameraMotionListener() {
        return null;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        throw null;
    }

    protected CameraMotionSurfaceView() {
        super(null);
    }
}
