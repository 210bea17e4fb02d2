package app.ads;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The step a screen runs before its content view is set (see BaseActivity.onCreate).
 */
public interface ActivityHooks {
    void onBeforeSetContentLayout(@Nullable Bundle savedInstanceState);
}
