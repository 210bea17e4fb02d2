/*
 * Downloads a url to a file path, first sending urls on CONFIG_HOST to the server named by the
 * ad.server system property, or to DEFAULT_SERVER when that property is unset. downloadFile
 * streams the body into path plus ".cache" in 1 KB reads, reports cumulative progress after each
 * read, and renames the cache file onto path once the stream ends. Any exception is printed and
 * the method returns false.
 */
package app.ads;

import android.net.Uri;

import com.ixtafen.ad.core.FileUtils;
import com.safedk.android.internal.partials.BoltsFilesBridge;
import com.safedk.android.internal.partials.BoltsNetworkBridge;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载
 */
public class FileDownloader {

  /**
   * Setting (system property) naming the server that stands in for the ad-config host, e.g.
   * http://127.0.0.1:8080: a url on the host the code names goes there instead.
   */
  public static final String SERVER_SETTING = "ad.server";
  /** By default the replacement server on this machine (stubs/). */
  public static final String DEFAULT_SERVER = "http://127.0.0.1:18793";
  public static final String CONFIG_HOST = "config.example";

  /**
   * A url on CONFIG_HOST keeps its path and query but takes the server's scheme and host:port, so
   * with the default setting it is fetched from port 18793 on the local machine; other hosts, or
   * an empty setting, return the url untouched.
   */
  public static String onServer(String url) {
    String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
    if (server == null || server.isEmpty()) {
      return url;
    }
    Uri named = Uri.parse(url);
    if (!CONFIG_HOST.equals(named.getHost())) {
      return url;
    }
    Uri base = Uri.parse(server);
    return named.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build().toString();
  }

  /**
   * 下载文件
   * @param url 下载地址
   * @param path 文件路径
   * @param callback 进度回调
   * @return 是否下载成功
   */
  public static boolean downloadFile(String url, String path, ProgressCallback callback) {
    HttpURLConnection conn = null;
    InputStream inputStream = null;
    FileOutputStream fo = null;
    BufferedInputStream bis = null;
    try {
      URL fileUrl = new URL(onServer(url));
      conn = (HttpURLConnection) fileUrl.openConnection();
      // Connecting and reading may each wait at most 3 seconds.
      conn.setConnectTimeout(3 * 1000);
      conn.setReadTimeout(3 * 1000);
      conn.setRequestMethod("GET");
      // getContentLength gives -1 when the length is unknown, and that -1 is passed on to the
      // callback as fileSize.
      int fileSize = conn.getContentLength();
      inputStream = BoltsNetworkBridge.urlConnectionGetInputStream(conn);

      FileUtils.ensureParentDirectory(path);

      FileUtils.deleteFile(path);
      // Bytes are written to this cache path and reach path only through the rename at the end.
      String cachePath = path + ".cache";
      fo = BoltsFilesBridge.fileOutputStreamCtor(cachePath);
      bis = new BufferedInputStream(inputStream);
      byte[] buffer = new byte[1024];
      int readCount;
      int readSize = 0;
      while((readCount = bis.read(buffer)) != -1) {
        fo.write(buffer,0, readCount);
        readSize += readCount;
        if(callback != null) {
          // The callback gets the url as passed in, not the rewritten one, along with fileSize and
          // the running total.
          callback.reportProgress(url,fileSize, readSize);

        }
      }
      // The streams are closed before the rename; the finally block closes them again quietly and
      // disconnects on every path.
      fo.close();
      bis.close();
      inputStream.close();

      return FileUtils.renameFile(new File(cachePath), new File(path));
    }catch (Exception e){
      e.printStackTrace();
    } finally {
      IoUtils.closeQuietly(fo, bis, inputStream);
      if (conn != null) {
        conn.disconnect();
      }
    }
    return false;
  }

}
