package com.fennolor.learn_to_draw.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What one stroke of a brush is made of: its points, colour, radius and the brush class name.
 */
public class BaseAction {
    private final List<Point> points = new ArrayList<>();
    private int color;
    private float radius;
    private String brushName;

    public List<Point> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getBrushName() {
        return brushName;
    }

    public void setBrushName(String brushName) {
        this.brushName = brushName;
    }
}
