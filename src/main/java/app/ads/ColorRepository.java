package app.ads;

import com.fennolor.learn_to_draw.MyApplication;
import com.fennolor.learn_to_draw.dao.ColorDao;

import java.util.List;

public class ColorRepository {
    public ColorDao colorDao = MyApplication.getInstance().getSession().getColorDao();

    public List<StatusRecord> loadByType(int i) {
        return this.colorDao.queryBuilder()
                .where(ColorDao.Properties.ColorType.eq(Integer.valueOf(i)))
                .orderAsc(ColorDao.Properties.Id)
                .list();
    }

    /**
     * All rows of this color type are deleted before each value is inserted as a new record, so
     * the stored set ends up equal to the array.
     */
    public void replaceColors(int[] iArr, int i) {
        // The delete and the inserts are separate statements, so a failure partway leaves only
        // some of the new rows.
        this.colorDao.getDatabase().execSQL("delete from t_color where color_type=?", new Integer[]{Integer.valueOf(i)});
        for (int i2 : iArr) {
            StatusRecord statusRecord = new StatusRecord();
            statusRecord.setState(i2);
            statusRecord.setStatus(i);
            this.colorDao.insert(statusRecord);
        }
    }

    /**
     * Changes a record only when both its id and its type match; if nothing matches, the call does
     * nothing.
     */
    public void updateColor(int status, long colorId, int newColorId) {
        StatusRecord record = this.colorDao.queryBuilder()
                .where(ColorDao.Properties.Id.eq(Long.valueOf(colorId)), ColorDao.Properties.ColorType.eq(Integer.valueOf(status)))
                .unique();
        if (record == null) return;
        record.setState(newColorId);
        this.colorDao.update(record);
    }
}
