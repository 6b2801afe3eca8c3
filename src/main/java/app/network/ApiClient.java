/*
 * Builds the single shared Retrofit client for API calls and supplies the MD5 hex helper that
 * AuthInterceptor uses. getRetrofit creates the client on its first call and returns the same
 * instance afterwards. Its OkHttp client carries a cookie jar, 30-second timeouts and three
 * interceptors in a fixed order.
 */
package app.network;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClient {

    public static Retrofit retrofit = null;

    /**
     * Generates md5 for strings
     *
     * @param s string to be converted
     * @return converted md5 string
     */
    public static String md5Hex(String s) {
        final MessageDigest digest;
        String hash = "";
        try {
            // Hashes the string's bytes in the platform default charset.
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            final byte messageDigest[] = digest.digest();

            final StringBuilder hexString = new StringBuilder();
            for (final byte aMessageDigest : messageDigest) {
                // Each byte is masked to the range 0 to 255 and padded to two hex digits, so byte
                // 0x0A becomes "0a", and a 16-byte digest gives 32 lowercase characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            hash = hexString.toString();

        } catch (final NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the stack trace is printed and hash keeps its initial value.
            e.printStackTrace();
        }
        return hash;
    }

    public static Retrofit getRetrofit() {

        // Settings below apply only on the first call. Later calls return the stored client
        // unchanged.
        if (retrofit == null) {
            // The base URL comes from the system property delivery.baseUrl, with a fallback. The
            // RxJava2 adapter lets service methods return Rx types, and Jackson converts request
            // and response bodies.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("delivery.baseUrl", "https://delivery.example"))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create());

                /* Create Okhttp client */
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);

            CookieManager cookieManager = new CookieManager();
            // ACCEPT_ALL keeps cookies from any server in this in-memory manager, so they are sent
            // back on later calls made through this client.
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            httpClient.cookieJar(new JavaNetCookieJar(cookieManager));

            Dispatcher dispatcher;
            dispatcher = new Dispatcher();

            httpClient.dispatcher(dispatcher);
            // Interceptors run in the order added: HeaderInterceptor, then the body logger, then
            // AuthInterceptor. The logger therefore sees each request before AuthInterceptor adds
            // authKey, and sees only the final response after any retry.
            httpClient.addInterceptor(new HeaderInterceptor());

            ChunkedLogger chunkLog = new ChunkedLogger();
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(chunkLog);
            // BODY level logs the headers and bodies of each request and response through
            // ChunkedLogger.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClient.addInterceptor(loggingInterceptor);

            httpClient.addInterceptor(new AuthInterceptor());

            retrofit = builder.client(httpClient.build()).build();


        }
        return retrofit;
    }
}
