/*
 * Static wrappers that stand in for file-stream construction and FileInputStream.getFD under the
 * "bolts" label. Each one logs the call, performs the real operation, and then hands the stream or
 * descriptor to CreativeInfoManager.a along with the path or stream. The output-stream wrappers
 * return whatever that call returns. The input-side wrappers return the object they created
 * themselves.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BoltsFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        // The log line is guarded, so a failure while building the message cannot stop the stream
        // from being opened; a null file prints "NA" here.
        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + (file != null ? file.getPath() : "NA"));
        } catch (Throwable th) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + th.getMessage());
        }

        // The stream is opened before any reporting, so a FileNotFoundException, or a
        // NullPointerException for a null file, leaves the method with nothing passed to
        // CreativeInfoManager.
        FileOutputStream outputStream = new FileOutputStream(file);
        // The caller gets the value this call returns, not outputStream directly.
        return CreativeInfoManager.a("bolts", file.getPath(), outputStream);
    }

    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");

        try {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, path = " + path );
        } catch (Throwable th) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + th.getMessage());
        }

        // Same order as the File overload: open first, then pass the path string exactly as given
        // to CreativeInfoManager.a.
        FileOutputStream outputStream = new FileOutputStream(path);
        return CreativeInfoManager.a("bolts", path, outputStream);
    }

    public static FileInputStream fileInputStreamCtor(String path) throws FileNotFoundException {
        Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->fileInputStreamCtor(Ljava/lang/String;)Ljava/io/FileInputStream;");

        Logger.d("SafeDKFiles", "fileInputStreamCtor started, path = " + path );

        FileInputStream inputStream = new FileInputStream(path);
        // The return value of this call is ignored; the caller always gets the stream created
        // above.
        CreativeInfoManager.a("bolts", inputStream, path);
        return inputStream;
    }

    public static FileDescriptor fileInputStreamGetFD(FileInputStream targetInstance) throws IOException {
        Logger.d("BoltsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/BoltsFilesBridge;->fileInputStreamGetFD(Ljava/io/FileInputStream;)Ljava/io/FileDescriptor;");

        Logger.d("SafeDKFiles", "fileInputStreamGetFD started, targetInstance = " + targetInstance );

        // getFD runs first, so an IOException propagates before anything is reported.
        FileDescriptor descriptor = targetInstance.getFD();
        CreativeInfoManager.a("bolts", targetInstance, descriptor);

        return descriptor;
    }
}
