package com.zalnenor.android.min;

import java.io.IOException;

/**
 * Interceptor interface
 */
public interface Interceptor {

  /**
   * Allows you to add headers or take other logging actions
   * @param request the request being sent
   * @return a transformed request, if required
   */
  HttpRequest transformRequest(HttpRequest request) throws EncryptionException;

  /**
   * Allows you to add headers or take other logging actions
   * @param response the response being parsed
   * @return a transformed response, if required
   */
  HttpResponse transformResponse(HttpResponse response) throws IOException;

}
