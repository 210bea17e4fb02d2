package app.ads;

/**
 * A drawing template, stored by SvgDao. svgResId and thumbnailUrl name the drawing's SVG file
 * under the app's assets (read by SvgPathData); status 1 marks a template unlocked by a rewarded
 * video.
 */
public class Svg2 {
    public Long id;
    public long categoryId;
    public String svgResId;
    public String thumbnailUrl;
    public int status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getSvgResId() {
        return svgResId;
    }

    public void setSvgResId(String svgResId) {
        this.svgResId = svgResId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
