/*
 * Holds one embedded picture from media metadata: its type, MIME type, description, size, colour
 * details and raw image bytes. Instances are built from a binary buffer by readFrom, or moved
 * between processes as a Parcelable through CREATOR and writeToParcel. Equality and hashing cover
 * all eight fields, with the bytes compared by content.
 */
package app.metadata;

import media.Metadata;
import media.MetadataSink;

import util.Defaults;
import util.ParsableBuffer;

import encoding.Charsets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import app.util.bridge.ValueBridge;

public final class PictureFrame implements Metadata.Entry {

    /**
     * Rebuilds frames from a Parcel; the read order in the Parcel constructor must match the write
     * order in writeToParcel.
     */
    public static final Parcelable.Creator<PictureFrame> CREATOR = new Parcelable.Creator<PictureFrame>() {
        @Override
        public final PictureFrame createFromParcel(Parcel parcel) {
            return new PictureFrame(parcel);
        }

        @Override
        public final PictureFrame[] newArray(int i) {
            return new PictureFrame[i];
        }
    };
    public final int colorCount;
    public final int colorDepth;
    public final String description;
    public final int height;
    public final String mimeType;
    public final int pictureType;
    public final byte[] pictureData;
    public final int width;

    public PictureFrame(int pictureType, String mimeType, String description,
                        int width, int height, int colorDepth, int colorCount, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.colorCount = colorCount;
        this.pictureData = pictureData;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing either order alone
     * corrupts every later field.
     */
    public PictureFrame(Parcel parcel) {
        this.pictureType = parcel.readInt();
        this.mimeType = parcel.readString();
        // Reading the field makes sure Defaults is initialized.
        int defaultValue = Defaults.DEFAULT_VALUE;
        this.description = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.colorDepth = parcel.readInt();
        this.colorCount = parcel.readInt();
        this.pictureData = parcel.createByteArray();
    }

    /**
     * Expects, in order: picture type, a length-prefixed MIME string, a length-prefixed
     * description, width, height, colour depth, colour count, then a byte count followed by that
     * many bytes. A count of 5 reads the next 5 bytes into a new array.
     */
    public static PictureFrame readFrom(ParsableBuffer buffer) {
        int pictureType = buffer.readInt();
        String mimeType = buffer.readString(buffer.readInt(), Charsets.MIME_CHARSET);
        String description = buffer.readString(buffer.readInt(), Charsets.DESCRIPTION_CHARSET);
        int width = buffer.readInt();
        int height = buffer.readInt();
        int colorDepth = buffer.readInt();
        int colorCount = buffer.readInt();
        int pictureDataSize = buffer.readInt();
        // A negative count from the buffer throws NegativeArraySizeException here.
        byte[] pictureData = new byte[pictureDataSize];
        buffer.readBytes(0, pictureDataSize, pictureData);
        return new PictureFrame(pictureType, mimeType, description, width, height, colorDepth, colorCount, pictureData);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Comparing classes rather than using instanceof means only exact PictureFrame instances
        // can be equal.
        if (object == null || PictureFrame.class != object.getClass()) {
            return false;
        }
        PictureFrame other = (PictureFrame) object;
        return this.pictureType == other.pictureType
                && this.mimeType.equals(other.mimeType)
                && this.description.equals(other.description)
                && this.width == other.width
                && this.height == other.height
                && this.colorDepth == other.colorDepth
                && this.colorCount == other.colorCount
                && Arrays.equals(this.pictureData, other.pictureData);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier pattern: starting from 17, adding pictureType gives (527 +
        // pictureType) * 31, the two strings are folded in through ValueBridge.combineHash, then
        // each int is added and multiplied by 31, and finally the array's content hash is added.
        int hashCode = ((((ValueBridge.combineHash(ValueBridge.combineHash((527 + this.pictureType) * 31, 31, this.mimeType), 31, this.description) + this.width) * 31 + this.height) * 31 + this.colorDepth) * 31 + this.colorCount) * 31;
        return Arrays.hashCode(this.pictureData) + hashCode;
    }

    @Override
    public final String toString() {
        // Only the MIME type and description are shown, which keeps the image bytes out of logs.
        StringBuilder sb = new StringBuilder("Picture: mimeType=");
        sb.append(this.mimeType);
        sb.append(", description=");
        sb.append(this.description);
        return sb.toString();
    }

    @Override
    public final void applyTo(MetadataSink.Writer writer) {
        // Only the picture type and bytes reach the writer; size, colour and text fields are not
        // passed on.
        writer.put(this.pictureType, pictureData);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.pictureType);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.description);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.colorDepth);
        parcel.writeInt(this.colorCount);
        parcel.writeByteArray(this.pictureData);
    }

}
