// Stand-in for an obfuscated myTarget internal (r8.J0_2, the loading error): code a and message b.
package r8;

import com.my.target.common.models.IAdLoadingError;

public class J0_2 implements IAdLoadingError {
    public final int a;
    public final String b;

    public J0_2(int code, String message) {
        this.a = code;
        this.b = message;
    }

    @Override
    public int getCode() { return a; }

    @Override
    public String getMessage() { return b; }
}
