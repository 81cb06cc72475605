/*
 * Collects app-wide helpers: static builders for Android intents (map, dialer, browser, email,
 * camera capture, file pickers and viewers), MIME-type and file-name lookups, keyboard and view
 * helpers, and a few instance methods that need the injected context, preferences, Gson and string
 * provider. Opening an attachment runs openAttachmentIntent, then getMimeType and getFileType, and
 * then either an in-app viewer or openFileOrUriIntent, which hands off to openFileIntent or
 * openUriIntent. Those two pick a type from getFileName or the given name. The work-hour methods
 * each re-read and re-parse the stored JSON summary list on every call, so nothing about
 * availability is cached. The only shared mutable state is the lazily built static image-loading
 * options.
 */
package app.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import zuper.libraries.data.remote.NoConnectivityException;

import app.common.DateUtils2;
import app.includes.AppColors;
import app.includes.AppDrawables;
import app.includes.AppStrings;
import app.intent.NavigationResolver;
import app.intent.ViewIntent;
import app.prefs.PreferencesHelper;
import app.user.SummaryModel;
import app.helpers.FileUtils;
import logging.Logger;

/**
 * Static helpers need no instance. The instance methods depend on the four constructor arguments,
 * which the injection factory supplies.
 */
public class AppUtils {

    /**
     * Used only by isNetworkConnected and getDeviceId, to reach system services and the content
     * resolver.
     */
    private final Context context;
    private Gson gson;
    private LokaliseStringProvider strings;
    private PreferencesHelper settings;

    public AppUtils(Context context, PreferencesHelper settings, Gson gson, LokaliseStringProvider strings) {
        this.context = context;
        this.settings = settings;
        this.gson = gson;
        this.strings = strings;
    }

    /**
     * Builds a geo: URI that searches for the coordinates. With Locale.ENGLISH and %f, 12.5 and
     * 77.25 always format as "12.500000,77.250000", with a dot decimal separator whatever the
     * device locale is.
     */
    public static Intent mapIntent(double latitude, double longitude) {
        Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f", latitude, longitude));

        return new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    }

    /**
     * Same as mapIntent, but the URL-encoded label goes in parentheses after the coordinates, e.g.
     * "q=12.500000,77.250000(Site%20A)".
     */
    public static Intent mapIntentWithLabel(double latitude, double longitude, String label) {
        Uri gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f", latitude, longitude) + "(" + Uri.encode(label) + ")");

        return new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    }

    public static Intent mapIntentForQuery(String query) {
        // The free-text query is encoded, without label parentheses, so the whole query stays one
        // parameter.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(query));

        return new Intent(Intent.ACTION_VIEW, gmmIntentUri);
    }

