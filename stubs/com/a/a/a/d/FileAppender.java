/*
 * Stand-in for the file-logging library's file appender (outside code): it appends each line to
 * the named file under external storage.
 */
package com.a.a.a.d;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public final class FileAppender
{
  private String fileName;

  public final void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public final synchronized void append(String line)
  {
    try (Writer writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), fileName), true))
    {
      writer.write(line + "\n");
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
