/*
 * Wraps a listener f and forwards both callbacks to it; the single-argument callback then also
 * stores the current time under "lastReferencedTime" for the item's name via cache.d.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.l.f;

import org.json.JSONObject;

public final class b$1
  implements f
{
  private b cache;
  private f listener;

  public b$1(b paramCacheStore, f paramCacheListener)
  {
    this.cache = paramCacheStore;
    this.listener = paramCacheListener;
  }

  @Override
  public final void a(final c paramCacheItem)
  {
    this.listener.a(paramCacheItem);
    // Errors while storing the timestamp are printed and swallowed; the listener was already
    // notified.
    try
    {
      // Record when this entry was last referenced
      JSONObject local1 = new JSONObject()
      {
        {
          put("lastReferencedTime", System.currentTimeMillis());
        }
      };
      this.cache.d.a(paramCacheItem.getName(), local1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void a(c paramCacheItem, e_2 paramErrorInfo)
  {
    // Forwards only; no timestamp is recorded.
    this.listener.a(paramCacheItem, paramErrorInfo);
  }
}
