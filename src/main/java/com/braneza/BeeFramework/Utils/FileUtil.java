/*
 * Extracts the last segment of a file path.
 */
package com.braneza.BeeFramework.Utils;

import java.io.File;

public class FileUtil {

    /** 路径中的文件名（最后一个分隔符之后的部分），空路径返回 "" */
    public static String getFileName(String filePath) {
        if (StringUtils.isEmpty(filePath)) {
            return "";
        }
        // With no separator, lastIndexOf gives -1, so the whole path is returned.
        return filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    }
}
