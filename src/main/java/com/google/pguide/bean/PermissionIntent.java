package com.google.pguide.bean;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings page that the permission guide opens: the {@link #intent} to start, the permission
 * {@link #type} (2 is auto start) and the page {@link #variant} of the maker's settings.
 */
public class PermissionIntent implements Parcelable {
    public Intent intent;

    public int type;

    public int variant;

    public PermissionIntent(Intent intent, int type, int variant) {
        this.intent = intent;
        this.type = type;
        this.variant = variant;
    }

    protected PermissionIntent(Parcel in) {
        intent = in.readParcelable(Intent.class.getClassLoader());
        type = in.readInt();
        variant = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        dest.writeInt(type);
        dest.writeInt(variant);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionIntent> CREATOR = new Creator<PermissionIntent>() {
        @Override
        public PermissionIntent createFromParcel(Parcel in) {
            return new PermissionIntent(in);
        }

        @Override
        public PermissionIntent[] newArray(int size) {
            return new PermissionIntent[size];
        }
    };
}
