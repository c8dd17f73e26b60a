/*
 * Runnable that holds a v6_2 owner and two strings, and when run passes all three to a static v6_2
 * method chosen by mode: d for mode 0 and c for any other value. The strings reach the call in the
 * order the constructor received them.
 */
package ads;

import com.inmobi.media.v6_2;

public final class StringPairRunnable implements Runnable {
    public final int mode;
    public final v6_2 owner;
    public final String first;
    public final String second;

    public StringPairRunnable(v6_2 owner, String first, String second, int mode) {
        this.mode= mode;
        this.owner= owner;
        this.first= first;
        this.second= second;
    }

    @Override
    public final void run() {
        switch(this.mode){
            case 0: {
                String localFirst= this.first;
                String localSecond= this.second;
                v6_2.d(this.owner, localFirst, localSecond);
                return;
            }
            default: {
                String localFirst = this.first;
                String localSecond = this.second;
                v6_2.c(this.owner, localFirst, localSecond);
            }
        }
    }
}
