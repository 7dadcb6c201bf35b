package com.ls.rxproject.event;

/** Asks CoinHomeActivity to show its cash tab. */
public class OpenCashPage {
}
