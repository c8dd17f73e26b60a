/*
 * Reads a device property by key from up to three sources in turn and, failing those, uses the
 * build display string, so callers always get some string back. It first runs a shell command and
 * takes its first output line, then reads a properties file under the system root directory, then
 * on SDK levels below 28 calls a lookup method through reflection. A vendor check tests two
 * strings against a list of markers.
 */
package app.action;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import app.plugin.util.StringDecoder;

final public class SystemProperties {
    public static final String textU = StringDecoder.decode("", "");
    public static final String textV = StringDecoder.decode("", "");
    public static final String textW = StringDecoder.decode("", "");
    public static final String textX = StringDecoder.decode("", "");
    public static final String textY = StringDecoder.decode("", "");
    public static final String textZ = StringDecoder.decode("", "");
    public static final String textA = StringDecoder.decode("", "");
    public static final String textB = StringDecoder.decode("", "");
    public static final String textC = StringDecoder.decode("", "");
    public static final String textD = StringDecoder.decode("", "");

    /**
     * Each array holds one or two decoded markers, in the varargs shape checkVendor accepts.
     */
    public static final String[] textArrayA = {StringDecoder.decode("", "")};
    public static final String[] textArrayB = {StringDecoder.decode("", "")};
    public static final String[] textArrayC = {StringDecoder.decode("", "")};
    public static final String[] textArrayD = {StringDecoder.decode("", "")};
    public static final String[] textArrayE = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] textArrayF = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] textArrayG = {StringDecoder.decode("", "")};
    public static final String[] textArrayH = {StringDecoder.decode("", "")};
    public static final String[] textArrayI = {StringDecoder.decode("", "")};
    public static final String[] textArrayJ = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] textArrayK = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] textArrayL = {StringDecoder.decode("", "")};
    public static final String[] textArrayM = {StringDecoder.decode("", "")};
    public static final String[] textArrayN = {StringDecoder.decode("", "")};
    public static final String[] textArrayO = {StringDecoder.decode("", "")};
    public static final String[] textArrayP = {StringDecoder.decode("", "")};
    public static final String[] textArrayQ = {StringDecoder.decode("", "")};
    public static final String[] textArrayR = {StringDecoder.decode("", "")};
    public static final String[] textArrayS = {StringDecoder.decode("", ""), StringDecoder.decode("", "")};
    public static final String[] textArrayT = {StringDecoder.decode("", "")};
    /**
     * Starts as null; nothing in this class assigns it.
     */
    public static PropertyPair propertyPair = null;

    /**
     * Returns true as soon as any marker is a substring of either s or s2, so checkVendor("abc",
     * "xyz", "b") is true and a call with no markers is false. Null s or s2 throws
     * NullPointerException once a marker is tested.
     */
    public static boolean checkVendor(final String s, final String s2, final String... vendor) {
        for(int i = 0; i < vendor.length; ++i) {
            String value = vendor[i];
            if(s.contains(value) || s2.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty or null key skips every lookup and goes straight to the display-string fallback.
     */
    public static String getSystemProperty(String s) {
        String sysProp = "";
        if(!TextUtils.isEmpty(s)) {
            String line = "";
            BufferedReader reader = null;

            try {
                // Only the first line of the command's output is used; further lines are ignored.
                Process proc = Runtime.getRuntime().exec(StringDecoder.decode("", "") + s);
                reader = new BufferedReader(new InputStreamReader(proc.getInputStream()), 1024);
                String firstLine = reader.readLine();
                if(firstLine != null) {
                    line = firstLine;
                }
            } catch(IOException e) {
                // line stays empty; the other sources are tried below
            } finally {
                // The reader is closed even after an IOException, and a failure while closing is
                // dropped.
                if(reader != null) {
                    try {
                        reader.close();
                    } catch(IOException e) {
                    }
                }
            }

            // The second and third sources are consulted only when the command gave nothing.
            if(TextUtils.isEmpty(line)) {
                line = "";

                try {
                    Properties props = new Properties();
                    // Any failure, such as a missing file, leaves line empty so the reflective
                    // lookup can still be tried.
                    props.load(new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode("", ""))));
                    line = props.getProperty(s, "");
                } catch(Exception e) {
                }

                // The reflective source is used only below SDK 28; on newer levels an empty file
                // result leaves sysProp empty.
                if(TextUtils.isEmpty(line) && Build.VERSION.SDK_INT < 28) {
                    try {
                        Class classSP = Class.forName(StringDecoder.decode("", ""));
                        sysProp = (String) classSP.getMethod(StringDecoder.decode("", ""), String.class, String.class).invoke(classSP, s, "");
                    } catch(Exception e) {
                    }
                }
                else {
                    sysProp = line;
                }
            }
            else {
                sysProp = line;
            }
        }

        // A result that is empty or equal to textD counts as unknown, and the lower-cased
        // Build.DISPLAY replaces it when that is non-empty.
        String fallback = textD;
        if(TextUtils.isEmpty(sysProp) || sysProp.equals(fallback)) {
            try {
                String display = Build.DISPLAY;
                if(!TextUtils.isEmpty(display)) {
                    sysProp = display.toLowerCase();
                }
            } catch(Throwable e) {
            }
        }

        // With every source empty, textD itself is returned, so the result is never the empty
        // string.
        if(TextUtils.isEmpty(sysProp)) {
            return fallback;
        }

        return sysProp;
    }

    public static final class PropertyPair {
        public String name;
        public String value;

        @Override
        public final String toString() {
            // Joins name and value between three decoded separators; null fields are written as
            // the text null.
            return StringDecoder.decode("", "") + this.name + StringDecoder.decode("", "") + this.value
                    + StringDecoder.decode("", "");
        }
    }
}
