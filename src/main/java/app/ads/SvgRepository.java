/*
 * Reads and writes Svg2 template rows through the session's DAO, one DAO call per method; loadSvgs
 * queries by category id, sorted by id ascending.
 */
package app.ads;

import com.fennolor.learn_to_draw.MyApplication;
import com.fennolor.learn_to_draw.dao.SvgDao;

import java.util.List;

public class SvgRepository {
    /**
     * Taken when the repository is built, so the application's session must exist by then.
     */
    public SvgDao svgDao = MyApplication.getInstance().getSession().getSvgDao();

    public long insert(Svg2 svg) {
        return this.svgDao.insert(svg);
    }

    /**
     * Null when no template has this id.
     */
    public Svg2 load(long id) {
        return this.svgDao.load(id);
    }

    /**
     * The templates of one category, in insertion order.
     */
    public List<Svg2> loadSvgs(long categoryId) {
        return this.svgDao.queryBuilder()
                .where(SvgDao.Properties.CategoryId.eq(Long.valueOf(categoryId)))
                .orderAsc(SvgDao.Properties.Id)
                .list();
    }

    public void saveSvg(Svg2 svg) {
        this.svgDao.update(svg);
    }
}
