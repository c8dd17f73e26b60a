package m2;

import java.io.IOException;

import xa.p_2;

/**
 * The readOnly flag is ignored; every call gets a connection wrapping the same helper's P()
 * result.
 */
public final class b_2 implements l2.b_2 {
    public final Y3.c_2 a;

    public b_2(Y3.c_2 a) {
        this.a = a;
    }

    @Override
    public final void close() throws IOException {
        ((s2.c_2) a.a).close();
    }

    @Override
    public final Object u0(boolean readOnly, p_2 block, pa.c_2 continuation) {
        s2.c_2 helper = (s2.c_2) this.a.a;
        // The return value is discarded.
        helper.getDatabaseName();
        return block.invoke(new c_2(new m2.a_2(helper.P())), continuation);
    }
}
