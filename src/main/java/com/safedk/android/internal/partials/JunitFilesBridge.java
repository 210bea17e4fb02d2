/*
 * Logs a FileOutputStream construction under the "org.junit" label, opens the stream, then returns
 * whatever CreativeInfoManager.a returns for that path and stream.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class JunitFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("JunitFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/JunitFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
        } catch (Throwable th) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + th.getMessage());
        }

        // A null file passes the guarded log as "NA" but makes this constructor throw
        // NullPointerException, so the call below is never reached.
        FileOutputStream outputStream = new FileOutputStream(file);

        return CreativeInfoManager.a("org.junit", file.getPath(), outputStream);
    }
}
