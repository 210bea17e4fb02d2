package app.ads;

import com.fennolor.Learn.to.draw.animal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items the shop dialog offers, set up once per process.
 */
public final class ShopHelper {
    /** Title string ids of the shop items, in the order shown. */
    public static final List<Integer> items = new ArrayList<>();

    private ShopHelper() {
    }

    public static void init() {
        if (items.isEmpty()) {
            items.add(R.string.shop);
        }
    }
}
