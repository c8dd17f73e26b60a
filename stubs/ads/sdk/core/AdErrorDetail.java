// Stand-in for myTarget (com.my.target), named ads.sdk.core.AdErrorDetail in the app: the loading error
// (the same internal as r8.J0_2 under another name): code and message.
package ads.sdk.core;

import com.my.target.common.models.IAdLoadingError;

public class AdErrorDetail implements IAdLoadingError {
    public final int code;
    public final String message;

    public AdErrorDetail(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() { return code; }

    @Override
    public String getMessage() { return message; }
}
