/*
 * Produces a device identifier. Below API 29 it is the telephony device ID when available.
 * Otherwise it is a dashless random UUID kept in a public Downloads file titled gp_system_file in
 * folder gp_system_config, so later calls read back the same value. On API 29+ that file is found
 * and written through MediaStore.Downloads; on older versions through direct File access.
 * getDeviceId falls back to loadOrCreateId only when getImei yields null or an empty string.
 */
package com.braberio.comdelivery.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.UUID;

public class DeviceIdUtils {
    /**
     * Log tag for folder and file creation failures.
     */
    private static final String TAG = "f";
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        // TextUtils.isEmpty also covers the null that getImei returns on API 29+ or on failure.
        if (TextUtils.isEmpty(imei)) {
            return loadOrCreateId(context);
        }
        return imei;
    }

    private static String getImei(Context context) {
        // On API 29 and above this returns null without asking TelephonyManager, so those versions
        // always use the stored ID.
        if (Build.VERSION.SDK_INT >= 29) {
            return null;
        }
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }

            return telephonyManager.getDeviceId();
        } catch (Exception exp) {
            // Any exception, for example from a missing phone-state permission, yields null and so
            // the stored-ID fallback.
            return null;
        }
    }


    private static String loadOrCreateId(Context context) {
        // Generated up front, so this 32-hex-char value is returned whenever no stored value is
        // read, whether it is new or could not be saved.
        String id = UUID.randomUUID().toString().replace("-", "");

        // 新API使用MediaStore
        if (Build.VERSION.SDK_INT >= 29) {
            // 先通过标题查找ID
            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            // Looks the entry up by title in the Downloads collection. The Images.Media column
            // names are inherited from MediaStore.MediaColumns, so they apply to Downloads as
            // well.
            String selection = MediaStore.Images.Media.TITLE + "=?";
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor =
                    contentResolver.query(
                            uri,
                            new String[] {BaseColumns._ID},
                            selection,
                            new String[] {"gp_system_file"},
                            null);
            // A null cursor or no matching row means no stored ID. The cursor is closed here
            // before inserting a new entry.
            if (cursor == null || !cursor.moveToFirst()) {
                if (cursor != null) {
                    cursor.close();
                }
                // 标题找不到对应ID则新增
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Images.Media.TITLE, "gp_system_file");
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "application/octet-stream");
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "gp_system_file");
                contentValues.put(
                        MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS+File.separator+"gp_system_config");
                // insert returns null on failure. Then nothing is written and the fresh id is
                // returned unsaved, so the next call generates another one.
                Uri uri2 = contentResolver.insert(uri, contentValues);
                if (uri2 != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = contentResolver.openOutputStream(uri2);
                        if (outputStream != null) {
                            // The id is ASCII hex, so the default charset does not change its
                            // bytes.
                            outputStream.write(id.getBytes());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // 文件已存在，读取ID作为UDID返回
                Uri uri1 =
                        ContentUris.withAppendedId(
                                uri,
                                cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                // Only the first matching row is used. The cursor is closed once its _ID has been
                // turned into the item URI.
                cursor.close();

                InputStream inputStream = null;
                BufferedReader bufferedReader = null;
                try {
                    inputStream = contentResolver.openInputStream(uri1);
                    if (inputStream != null) {
                        bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        // The first line replaces the generated id. readLine returns null for an
                        // empty file, and that null is then returned.
                        id = bufferedReader.readLine();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // 旧API使用直接创建文件的方式
            File directory =
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS);
            // Legacy path: Downloads/gp_system_config/gp_system_file in public external storage.
            File folder = new File(directory, "gp_system_config");
            if (!folder.exists()) {
                // A mkdirs failure is only logged, and creating the file below then fails as well.
                if (!folder.mkdirs()) {
                    Log.e(TAG, "文件夹创建失败: " + folder.getPath());
                }
            }
            File file = new File(folder, "gp_system_file");
            if (file.exists()) {
                FileReader fileReader = null;
                BufferedReader bufferedReader = null;
                try {
                    fileReader = new FileReader(file);
                    bufferedReader = new BufferedReader(fileReader);
                    // The first line replaces the generated id, or null if the file is empty.
                    id = bufferedReader.readLine();
                    // Also closed again in finally. A second close has no effect on these readers.
                    bufferedReader.close();
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fileReader != null) {
                        try {
                            fileReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                FileWriter fileWriter = null;
                try {
                    // createNewFile returns false if the file already exists. Then only a log
                    // entry is written, and the new id is returned without being saved.
                    if (file.createNewFile()) {
                        fileWriter = new FileWriter(file, false);
                        fileWriter.write(id);
                    } else {
                        Log.e(TAG, "文件创建失败：" + file.getPath());
                    }
                } catch (IOException e) {
                    Log.e(TAG, "文件创建失败：" + file.getPath());
                    e.printStackTrace();
                } finally {
                    if (fileWriter != null) {
                        try {
                            fileWriter.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Returns the stored line when one was read; otherwise the id generated at the top.
        return id;
    }

}
