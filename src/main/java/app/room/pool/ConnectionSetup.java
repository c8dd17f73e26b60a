/*
 * Zero-argument factory that does one of two jobs, chosen by kind. Kind 0 opens a SQLite
 * connection that refuses writes. Any other kind builds an array of one or two context strings,
 * depending on a ProviderConfig flag.
 */
package app.room.pool;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function0;
import android.content.Context;

import s3.ProviderConfig;
public final class ConnectionSetup implements Function0 {
    public final int kind;
    /**
     * For kind 0, second is cast to String. Otherwise first must be a ProviderConfig and second a
     * Context, or the casts throw ClassCastException.
     */
    public final Object first;
    public final Object second;

    public ConnectionSetup(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Opens a connection and marks it read-only.
                SQLiteConnection connection = ((j2.a_2.a_3) this.first).b((String) this.second);
                // With query_only set, SQLite rejects any statement that would change the database
                // through this connection.
                androidx.sqlite.SQLite.execSQL(connection, "PRAGMA query_only = 1");
                return connection;

            default:
                boolean z = ((ProviderConfig) this.first).enabled;
                Context context = (Context) this.second;
                // When enabled, only the first string is returned; when disabled, a second string
                // follows it.
                return z
                        ? new String[] {context.getString(2131952152)}
                        : new String[] {
                            context.getString(2131952152),
                            context.getString(2131951957)
                        };
        }
    }
}
