/*
 * Thread calling d.startDownload with false if l equals a.c and k is set, skipping if k is unset,
 * else with true.
 */
package com.b.a;

final class b extends Thread
{
  private d download;

  b(d download)
  {
    this.download = download;
  }

  @Override
  public final void run()
  {
    if (this.download.l == a.c)
    {
      if (this.download.k)
        d.startDownload(this.download, false);
      return;
    }
    d.startDownload(this.download, true);
  }
}
