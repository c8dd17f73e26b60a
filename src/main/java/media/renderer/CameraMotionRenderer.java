package media.renderer;

import V0.n_2;

import Y0.C_2;
import Y0.u_2;

import b1.f_2;

import c1.V_2;
import c1.e_2;

import java.nio.ByteBuffer;

public final class CameraMotionRenderer extends e_2 {
    public final u_2 vectorParser;
    public final f_2 inputBuffer;
    public long streamOffsetUs;

    public long lastSampleTimeUs;

    public CameraMotionListener cameraMotionListener;

    public CameraMotionRenderer() {
        super(6);
        this.inputBuffer = new f_2(1);
        this.vectorParser = new u_2();
    }

    @Override
    public final void E() {
        CameraMotionListener cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.reset();
        }
    }

    @Override
    public final void G(long positionUs, boolean joining) {
        this.lastSampleTimeUs = Long.MIN_VALUE;
        CameraMotionListener cameraMotionListener = this.cameraMotionListener;
        if (cameraMotionListener != null) {
            cameraMotionListener.reset();
        }
    }

    @Override
    public final void L(n_2[] formats, long startPositionUs, long offsetUs) {
        this.streamOffsetUs = offsetUs;
    }

    @Override
    public final boolean a() {
        return true;
    }

    @Override
    public final String getName() {
        return "CameraMotionRenderer";
    }

    @Override
    public final int m(n_2 format) {
        return "application/x-camera-motion".equals(format.l) ? V_2.l(4, 0, 0, 0) : V_2.l(0, 0, 0, 0);
    }

    @Override
    public final void r(long positionUs, long elapsedRealtimeUs) {
        // Reads samples up to 100 ms ahead of the playback position
        while (!e()) {
            if (this.lastSampleTimeUs >= 100000 + positionUs) {
                break;
            }
            f_2 buffer = this.inputBuffer;
            buffer.h();
            Q7.b_2 holder = this.c;
            holder.e();
            if (M(holder, buffer, 0) != -4 || buffer.g(4)) {
                return;
            }
            this.lastSampleTimeUs = buffer.f;
            boolean beforeStart = this.lastSampleTimeUs < this.l;
            if (this.cameraMotionListener != null && !beforeStart) {
                buffer.k();
                ByteBuffer byteBuffer = buffer.d;
                int i = C_2.a_5;
                float[] rotation = null;
                if (byteBuffer.remaining() == 16) {
                    byte[] bytes = byteBuffer.array();
                    int limit = byteBuffer.limit();
                    u_2 parser = this.vectorParser;
                    parser.D(limit, bytes);
                    parser.F(byteBuffer.arrayOffset() + 4);
                    float[] values = new float[3];
                    for (int index = 0; index < 3; index++) {
                        values[index] = Float.intBitsToFloat(parser.i());
                    }
                    rotation = values;
                }
                if (rotation != null) {
                    this.cameraMotionListener.onCameraMotion(this.lastSampleTimeUs - this.streamOffsetUs, rotation);
                }
            }
        }
    }

    @Override
    public final void s(int messageType, Object message) {
        if (messageType == 8) {
            this.cameraMotionListener = (CameraMotionListener) message;
        }
    }
}
