package app.network;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ChunkedLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        if(message.length() > 1000) { //only messages longer than 1000 chars are split
            int logCount = message.length() / 1000;
            for (int i = 0; i <= logCount; i++) { //chunk up the data by sub-strings of length 1000
                int max = 1000 * (i + 1);
                if(max >= message.length()){
                    String body=message.substring(1000 * i,message.length());
                } else {
                    String body = message.substring(1000 * i, max);
                }
            }
        }
    }
}
