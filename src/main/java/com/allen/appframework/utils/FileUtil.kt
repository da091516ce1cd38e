package com.allen.appframework.utils

import android.content.Context
import android.net.Uri
import com.lanvilio.base.utils.FileUtils
import java.io.File

object FileUtil {

    /**
     * The file [fileName] in [dirPath]; the directory is made if missing, the file is not created.
     */
    @JvmStatic
    fun createFile(dirPath: String, fileName: String): File {
        FileUtils.mkdirs(dirPath)
        return File(dirPath, fileName)
    }

    /**
     * Local path of a file or content Uri, or null when the provider gives none.
     */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = FileUtils.getRealFilePathFromUri(context, uri)
}
