package app.ads;

/**
 * A saved work, stored by ImageDao: the composite picture (imagePath) and the layer files it is
 * edited from, sketch/track ("a"), colour ("b") and chartlet ("c", may be null in older rows),
 * with the template it was drawn from. Callers read the same columns under several names:
 * getPath is getImagePath, getImageId is getId, getSourceId is getTemplateId, getTrackPainting
 * and getThumbPath are getSketchPath, getDataPath is getColorPath, getChartletPainting and
 * getExtraPath are getChartletPath.
 */
public class Image {
    public Long id;
    public long templateId;
    public String imagePath;
    public String sketchPath;
    public String colorPath;
    public String chartletPath;
    public long updateTime;

    public Long getId() {
        return id;
    }

    public Long getImageId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTemplateId() {
        return templateId;
    }

    public long getSourceId() {
        return templateId;
    }

    public void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getSketchPath() {
        return sketchPath;
    }

    public String getTrackPainting() {
        return sketchPath;
    }

    public String getThumbPath() {
        return sketchPath;
    }

    public void setSketchPath(String sketchPath) {
        this.sketchPath = sketchPath;
    }

    public String getColorPath() {
        return colorPath;
    }

    public String getDataPath() {
        return colorPath;
    }

    public void setColorPath(String colorPath) {
        this.colorPath = colorPath;
    }

    public String getChartletPath() {
        return chartletPath;
    }

    public String getChartletPainting() {
        return chartletPath;
    }

    public String getExtraPath() {
        return chartletPath;
    }

    public void setChartletPath(String chartletPath) {
        this.chartletPath = chartletPath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
