package com.fennolor.learn_to_draw.bean;

import app.ads.Svg2;

/**
 * One template entry of a Group in the seed file, wrapping the row to store.
 */
public class Svg {
    public Svg2 svg;

    public Svg2 getSvg() {
        return svg;
    }
}
