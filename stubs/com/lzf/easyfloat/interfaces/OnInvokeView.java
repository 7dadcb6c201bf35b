package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Stand-in for EasyFloat's OnInvokeView (not served by any registry): hands on the float's inflated view. */
public interface OnInvokeView {
    void invoke(View view);
}
