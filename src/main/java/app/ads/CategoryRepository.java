package app.ads;

import com.fennolor.learn_to_draw.MyApplication;
import com.fennolor.learn_to_draw.dao.CategoryDao;

import java.util.List;

public class CategoryRepository {
    public CategoryDao categoryDao = MyApplication.getInstance().getSession().getCategoryDao();

    /**
     * Returns the row id the category got, which its templates take as their category id.
     */
    public long insertCategory(Category category) {
        return this.categoryDao.insert(category);
    }

    /**
     * In insertion order, which is the order of the seed file.
     */
    public List<Category> loadCategories() {
        return this.categoryDao.queryBuilder()
                .orderAsc(CategoryDao.Properties.Id)
                .list();
    }
}
