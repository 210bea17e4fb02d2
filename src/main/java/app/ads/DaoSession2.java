/*
 * Builds a greenDAO session over four tables. config clones each shared DaoConfig and gives it an
 * identity scope, and the constructor wraps each config in its DAO and registers that DAO under
 * its entity class. The DAOs are created once and exposed both as public final fields and through
 * getters, which return the same instances.
 */
package app.ads;

import com.fennolor.learn_to_draw.dao.CategoryDao;
import com.fennolor.learn_to_draw.dao.ColorDao;
import com.fennolor.learn_to_draw.dao.ImageDao;
import com.fennolor.learn_to_draw.dao.SvgDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session AppDaoMaster opens on the "cross_stitch" database: one DAO per table, each with its
 * own identity scope of the given type.
 */
public class DaoSession2 extends AbstractDaoSession {
    public final CategoryDao categoryDao;
    public final ColorDao colorDao;
    public final ImageDao imageDao;
    public final SvgDao svgDao;

    /**
     * The given type is applied to all four identity scopes.
     */
    public DaoSession2(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        categoryDao = new CategoryDao(config(daoConfigMap, CategoryDao.class, type), this);
        colorDao = new ColorDao(config(daoConfigMap, ColorDao.class, type), this);
        imageDao = new ImageDao(config(daoConfigMap, ImageDao.class, type), this);
        svgDao = new SvgDao(config(daoConfigMap, SvgDao.class, type), this);
        // Registration maps each entity class to its DAO: ColorDao serves StatusRecord and SvgDao
        // serves Svg2, so calls keyed by entity class reach these DAOs.
        registerDao(Category.class, categoryDao);
        registerDao(StatusRecord.class, colorDao);
        registerDao(Image.class, imageDao);
        registerDao(Svg2.class, svgDao);
    }

    /**
     * The master's configs are shared by every session, so each session works on a clone.
     */
    public static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                                   Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // A DAO class that is missing from the map makes get return null, and clone then throws
        // NullPointerException.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }

    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public ColorDao getColorDao() {
        return colorDao;
    }

    public ImageDao getImageDao() {
        return imageDao;
    }

    public SvgDao getSvgDao() {
        return svgDao;
    }
}
