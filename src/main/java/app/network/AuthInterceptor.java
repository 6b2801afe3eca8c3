/*
 * Retries a request once with a newly derived authKey header when the server answers 401 and sends
 * a token header. The key is the MD5 of the MD5 of username:password joined with ":" and the
 * token. It is stored on SessionManager before the retry.
 */
package app.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public final class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        //Proceed with original request
        Response r = chain.proceed(originalRequest);
        int statusCode = r.code();
        //parse the response headers and check for new AuthKey
        String newAuthKey = r.header("token");

        if (originalRequest.body() != null) {
            Buffer buffer = new Buffer();
            originalRequest.body().writeTo(buffer);
            String charset = "UTF-8" ;
            String inData = buffer.readString(Charset.forName(charset)) ;
            String[] data = inData.split("&");
            for (int i = 0; i < data.length; i++){
                data[i] = data[i].replace("=", ":");
            }
        }

        // Both a 401 status and a non-empty token header are needed. Otherwise the first response
        // is returned as is. The username and password come from system properties, with
        // fallbacks.
        if (r.code()==401 && newAuthKey != null && !newAuthKey.isEmpty()){
            String username = System.getProperty("delivery.apiUser", "tester@shop.example");
            String password = System.getProperty("delivery.apiPassword", "YOUR_PASSWORD");
            String preMD5 = username+":"+password;
            String md5 = ApiClient.md5Hex(preMD5);
            //update the authKey
            SessionManager.getInstance().authKey = ApiClient.md5Hex(md5+":"+newAuthKey);
            Request.Builder builder = originalRequest.newBuilder().header("authKey",SessionManager.getInstance().authKey);
            Request newRequest = builder.build();
            // The first response is closed before proceed is called again on the chain. There is
            // only one retry, and its response is returned whatever its status.
            r.close();
            r = chain.proceed(newRequest);//retry with the new authKey
        }

        return r;
    }

}
