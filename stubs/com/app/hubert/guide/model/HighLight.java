package com.app.hubert.guide.model;

/** Stand-in for NewbieGuide's HighLight (not served by any registry): the shape of a highlight. */
public interface HighLight {
    enum Shape {
        RECTANGLE
    }
}
