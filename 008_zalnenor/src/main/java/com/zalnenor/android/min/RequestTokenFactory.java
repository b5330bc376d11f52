/*
 * Issues numbered cancellation tokens of which only the newest stays active. nextToken bumps a
 * shared counter, so once tokens 1 and 2 exist, token 1 reports inactive.
 */
package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicInteger;

public class RequestTokenFactory {
  public final AtomicInteger tokenCounter = new AtomicInteger(0);

  synchronized public CancellationToken nextToken() {
    return new RequestToken(tokenCounter.incrementAndGet());
  }

  public class RequestToken extends CancellationToken {
    public int token;

    public RequestToken(int token) {
      super(null);
      this.token = token;
    }

    @Override
    public boolean isActive() {
      return token == tokenCounter.get() && super.isActive();
    }
  }
}
