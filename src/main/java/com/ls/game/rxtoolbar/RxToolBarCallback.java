package com.ls.game.rxtoolbar;

/** Callback of the toolbar's share button; RxToolBar passes "share". */
public interface RxToolBarCallback {
    void callback(String type);
}
