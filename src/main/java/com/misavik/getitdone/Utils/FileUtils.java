package com.misavik.getitdone.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

  /**
   * Copies one byte at a time and creates missing parent directories first. An existing target
   * file is overwritten. Both files are closed also when a read or write fails.
   */
  public static void copyFile(File from, File to) throws IOException {
    if (!to.getParentFile().exists())
      to.getParentFile().mkdirs();
    try (FileInputStream in = new FileInputStream(from);
         FileOutputStream out = new FileOutputStream(to)) {
      int nextByte;
      while ((nextByte = in.read()) != -1)
        out.write(nextByte);
    }
  }
}
