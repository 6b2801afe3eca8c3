package app.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every request carries: the authKey that AuthInterceptor last agreed with the
 * server (none before the first handshake), and a JSON Accept header.
 */
public final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("Accept", "application/json");
        String authKey = SessionManager.authKey;
        if (authKey != null && !authKey.isEmpty()) {
            builder.header("authKey", authKey);
        }
        return chain.proceed(builder.build());
    }
}
