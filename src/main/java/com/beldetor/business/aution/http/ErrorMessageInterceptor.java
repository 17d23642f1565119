/*
 * Rewrites the body of a failed request into a message chosen by its error code, mutating and
 * returning the same HttpRequest.
 */
package com.beldetor.business.aution.http;

import com.beldetor.business.aution.callback.Transformer;

/**
 * Provides good error messages when requests fail.
 */
final class ErrorMessageInterceptor implements Transformer {
    @Override
    public final HttpRequest transform(HttpRequest response) {
        String body = response.getBody();
        // Codes 2, 3, 5, 6 and 9 prefix the original body, with 3, 5 and 6 also embedding
        // getType() in brackets; 7 and 8 replace the body outright, so for code 7 a body "reset"
        // is discarded; code 4 and all others leave it untouched.
        switch (response.getErrorCode()) {
            case 2:
                response.setBody("网络中断：" + body);
                break;
            case 3:
                response.setBody("协议类型错误[" + response.getType() + "]：" + body);
                break;
            case 5:
                response.setBody("网络地址错误[" + response.getType() + "]：" + body);
                break;
            case 6:
                response.setBody("请检查网络连接是否正常[" + response.getType() + "]：" + body);
                break;
            case 7:
                response.setBody("连接超时");
                break;
            case 8:
                response.setBody("读写超时");
                break;
            case 9:
                response.setBody("连接中断：" + body);
                break;
            default:
                break;
        }
        return response;
    }
}
