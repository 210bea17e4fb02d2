package app.ads;

import com.fennolor.learn_to_draw.MyApplication;
import com.fennolor.learn_to_draw.dao.ImageDao;

import java.util.List;

/**
 * The saved works (Image rows).
 */
public class WorkStore {
    public ImageDao imageDao = MyApplication.getInstance().getSession().getImageDao();

    /**
     * Newest first.
     */
    public List<Image> queryAll() {
        return this.imageDao.queryBuilder()
                .orderDesc(ImageDao.Properties.UpdateTime)
                .list();
    }

    /**
     * Null when no work has this id.
     */
    public Image load(long id) {
        return this.imageDao.load(id);
    }

    /**
     * The most recently saved work drawn from the template, or null when it was never drawn.
     */
    public Image loadImage(long templateId) {
        List<Image> list = this.imageDao.queryBuilder()
                .where(ImageDao.Properties.TemplateId.eq(Long.valueOf(templateId)))
                .orderDesc(ImageDao.Properties.UpdateTime)
                .limit(1)
                .list();
        return list.isEmpty() ? null : list.get(0);
    }

    public long insert(Image image) {
        return this.imageDao.insert(image);
    }

    public void update(Image image) {
        this.imageDao.update(image);
    }

    public void delete(Image image) {
        this.imageDao.delete(image);
    }
}
