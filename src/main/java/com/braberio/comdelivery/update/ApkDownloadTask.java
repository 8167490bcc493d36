/*
 * Downloads an APK over HttpURLConnection into the cache "apk" directory while a modal progress
 * dialog shows the percentage. doInBackground clears that directory, streams the file through
 * downloadFile, which publishes progress to the dialog, and wraps the saved path in an
 * ApkDownloadResult. onPostExecute dismisses the dialog and passes the result to the listener.
 */
package com.braberio.comdelivery.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.IoUtil;
import com.braberio.library.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloadTask extends AsyncTask<String, Integer, ApkDownloadResult> {

    private Context context;
    private ProgressDialog progressDialog;
    private DownloadListener listener;

    public interface DownloadListener {
        void onDownloadFinished(ApkDownloadResult result);
    }

    public ApkDownloadTask(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        // The dialog is created here on the main thread and cannot be cancelled, so the user waits
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载APK");
        progressDialog.setMax(100);
        progressDialog.setMessage("下载进度");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values != null && values.length > 0) {
            progressDialog.setProgress(values[0]);
        }
    }

    @Override
    protected ApkDownloadResult doInBackground(String... strings) {
        // Expects exactly the URL at index 0 and the file name at index 1; with fewer arguments it
        // fails with no path.
        if(strings == null || strings.length < 2){
            return new ApkDownloadResult(false);
        }
        String url = strings[0];
        String saveFileName = strings[1];

        if (!FileUtil.isSdCardAvailable()) {
            // 储存卡不存在
            return new ApkDownloadResult(false, "SD不存在");
        }

        // The directory is emptied before each download, so any earlier APK stored there is
        // removed.
        String dataDir = BaseApplication.CACHE_DIR + "apk";
        FileUtil.clearDir(dataDir);
        Log.e("GpApp", "url=" + url);
        String localFile = downloadFile(url, saveFileName);

        // A null path from downloadFile, which covers a non-200 response or any exception, becomes
        // a failure result carrying an error text in place of a path.
        if (StringUtils.isBlank(localFile)) {
            //下载失败
            return new ApkDownloadResult(false, "apk下载失败");
        }

        return new ApkDownloadResult(true, localFile);
    }

    @Override
    protected void onPostExecute(ApkDownloadResult result) {
        progressDialog.dismiss();
        if (listener != null) {
            listener.onDownloadFinished(result);
        }
    }

    // 文件下载
    private String downloadFile(String downloadUrl, String saveFileName) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(20000);
            urlConn.setReadTimeout(30000);

            int code = urlConn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // getContentLength returns -1 when the server sends no length; in that case the
                // configured pdaSize is parsed as the total, and a non-numeric value throws into
                // the catch, which makes the download fail.
                float totalLen = urlConn.getContentLength();
                is = urlConn.getInputStream();
                if (totalLen <= 0 && !StringUtils.isBlank(AppSettings.getInstance().getPdaSize())) {
                    totalLen = Float.parseFloat(AppSettings.getInstance().getPdaSize());
                }
                String path = BaseApplication.CACHE_DIR + "apk";
                FileUtil.makeDirs(path);

                File file = new File(path, saveFileName);
                // Any existing file with the same name is overwritten.
                fos = new FileOutputStream(file);
                int read;
                long sum = 0;
                byte[] data = new byte[1024];

                Log.e("GpApp", "read length=" + totalLen);
                int count = 0;
                // count rises on each read that does not publish, so progress is published on
                // every 51st read, about every 51 KB with full 1024-byte reads, and again when sum
                // equals totalLen exactly.
                int updateTime = 50;
                while (-1 != (read = is.read(data))) {
                    fos.write(data, 0, read);
                    sum += read;
                    if (count == updateTime || sum == totalLen) {
                        // totalLen is a float, so this is float division truncated to int; for
                        // example, sum 1,000,000 of totalLen 2,000,000 gives 50.
                        int pro = (int) (100L * sum / totalLen);
                        count = 0;
                        publishProgress(pro);
                    } else {
                        count++;
                    }
                }
                fos.flush();
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeInput(is);
            IoUtil.closeOutput(fos);
        }
        // Reached for any non-200 response or caught exception; the streams are already closed by
        // the finally block.
        return null;
    }

}
