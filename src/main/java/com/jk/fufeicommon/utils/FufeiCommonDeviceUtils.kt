/*
 * Produces a device identifier string and caches it in a text file under the external storage path
 * returned by QxqUtils.getSDPath(). makeDeviceId requires storage access first: all-files access
 * on API 30 and above, write permission on API 23 to 29. Without it, makeDeviceId returns an empty
 * string. It then gets a UUID and writes it to the file only when the file is absent; otherwise it
 * defers to getDeviceId. getDeviceId reads the file's first line and calls makeDeviceId when the
 * file is missing, so the two methods hand control to each other depending on whether the file
 * exists.
 */
package com.jk.fufeicommon.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import com.qxq.utils.QxqUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID

object FufeiCommonDeviceUtils {

    @SuppressLint("HardwareIds")
    @Throws(IOException::class)
    fun makeDeviceId(context: Context): String {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 30) {
                if (!Environment.isExternalStorageManager()) {
                    return ""
                }
            } else {
                val writeRet = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (writeRet != PackageManager.PERMISSION_GRANTED) {
                    return ""
                }
            }
        }
        // A UUID string stored under "device_id" takes precedence over deriving a new one; this
        // code only reads that key and never writes it.
        val prefs = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE)
        val id = prefs.getString("device_id", null)
        var uuid: UUID
        if (id != null) {
            uuid = UUID.fromString(id)
        } else {
            // With no stored value, the UUID is a name-based UUID of the ANDROID_ID's UTF-8 bytes,
            // so the same ANDROID_ID always yields the same UUID.
            @SuppressLint("HardwareIds") val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            try {
                // The one listed ANDROID_ID value is not hashed; in that case the telephony device
                // id is hashed instead.
                uuid = if ("9774d56d682e549c" != androidId) {
                    UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                } else {
                    @SuppressLint("MissingPermission") val deviceId = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
                    UUID.nameUUIDFromBytes(deviceId.toByteArray(charset("utf8")))
                }
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException(e)
            }
        }
        // mkdir creates only the last directory, so this relies on the path from getSDPath already
        // existing.
        val sdLocation = QxqUtils.getSDPath() + "/JKDevice"
        val file2 = File(sdLocation)
        if (!file2.exists()) {
            file2.mkdir()
        }
        val path = file2.absolutePath + "/code_cache.txt"
        val file = File(path)
        // Only a missing file is created and filled with the new UUID. An existing file wins: its
        // content is returned through getDeviceId instead of the UUID just derived. Seeking to the
        // length of a freshly created empty file lands at offset 0.
        return if (!file.exists()) {
            file.createNewFile()
            val raf = RandomAccessFile(file, "rwd")
            raf.seek(file.length())
            raf.write(uuid.toString().toByteArray())
            raf.close()
            uuid.toString()
        } else {
            getDeviceId(context)
        }
    }

    /**
     * Returns the trimmed first line of the cached file, or delegates to makeDeviceId when the
     * file does not exist. Any exception while reading is printed and the method returns the
     * initial empty string.
     */
    fun getDeviceId(context: Context): String {
        var data = ""
        val path: String
        val sdLocation: String
        try {
            sdLocation = QxqUtils.getSDPath() + "/JKDevice"
            path = "$sdLocation/code_cache.txt"
            val f = File(path)
            if (f.exists()) {
                val fin = FileInputStream(path)
                val br = BufferedReader(InputStreamReader(fin, "utf-8"))
                data = br.readLine().trim()
                br.close()
                fin.close()
            } else {
                return makeDeviceId(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data
    }
}
