package com.lzf.easyfloat.enums;

/** Stand-in for EasyFloat's SidePattern (not served by any registry): the side a float keeps to. */
public enum SidePattern {
    DEFAULT, RESULT_LEFT
}
