/*
 * Describes one request by an HttpMethod, a server address, an apiUrl and a body string. The
 * address and apiUrl are kept apart and are not joined or encoded here. The body is stored as
 * given, empty or null included, and toString prints it in full with the other fields.
 */
package com.vc.sdk;

public final class HttpRequestParam {
    final HttpMethod method;

    final String serverAddr;

    final String apiUrl;

    final String body;

    public HttpRequestParam(
            HttpMethod method,
            String serverAddr,
            String apiUrl,
            String body) {
        this.method = method;
        this.serverAddr = serverAddr;
        this.apiUrl = apiUrl;
        this.body = body;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "HttpRequestParam{" +
                "method=" + method +
                "," + "serverAddr=" + serverAddr +
                "," + "apiUrl=" + apiUrl +
                "," + "body=" + body +
        "}";
    }
}