    /**
     * Lookup order: a web URL takes its extension from the URL, a content: URI asks the resolver
     * directly, and anything else uses the text after the last dot. Returns null when the
     * extension is unknown to MimeTypeMap.
     */
    public static String getMimeType(Context context, String url) {
        String type = null;

        String extension;
        if (Patterns.WEB_URL.matcher(url).matches()) {
            extension = MimeTypeMap.getFileExtensionFromUrl(url);
        } else {
            Uri uri = Uri.parse(url);

            // Content URIs have no reliable extension, so the resolver's declared type is returned
            // as is, and it may be null.
            if (uri.getScheme() != null && uri.getScheme().equals("content")) {
                return context.getContentResolver().getType(uri);
            }

            // With no dot, lastIndexOf gives -1 and the whole string becomes the extension. For
            // example, "/sdcard/a.png" gives "png", which maps to "image/png".
            extension = url.substring(url.lastIndexOf(".") + 1);
        }

        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Unlike getMimeType, this never queries a resolver. It works without a Context, using only
     * the string's extension.
     */
    public static String getMimeTypeFromUrl(String url) {
        String type = null;

        Uri uri = Uri.parse(url);
        String extension;

        //Check uri format to avoid null
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            //If scheme is a content
            extension = url.substring(url.lastIndexOf(".") + 1);
        } else if (uri.getScheme() != null) {
            // For a URI that has a scheme, only the path is used, so a query string or fragment
            // does not leak into the extension.
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
        } else {
            // A string with no scheme, such as a bare path, is handed to MimeTypeMap whole.
            extension = MimeTypeMap.getFileExtensionFromUrl(url);
        }


        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * priorityName must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public static int getPriorityColor(Context context, String priorityName) {
        switch (priorityName) {
            case "LOW":
                return context.getResources().getColor(AppColors.priorityLow);
            case "MEDIUM":
                return context.getResources().getColor(AppColors.priorityMedium);
            case "HIGH":
                return context.getResources().getColor(AppColors.priorityHigh);
            case "URGENT":
                return context.getResources().getColor(AppColors.priorityUrgent);
        }

        // Any name outside the four cases, including lower-case "high", falls back to the LOW
        // colour.
        return context.getResources().getColor(AppColors.priorityLow);
    }

    /**
     * Uses the focused view's window token to dismiss the soft keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, an unattached View stands in so the call still has a view to take
        // a token from.
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Use this overload when the caller already holds the view whose window should drop the
     * keyboard.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Tags the intent so the receiving screen can tell it was launched from a notification. The
     * same intent is returned, so calls can be chained.
     */
    public static Intent markStartedFromNotification(Intent intent) {
        return intent.putExtra("STARTED_FROM_NOTIFICATION", true);
    }

    /**
     * Adds the same flag as markStartedFromNotification, plus the action key the receiver uses to
     * decide where to redirect.
     */
    public static Intent markNotificationRedirect(Intent intent, String action) {
        return intent.putExtra("STARTED_FROM_NOTIFICATION", true)
                .putExtra("NOTIFICATION_REDIRECTION_ACTION_UID", action);
    }

    /**
     * Reads the system location mode. Any mode other than off counts as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        try {
            locationMode = android.provider.Settings.Secure.getInt(context.getContentResolver(),
                    android.provider.Settings.Secure.LOCATION_MODE);

        } catch (android.provider.Settings.SettingNotFoundException e) {
            Logger.e(e);

            // If the setting cannot be read, location is reported as disabled.
            return false;
        }

        return locationMode != android.provider.Settings.Secure.LOCATION_MODE_OFF;
    }

    public static boolean isNoConnectivity(Throwable e) {
        return e instanceof NoConnectivityException;
    }

    /**
     * The field is made focusable before requestFocus, because requestFocus fails on a view that
     * cannot take focus, and showSoftInput needs the focused view.
     */
    public static void showKeyboard(Context mContext, EditText mEtSearch) {
        mEtSearch.setFocusable(true);
        mEtSearch.setFocusableInTouchMode(true);
        mEtSearch.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mEtSearch, 0);
    }

    /**
     * Only VERBOSE, DEBUG and INFO messages are appended to the log file. WARN, ERROR and other
     * priorities are dropped here.
     */
    public static void logForCodes(int priority, String message) {
        switch (priority) {
            case Log.VERBOSE:
            case Log.DEBUG:
            case Log.INFO:
                FileUtils.logToFile(message);
                break;
        }
    }

    /**
     * Setting the error to null and then disabling it removes both the message and the space the
     * layout keeps for it. Layouts with errors already off are left untouched.
     */
    public static void clearError(TextInputLayout layout) {
        if (layout.isErrorEnabled()) {
            layout.setError(null);
            layout.setErrorEnabled(false);
        }
    }

    /**
     * The result is truncated toward zero. For example, 10 dp at density 1.5 gives 15 px, and 3 dp
     * at 1.33 gives 3 px, not 4.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getExtension(String url) {
        if (url.contains("?")) { // Drop the query part
            url = url.substring(0, url.indexOf("?"));
        }

        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            // Cuts at an encoded character, so "photo.jpg%20copy" yields "jpg".
            if (ext.contains("%")) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.contains("/")) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase(Locale.ROOT);
        }
    }

    // 2 image, 3 video, 4 audio, 5 document, -1 anything else
    public static int getFileType(String mineType) {
        // The checks are substring tests made in order, so the first matching family wins.
        // openAttachmentIntent switches on the returned codes.
        if (mineType == null) {
            return -1;
        }
        if (mineType.contains("image/")) {
            return 2;
        } else if (mineType.contains("video/")) {
            return 3;
        } else if (mineType.contains("audio/")) {
            return 4;
        } else if (mineType.contains(".document") ||
                mineType.contains(".presentation") ||
                mineType.contains(".spreadsheetml.sheet") ||
                mineType.contains("application/pdf") ||
                mineType.contains("text/*")) {
            return 5;
        }
        return -1;
    }

    /**
     * Opens the system document picker restricted to common MP3, M4A and WAV types.
     */
    public static Intent audioPickerIntent() {
        String[] mimeTypes = {"audio/mpeg", "audio/mpeg3", "audio/x-mpeg-3", "audio/m4a", "audio/x-m4a", "audio/wav", "audio/x-wav"};

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        // The persistable flag lets the caller take a lasting read permission on the chosen URI,
        // so it stays readable after a restart.
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent openUrlIntent(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));

