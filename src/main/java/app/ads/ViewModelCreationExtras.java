/*
 * Always returns the shared empty CreationExtras instance and ignores the owner, so no extras
 * reach view model creation this way.
 */
package app.ads;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * 提供默认的空 {@link CreationExtras}。
 */
public final class ViewModelCreationExtras {
    @NonNull
    public static CreationExtras emptyCreationExtras(HasDefaultViewModelProviderFactory owner) {
        return CreationExtras.Empty.INSTANCE;
    }
}
