package com.fennolor.learn_to_draw.bean;

/**
 * One touch point of a stroke: position and the time it was taken (ms).
 */
public class Point {
    private float x;
    private float y;
    private long time;

    public Point() {
    }

    public Point(float x, float y) {
        this(x, y, 0);
    }

    public Point(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Speed in pixels per millisecond from the previous point; 0 with no previous point or no
     * time between the two.
     */
    public float velocityFrom(Point start) {
        if (start == null || time <= start.time) {
            return 0;
        }
        float dx = x - start.x;
        float dy = y - start.y;
        return (float) Math.sqrt(dx * dx + dy * dy) / (time - start.time);
    }
}