        return browserIntent;
    }

    /**
     * ACTION_DIAL only fills in the dialer and places no call, so no call permission is needed.
     */
    public static Intent dialIntent(String phoneNumber) {
        Uri number = Uri.parse("tel:" + phoneNumber);

        return new Intent(Intent.ACTION_DIAL, number);
    }

    /**
     * The same picker setup as audioPickerIntent, limited to Word, Excel, PDF and plain-text
     * types.
     */
    public static Intent documentPickerIntent() {
        String[] mimeTypes = {"application/msword",//DOC
                "application/ms-doc",//DOC
                "application/doc",//DOC
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//DOCX
                "application/vnd.ms-excel",//XLS
                "application/excel",//XLS
                "application/x-excel",//XLS
                "application/x-msexcel",//XLS
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",//XLSX
                "application/pdf",//PDF
                "text/plain",//TEXT
        };

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Resolves the type through getMimeType, so a content URI is asked of the resolver. An empty
     * or unmatched type gets the generic file icon.
     */
    public static int getFileIconRes(Context context, String uri) {
        String mineType = getMimeType(context, uri);
        if (TextUtils.isEmpty(mineType)) {
            return AppDrawables.icFile;
        }
        int iconRes = -1;

        // Order matters: the first matching substring wins. Audio and video share the media icon,
        // and images fall through to the generic file icon.
        if (mineType.contains(".document")) {
            iconRes = AppDrawables.icDocument;
        } else if (mineType.contains(".presentation")) {
            iconRes = AppDrawables.icPresentation;
        } else if (mineType.contains(".spreadsheetml.sheet")) {
            iconRes = AppDrawables.icSpreadsheet;
        } else if (mineType.contains("application/pdf")) {
            iconRes = AppDrawables.icPdf;
        } else if (mineType.contains("text/*")) {
            iconRes = AppDrawables.icText;
        } else if (mineType.contains("audio/")) {
            iconRes = AppDrawables.icMedia;
        } else if (mineType.contains("video/")) {
            iconRes = AppDrawables.icMedia;
        }

        if (iconRes == -1) {
            return AppDrawables.icFile;
        }

        return iconRes;
    }

    /**
     * A null or unmatched type gets the generic file icon.
     */
    public static Drawable getFileIcon(Context context, String mineType) {
        // Uses the same branch order as getFileIconRes, but takes the MIME type directly and
        // returns a Drawable instead of a resource id.
        Drawable icon = null;
        if (mineType == null) {
            return context.getResources().getDrawable(AppDrawables.icFile);
        }

        if (mineType.contains(".document")) {
            icon = context.getResources().getDrawable(AppDrawables.icDocument);
        } else if (mineType.contains(".presentation")) {
            icon = context.getResources().getDrawable(AppDrawables.icPresentation);
        } else if (mineType.contains(".spreadsheetml.sheet")) {
            icon = context.getResources().getDrawable(AppDrawables.icSpreadsheet);
        } else if (mineType.contains("application/pdf")) {
            icon = context.getResources().getDrawable(AppDrawables.icPdf);
        } else if (mineType.contains("text/*")) {
            icon = context.getResources().getDrawable(AppDrawables.icText);
        } else if (mineType.contains("audio/")) {
            icon = context.getResources().getDrawable(AppDrawables.icMedia);
        } else if (mineType.contains("video/")) {
            icon = context.getResources().getDrawable(AppDrawables.icMedia);
        }

        if (icon == null) {
            return context.getResources().getDrawable(AppDrawables.icFile);
        }

        return icon;
    }

    /**
     * A content URI takes the provider's display name. Any other URI, or a content URI the cursor
     * cannot answer, falls back to the last segment of its path.
     */
    public static String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme() != null && uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }

        if (result != null) {
            String extension = "";
            int i = result.lastIndexOf(".");
            // Requiring i > 0 means a name such as ".env" counts as having no extension.
            if (i > 0) {
                extension = result.substring(i + 1);
            }

            // A name without an extension gets one from the resolver's MIME type. For example,
            // "report" of type application/pdf becomes "report.pdf".
            if (TextUtils.isEmpty(extension)) {
                String mineType = context.getContentResolver().getType(uri);
                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType);
                if (!TextUtils.isEmpty(extensionFromMimeType)) {
                    result += "." + extensionFromMimeType;
                }
            }
        }

        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        return result;
    }

    /**
     * Returns ("", 0) when the provider gives no cursor or no rows. Otherwise it returns the
     * display name, completed with an extension as in getFileName, and the size column parsed as a
     * Long.
     */
    public static kotlin.Pair<String, Long> getFileNameAndSize(Context context, Uri uri) {
        String result = "";
        Long size = 0L;

        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                String mineType = context.getContentResolver().getType(uri);

                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));

                String extension = "";
                int i = result.lastIndexOf(".");
                if (i > 0) {
                    extension = result.substring(i + 1);
                }

                if (TextUtils.isEmpty(extension)) {
                    String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType);
                    if (!TextUtils.isEmpty(extensionFromMimeType)) {
                        result += "." + extensionFromMimeType;
                    }
                }

                // The size comes from the same first row. A null size column leaves the size at 0.
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

                cursor.moveToFirst();

                if (!cursor.isNull(sizeIndex)) {
                    String sizet = cursor.getString(sizeIndex);
                    size = Long.valueOf(sizet);
                }
            }
            cursor.close();
        }

        return new kotlin.Pair<>(result, size);
    }

    /**
     * Picker over the document types plus image, audio and video families, with the same flags as
     * the other pickers.
     */
    public static Intent anyFilePickerIntent() {
        String[] mimeTypes = {"application/msword",//DOC
                "application/ms-doc",//DOC
                "application/doc",//DOC
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",//DOCX
                "application/vnd.ms-excel",//XLS
                "application/excel",//XLS
                "application/x-excel",//XLS
                "application/x-msexcel",//XLS
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",//XLSX
                "application/pdf",//PDF
                "text/plain",//TEXT
                "image/*",//ANY IMAGE
                "image/jpeg",
                "image/jpg",
                "image/gif",
                "image/vnd.wap.wbmp",
                "image/png",
                "audio/*",//ANY Audio
                "audio/aac",
                "audio/mp3",
                "audio/mpeg3",
                "audio/mpeg",
                "audio/mpg",
                "audio/mp4",
                "audio/3gpp",
                "application/ogg",
                "video/*",//ANY Video
                "video/3gpp",
                "video/3gpp2",
                "video/h263",
                "video/mp4",
        };

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Chooses a viewer type from substrings of the resolved file name. Because ".docx" contains
     * ".doc" and ".xlsx" contains ".xls", the first test in each pair covers both. A ".csv" name
     * is opened with the Excel type.
     */
    public static Intent openUriIntent(Context context, Uri contentUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri, "resource/folder");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String fileName = getFileName(context, contentUri);
        if (fileName.contains(".doc") || fileName.contains(".docx")) {
            // Word document
            intent.setDataAndType(contentUri, "application/msword");
        } else if (fileName.contains(".pdf")) {
            // PDF file
            intent.setDataAndType(contentUri, "application/pdf");
        } else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(contentUri, "application/vnd.ms-powerpoint");
        } else if (fileName.contains(".xls") || fileName.contains(".xlsx") || fileName.contains(".csv")) {
            // Excel file
            intent.setDataAndType(contentUri, "application/vnd.ms-excel");
        } else if (fileName.contains(".txt")) {
            // Text file
            intent.setDataAndType(contentUri, "text/plain");
        } else {
            intent.setDataAndType(contentUri, "*/*");
        }
        return intent;
    }

    /**
     * The viewer type comes from fileName, not from the file. The URI goes through FileProvider,
     * so the file must sit under a path the app's provider exposes, or getUriForFile throws
     * IllegalArgumentException.
     */
    public static Intent openFileIntent(Context context, File file, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, leaving only the read grant the viewing app needs to open
        // the provider URI.
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.selronia.android.manager.provider", file.getParentFile()), "resource/folder");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (fileName.contains(".doc") || fileName.contains(".docx")) {
            // Word document
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.selronia.android.manager.provider", file), "application/msword");
        } else if (fileName.contains(".pdf")) {
            // PDF file
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.selronia.android.manager.provider", file), "application/pdf");
        } else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.selronia.android.manager.provider", file), "application/vnd.ms-powerpoint");
        } else if (fileName.contains(".xls") || fileName.contains(".xlsx") || fileName.contains(".csv")) {
            // Excel file
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.selronia.android.manager.provider", file), "application/vnd.ms-excel");
        } else if (fileName.contains(".txt")) {
            // Text file
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.selronia.android.manager.provider", file), "text/plain");
        } else {
            intent.setDataAndType(FileProvider.getUriForFile(context, "com.selronia.android.manager.provider", file), "*/*");
        }
        return intent;
    }

    /**
     * Treats the string as a local path and names the file from its last path element.
     */
    public static Intent openPathIntent(Context context, String path) {
        File file = new File(path);

        return openFileIntent(context, file, file.getName());
    }

    /**
     * A string with no scheme, such as "/storage/x.pdf", or a file: URI is opened through
     * FileProvider. Any other scheme, such as content:, is passed to the viewer as a URI.
     */
    public static Intent openFileOrUriIntent(Context context, String uriStr) {
        Uri uri = Uri.parse(uriStr);
        if (uri.getScheme() == null || uri.getScheme().equals("file")) {
            File file = new File(uri.getPath());
            return openFileIntent(context, file, file.getName());

        } else {
            return openUriIntent(context, uri);
        }
    }

    /**
     * Images open in the in-app image viewer, and audio and video go to the in-app file screen.
     * Documents, other types and unknown types are handed to an external app.
     */
    public static Intent openAttachmentIntent(Context context, NavigationResolver navigationResolver, String url) {
        String mimeType = AppUtils.getMimeType(context, url);
        Intent intent;
        if (mimeType != null) {
            switch (AppUtils.getFileType(mimeType)) {
                case 2: {
                    intent = navigationResolver.createIntent(new ViewIntent.ImageViewerIntent(url, null));
                    break;
                }
                case 3:
                case 4: {
                    intent = navigationResolver.createIntent(new ViewIntent.FileOpened(url, null));
                    break;
                }
                default: {
                    intent = AppUtils.openFileOrUriIntent(context, url);
                    break;
                }
            }
        } else {
            intent = AppUtils.openFileOrUriIntent(context, url);
        }

        return intent;
    }

    /**
     * Creates the target image file first and points the camera at its URI. The caller gets back
     * the URI, the intent and the file path, so it can read the photo after the result arrives.
     */
    public static kotlin.Triple<Uri, Intent, String> cameraCaptureIntent(Context context) {
        Pair<String, Uri> imagePathAndUri = FileUtils.createImageFile(context);

        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Camera-selection extras are non-standard, so the key used depends on the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            i.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
        } else {
            i.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }

        i.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);
        // With EXTRA_OUTPUT set, the camera app writes the full image to this URI instead of
        // returning a thumbnail.
        i.putExtra(MediaStore.EXTRA_OUTPUT, imagePathAndUri.second);
        // The capturing app needs write access to the app's URI.
        i.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        return new kotlin.Triple<>(imagePathAndUri.second, i, imagePathAndUri.first);
    }

    /**
     * ACTION_SENDTO with a bare mailto: limits the chooser to email apps. Recipients go in
     * EXTRA_EMAIL and are not part of the URI.
     */
    public static Intent emailIntent(String[] emails) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        return intent;
    }

    /**
     * Same as dialIntent, but sets the data after the intent is built.
     */
    public static Intent dialNumberIntent(String number) {
        String uri = "tel:" + number;
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(uri));
        return intent;
    }

    /**
     * Built on first use and then shared by every caller, so changing it affects all image loads
     * that use it.
     */
    private static RequestOptions imageOptions;

    /**
     * Thumbnail settings: decode at 100×100 with RGB_565 (two bytes per pixel), center-cropped,
     * cache the transformed result on disk, and show a placeholder while loading. Each
     * RequestOptions call returns the options to keep, so each is reassigned.
     */
    public static RequestOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new RequestOptions();
            imageOptions = imageOptions.format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
            imageOptions = imageOptions.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
            imageOptions = imageOptions.override(100, 100);
            imageOptions = imageOptions.centerCrop();
            imageOptions = imageOptions.placeholder(AppDrawables.imagePlaceholder);
        }
        return imageOptions;
    }

    /**
     * Both this and getLocalizedText read through the injected string provider, so translated text
     * takes the place of the packaged resource.
     */
    public String getLocalizedString(@StringRes final int id) {
        return strings.getString(id);
    }

    public String getLocalizedText(int stringStaticId) {
        return strings.getString(stringStaticId);
    }

    /**
     * Returns today's date at the time stored for today's weekday in the work-hour summaries.
     * Returns null if nothing is stored, today has no entry, the time is empty, or parsing fails.
     */
    public Date getNextAvailableDate() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);

        Type type = new TypeToken<ArrayList<SummaryModel>>() {
        }.getType();
        String summaryData = settings.getWorkHourSummaries();

        // Gson returns null for null input, and the null check below covers that.
        List<SummaryModel> summaryModels = gson.fromJson(summaryData, type);

        String dayName = DateUtils2.getDayName(day);

        String time = null;
        if (summaryModels != null) {
            for (SummaryModel s : summaryModels) {
                // Day names are compared case-insensitively, so "monday" matches "Monday". Only
                // the first matching entry is used.
                if (s.getDay().toLowerCase(Locale.ROOT).equals(dayName.toLowerCase(Locale.ROOT))) {
                    time = s.getTime();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(time)) {
            try {
                Date date = DateUtils2.localTime24hFormat.parse(time);
                Calendar dateCal = Calendar.getInstance();
                dateCal.setTime(date);

                //SET DATE TO TODAY
                dateCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));
                // Only the calendar date is moved to today. The hour and minute stay as parsed.
                // For example, "09:30" on a Tuesday gives that Tuesday at 09:30.
                dateCal.set(Calendar.MONTH, cal.get(Calendar.MONTH));
                dateCal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));

                return dateCal.getTime();

            } catch (ParseException e) {
                Logger.e(e);
            }
        }

        return null;
    }

    /**
     * Requires the whole string to match the platform email pattern, not just a part of it.
     */
    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True only when an active network exists and reports itself connected. Having no active
     * network means offline.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    /**
     * Checks the work-hour entry for the current weekday.
     */
    public boolean isTodayAvailable() {
        return isAvailableOn(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    }

    /**
     * dayOfWeek is a Calendar day constant, from SUNDAY = 1 to SATURDAY = 7, which DateUtils2
     * turns into the name stored in the summaries.
     */
    public boolean isAvailableOn(int dayOfWeek) {
        Type type = new TypeToken<ArrayList<SummaryModel>>() {
        }.getType();
        String summaryData = settings.getWorkHourSummaries();

        List<SummaryModel> summaryModels = gson.fromJson(summaryData, type);

        String dayName = DateUtils2.getDayName(dayOfWeek);

        if (summaryModels != null) {
            for (SummaryModel s : summaryModels) {
                if (s.getDay().toLowerCase(Locale.ROOT).equals(dayName.toLowerCase(Locale.ROOT))) {
                    return s.isAvailable();
                }
            }
        }

        // No stored list, or no entry for that day, counts as unavailable.
        return false;
    }

    /**
     * Connectivity and timeout errors map to localized messages. For an HTTP error, the body is
     * parsed as JSON and the value under field is returned. For example, body {"email":"already
     * used"} with field "email" gives "already used".
     */
    public String getErrorMessage(Throwable throwable, String field) {
        if (throwable instanceof NoConnectivityException) {
            return strings.getString(AppStrings.noConnectivityError);
        } else if (throwable instanceof TimeoutException) {
            return strings.getString(AppStrings.timeoutError);
        } else if (throwable instanceof HttpException) {
            HttpException e = ((HttpException) throwable);
            try {
                JSONObject jsonObject = new JSONObject(e.response().errorBody().string());
                if (jsonObject.has(field)) {
                    return jsonObject.getString(field);
                }
            } catch (IOException | JSONException ex) {
                Logger.e(ex);
            }
        }

        // Any other throwable, a body without that field, or an unreadable body gives the literal
        // "Failed".
        return "Failed";
    }

    /**
     * Returns the platform ANDROID_ID when it can be read and is not "unknown".
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        String androidID = null;
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.e(e);
        }

        if (androidID != null && !androidID.equals("unknown")) {
            Logger.d("ANDROID ID: " + androidID);
            return androidID;
        }

        // In the fallback case a new random UUID is created on each call, so the value does not
        // persist between calls.
        return UUID.randomUUID().toString();
    }

}
