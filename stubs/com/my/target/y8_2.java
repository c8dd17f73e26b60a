// Stand-in for an obfuscated myTarget internal (com.my.target.y8_2, the native ad cards RecyclerView); only the
// members the app's merged click classes read: layout manager a, moving flag d, card click listener e.
package com.my.target;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public class y8_2 extends RecyclerView {
    public RecyclerView.LayoutManager a;
    public boolean d;
    public Object e;

    public y8_2(Context context) {
        super(context);
    }
}
