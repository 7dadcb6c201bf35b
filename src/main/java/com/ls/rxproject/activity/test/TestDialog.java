package com.ls.rxproject.activity.test;

/** Log tag of the dialogs' debug output (its class name). */
public class TestDialog {
}
