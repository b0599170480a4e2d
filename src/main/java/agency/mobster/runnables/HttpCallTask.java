/*
 * Sends an HTTPS request whose method and URL come as the two task arguments; it ignores the
 * response body and produces no result. Cancellation is checked before opening, before connecting
 * and after the response code arrives.
 */
package agency.mobster.runnables;

import agency.mobster.Mobster;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public final class HttpCallTask extends AsyncTask<String, Void, Void> {

    // args[0] is the request method, args[1] the URL
    @Override
    protected Void doInBackground(String... args) {
        // Any argument count other than two, for example a lone URL, makes the task do nothing.
        if (args.length != 2 || isCancelled()) return null;
        HttpsURLConnection urlConnection = null;
        try {
            URL url = new URL(args[1]);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestMethod(args[0]);
            if (!isCancelled()) {
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                if (isCancelled()) return null;
                // Only 200 and 204 are logged as success; other codes pass silently and the task
                // returns null in every case.
                switch (responseCode) {
                    case HttpsURLConnection.HTTP_NO_CONTENT:
                    case HttpsURLConnection.HTTP_OK:
                        Log.d(Mobster.getTAG(), "Sending succesful");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.d(Mobster.getTAG(), "load ERR: " + e.toString());
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return null;
    }
}
