/*
 * OkHttp interceptor that rewrites each outgoing request before it is sent. It adds device, client
 * and content-type headers. When the URL holds a placeholder host token, it swaps in the first
 * listed server address that accepts a TCP connection. Probing runs inside intercept for every
 * such request, so one call may open up to four test sockets before the real one. Exceptions other
 * than IOException are rethrown as IOException, so callers see a single error type.
 */
package com.braberio.comdelivery.network.exp.yunda;

import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.Logger;

import java.io.IOException;
import java.net.Socket;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class YBXHttpInterceptor implements Interceptor {

    /**
     * Probed in this order; the first entry is also the fallback when none answers.
     */
    private final String[] ips = new String[]{"112.81.116.100", "180.97.199.35", "36.154.99.26", "47.103.132.7"};

    /**
     * Builds the final request from the given builder. It adds the device model, a user agent made
     * from the configured app version, OS version and model, and a JSON content type. addHeader
     * appends, so a header already on the request stays alongside the new one.
     */
    private Request getNewHeadersRequest(Request.Builder builder) {
        String deviceType = DeviceInfo.getModel();
        String userAgent = "yundabmapp/" + AppSettings.getInstance().getYbxAppVersion() + "(" + DeviceInfo.getOsVersion() + "/" + deviceType + ")";
        builder.addHeader("deviceType", deviceType);
        builder.addHeader("User-Agent", userAgent);
        builder.addHeader("Content-Type", "application/json;charset=utf-8");
        return builder.build();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            Request request = chain.request();
            String host = request.url().url().toString();
            Logger.info("host=" + host);
            // The placeholder host is replaced by the first reachable server IP
            if (host.contains("YBX_URL") || host.contains("ybx_url")) {
                String ip = getUrlIp();
                // Both spellings are replaced, since either one triggers the rewrite.
                host = host.replace("YBX_URL", ip).replace("ybx_url", ip);
                Logger.info("new host=" + host);
                Request.Builder builder = request.newBuilder();
                builder.url(host);
                return chain.proceed(getNewHeadersRequest(builder));
            } else {
                return chain.proceed(getNewHeadersRequest(request.newBuilder()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            // Runtime errors, such as an invalid rewritten URL rejected by the builder, are turned
            // into IOException because that is the only checked type intercept may throw. Only the
            // message is kept.
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Returns the first address whose probe succeeds. If none does, it still returns ips[0], so
     * the request is sent to the first address anyway.
     */
    private String getUrlIp() {
        for (String ip : ips) {
            boolean b = this.isIpConnect(ip);
            if (b) {
                return ip;
            }
        }
        Logger.info("no ip");
        return ips[0];
    }

    /**
     * The Socket constructor connects at once, using the system default connect timeout. Any
     * exception, including an unknown host or a refused connection, yields false; success is
     * logged.
     */
    public boolean isIpConnect(String domainName) {
        Socket socket = null;
        try {
            socket = new Socket(domainName, 38861);
            socket.close();
            Logger.info("ip=" + domainName + "  connect success");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
