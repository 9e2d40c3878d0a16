/*
 * Stateless static helpers. The asset loader and the server loader share readText, which drains
 * the stream, decodes it as UTF-8 and closes it. Both loaders report failure as an empty string
 * instead of throwing, so a caller checks for "" before parsing.
 */
package com.torrelin.Islam.Kuis.MuslimPintar.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Utils {

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the text of a file in assets, or "" when it can't be read.
     */
    public static String loadJsonFromAssets(Context context, String fileName) {
        try {
            return readText(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the body of an HTTP GET of the url, or "" on any failure.
     */
    public static String loadJsonFromServer(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200, such as a 404 for an unknown path, yields "" without
                // reading the error body. The finally below still disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                return readText(connection.getInputStream());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when no network is active, so the null check comes
        // first. A network that is known but not yet connected also counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the ids 0 to count - 1 in random order. Example: 3 may give {2, 0, 1}.
     */
    public static int[] generateShuffledListOfIds(int count) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            ids.add(i);
        }
        // Shuffles the boxed list with the default random source, then unboxes it into a plain
        // array. A count of zero gives an empty array.
        Collections.shuffle(ids);

        int[] shuffledIds = new int[count];
        for (int i = 0; i < count; i++) {
            shuffledIds[i] = ids.get(i);
        }
        return shuffledIds;
    }

    /**
     * Returns the manifest's versionName, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String readText(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies the stream in 4096-byte chunks and decodes only once at the end, so a
            // multi-byte UTF-8 character split across two reads is still decoded whole.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toString("UTF-8");
        } finally {
            inputStream.close();
        }
    }

}
