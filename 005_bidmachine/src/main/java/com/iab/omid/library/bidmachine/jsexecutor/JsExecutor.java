package com.iab.omid.library.bidmachine.jsexecutor;

/**
 * Interface to execution of JS scripts
 */
public interface JsExecutor {

  /**
   * Evaluate provided JS code
   */
  void evaluate(final String js);

  /**
   * Downloads JS code from the provided url and inject it, the injectionId is made accessible via (globalThis.omidVerificationProperties?.injectionId)
   */
  void injectResource(final String url, final String injectionId);

  /**
   * Will stop all ongoing execution and release any resources, is safe to call multiple times
   */
  void destroy();
}
