package com.b.a;

final class b extends Thread
{
  private d a_3;

  b(d download)
  {
    this.a_3 = download;
  }

  @Override
  public final void run()
  {
    if (this.a_3.l == a.c)
    {
      if (this.a_3.k)
        d.startDownload(this.a_3, false);
      return;
    }
    d.startDownload(this.a_3, true);
  }
}
