package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.Log;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import com.fennolor.Learn.to.draw.animal.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A drawing template read from an SVG file under the app's assets: each {@code <g>} is one path
 * group (one step of the tutorial), each {@code <path d="...">} in it adds its contours as the
 * group's segments; a path outside any group is a group of its own. The drawing is fitted into
 * width x height less the padding, keeping its proportions, centred. Its size is the viewBox (or
 * the width and height attributes), else the bounds of all its paths.
 */
public class SvgPathData {
    public Context context;
    public final List<List<Path>> sourceGroups = new ArrayList<>();
    public final RectF viewBox = new RectF();
    public final List<PathGroup> pathGroups = new ArrayList<>();
    public int width, height, padding;
    public boolean prepared;

    /**
     * Reads the file; an unreadable or malformed file leaves the drawing empty.
     */
    public void load(Context context, String path) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sourceGroups.clear();
        pathGroups.clear();
        viewBox.setEmpty();
        prepared = false;
        try (InputStream in = context.getAssets().open(path)) {
            parse(in);
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            Log.w("SvgPathData", "cannot read " + path, e);
            sourceGroups.clear();
        }
        if (viewBox.isEmpty()) {
            RectF bounds = new RectF();
            for (List<Path> group : sourceGroups) {
                for (Path p : group) {
                    p.computeBounds(bounds, true);
                    viewBox.union(bounds);
                }
            }
        }
    }

    public final void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        List<Path> group = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("svg".equals(tag)) {
                    readSize(parser);
                } else if ("g".equals(tag)) {
                    group = new ArrayList<>();
                    sourceGroups.add(group);
                } else if ("path".equals(tag)) {
                    String d = parser.getAttributeValue(null, "d");
                    if (d == null) continue;
                    Path p = PathParser.createPathFromPathData(d);
                    if (group != null) {
                        group.add(p);
                    } else {
                        List<Path> single = new ArrayList<>();
                        single.add(p);
                        sourceGroups.add(single);
                    }
                }
            } else if (event == XmlPullParser.END_TAG && "g".equals(parser.getName())) {
                // A group with no path adds no step.
                if (group != null && group.isEmpty()) sourceGroups.remove(group);
                group = null;
            }
        }
    }

    public final void readSize(XmlPullParser parser) {
        String box = parser.getAttributeValue(null, "viewBox");
        if (box != null) {
            String[] v = box.trim().split("[\\s,]+");
            if (v.length == 4) {
                float x = Float.parseFloat(v[0]), y = Float.parseFloat(v[1]);
                viewBox.set(x, y, x + Float.parseFloat(v[2]), y + Float.parseFloat(v[3]));
                return;
            }
        }
        String w = parser.getAttributeValue(null, "width");
        String h = parser.getAttributeValue(null, "height");
        if (w != null && h != null) {
            viewBox.set(0, 0, Float.parseFloat(w.replace("px", "")), Float.parseFloat(h.replace("px", "")));
        }
    }

    /**
     * Fits the drawing into the current size and measures each segment. Changing the size or the
     * padding afterwards fits it again.
     */
    public void prepare() {
        pathGroups.clear();
        prepared = true;
        if (viewBox.isEmpty()) return;
        float w = width > 0 ? width : viewBox.width();
        float h = height > 0 ? height : viewBox.height();
        float scale = Math.min((w - 2 * padding) / viewBox.width(), (h - 2 * padding) / viewBox.height());
        Matrix matrix = new Matrix();
        matrix.setTranslate(-viewBox.left, -viewBox.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - viewBox.width() * scale) / 2, (h - viewBox.height() * scale) / 2);
        for (List<Path> source : sourceGroups) {
            PathGroup group = new PathGroup();
            for (Path p : source) {
                Path scaled = new Path();
                p.transform(matrix, scaled);
                // PathMeasure walks one contour at a time, so each contour is a segment of its own.
                PathMeasure contours = new PathMeasure(scaled, false);
                do {
                    float length = contours.getLength();
                    if (length <= 0) continue;
                    Path contour = new Path();
                    contours.getSegment(0, length, contour, true);
                    group.segments.add(new Segment(contour));
                } while (contours.nextContour());
            }
            if (!group.segments.isEmpty()) pathGroups.add(group);
        }
    }

    public void setPadding(int padding) {
        this.padding = padding;
        if (prepared) prepare();
    }

    public void setWidth(int width) {
        this.width = width;
        if (prepared) prepare();
    }

    public void setHeight(int height) {
        this.height = height;
        if (prepared) prepare();
    }

    public List<PathGroup> getPathGroups() {
        return pathGroups;
    }

    public int getPathGroupCount() {
        return pathGroups.size();
    }

    public PathGroup getPathGroup(int index) {
        return pathGroups.get(index);
    }

    /**
     * The whole drawing stroked in the colour on a transparent bitmap of the current size, with
     * the line width of R.dimen.svg_lines_width.
     */
    public Bitmap getBitmap(int color) {
        if (!prepared) prepare();
        int w = Math.max(1, width > 0 ? width : Math.round(viewBox.width()));
        int h = Math.max(1, height > 0 ? height : Math.round(viewBox.height()));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.svg_lines_width));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (PathGroup group : pathGroups) {
            for (Segment segment : group.segments) {
                canvas.drawPath(segment.path, paint);
            }
        }
        return bitmap;
    }

    /**
     * Draws the file at path (an asset path, as Svg2 stores it) into a width x height bitmap in
     * the colour: the thumbnails of the template grid. Every caller passes false for the flag,
     * and nothing in the code tells what true would change, so it changes nothing.
     */
    public static Bitmap renderBitmap(Context context, String path, int width, int height, boolean flag, int color) {
        SvgPathData data = new SvgPathData();
        data.load(context, path);
        if (data.viewBox.isEmpty()) return null;
        data.setWidth(width);
        data.setHeight(height);
        data.prepare();
        return data.getBitmap(color);
    }

    /**
     * One step of the drawing: its segments in drawing order.
     */
    public static class PathGroup {
        public final List<Segment> segments = new ArrayList<>();

        public Segment getSegment(int index) {
            return segments.get(index);
        }

        public Segment getPath(int index) {
            return segments.get(index);
        }

        public Segment getPathItem(int index) {
            return segments.get(index);
        }

        public int getSegmentCount() {
            return segments.size();
        }

        public int getPathCount() {
            return segments.size();
        }

        public int size() {
            return segments.size();
        }

        public float getSegmentLength(int index) {
            return segments.get(index).length;
        }

        public float getLength() {
            float length = 0;
            for (Segment segment : segments) length += segment.length;
            return length;
        }
    }

    /**
     * One contour, with its measure for the tracing animation.
     */
    public static class Segment {
        public final Path path;
        public final PathMeasure measure;
        public final float length;

        public Segment(Path path) {
            this.path = path;
            this.measure = new PathMeasure(path, false);
            this.length = measure.getLength();
        }
    }
}
