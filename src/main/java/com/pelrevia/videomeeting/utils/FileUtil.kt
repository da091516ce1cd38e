/*
 * Stateless file helpers that work independently of one another. They resolve a content URI to a
 * path, list the names in a directory, build a download URL from a session and file id, and locate
 * the app-specific download folder. They also open a file in another app by its MIME type and
 * check whether a path exists.
 */
package com.pelrevia.videomeeting.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.allen.appframework.utils.LogUtils
import com.pelrevia.videomeeting.http.api.ServiceApi
import java.io.File

/**
 *  description: 文件(共享文件)
 */
object FileUtil {

    /**
     * 通过ContentResolver按URI查询，返回对应文件的路径
     */
    fun getPath(uri: Uri?, context: Context): String? {
        // Only the DATA column is queried, and the first row's value is returned. The result is
        // null if the URI is null, the query gives no cursor, or the cursor has no rows.
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        if (uri != null) {
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null) {
                try {
                    val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    if (!cursor.moveToFirst()) {
                        return null
                    }
                    return cursor.getString(column_index)
                } finally {
                    // The finally block closes the cursor on both returns, and also when
                    // getColumnIndexOrThrow throws because the column is missing.
                    cursor.close()
                }
            }
        }
        return null
    }

    /**
     * 遍历获取文件路径下所有文件名称
     */
    fun getFilesAllName(path: String?): List<String>? {
        val file = File(path)
        // listFiles gives null when the path is not a readable directory, which is logged and
        // returned as null. An empty directory yields an empty list instead.
        val files = file.listFiles()
        if (files == null) {
            LogUtils.e("error", "空目录")
            return null
        }
        val s: MutableList<String> = ArrayList()

        for (f in files) {
            // Only bare names are collected, not full paths.
            s.add(f.name)
        }
        return s
    }

    fun getDownLoadUrl(session: String?, fileId: String): String {
        // The session and file id are appended as query parameters after the base URL.
        return ServiceApi.BASE_URL + "api/common/download?session=" +
                session + "&fileId=" + fileId
    }

    /**
     * 获取下载保存目录
     */
    fun getFilePath(context:Context):String?{
        // Returns null when external storage is unavailable.
        return context.getExternalFilesDir("downLoad")?.path
    }

    /**
     * 打开文件
     */
    fun seeFile(context:Context,path:String){
        val intent = Intent(Intent.ACTION_VIEW)
        //设置intent的Flag属性
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        //获取文件file的MIME类型
        val type: String? = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(path)).toString())
        val mType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type)
        //设置intent的data和Type属性。兼容7.0应用间共享文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val contentUri: Uri =
                FileProvider.getUriForFile(context, "com.pelrevia.videomeeting.provider", File(path))
            intent.setDataAndType(contentUri, mType)
        } else {
            intent.setDataAndType(Uri.fromFile(File(path)), mType)
        }
        //跳转
        context.startActivity(intent)
    }

    /**
     * 判断文件是否存在
     */
    fun fileIsExists(strFile:String?):Boolean{
        // Returns false when the file is missing or File construction throws, as it does for a
        // null path.
        try {
            val f = File(strFile)
            if (!f.exists()) {
                return false
            }
        } catch (e: Exception) {
            return false
        }
        return true
    }
}
