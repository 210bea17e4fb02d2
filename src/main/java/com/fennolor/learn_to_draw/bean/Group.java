package com.fennolor.learn_to_draw.bean;

import java.util.List;

import app.ads.Category;

/**
 * One entry of the seed file R.raw.resourse: a category with its templates.
 */
public class Group {
    public Category category;
    public List<Svg> svgs;

    public Category getCategory() {
        return category;
    }

    public List<Svg> getSvgs() {
        return svgs;
    }
}
