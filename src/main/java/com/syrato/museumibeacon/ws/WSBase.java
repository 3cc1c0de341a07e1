/*
 * Base for the app's web-service calls: it builds a URL and an OkHttp request, sends it either
 * blocking through update() or queued through async(), reads the body (decoding gzip by hand when
 * needed), and parses it into jsonResponse or jsonArrayResponse before handing control to the
 * subclass's deserializeResponse(). Any failure in setup, transport or parsing ends in
 * deserializeError(), and timeouts also go through exception() to the optional listener. Session
 * ids, the cached language, the device id and the offline flag are static, so every subclass
 * instance shares them. Subclasses must set the request fields (postJson, patchJson,
 * multipartBody, the delete/head flags, requestMatchTag) before calling update() or async(),
 * because createRequest() reads them at send time. The lower half is a library of static parsers
 * that turn server JSON into entity objects through lenient getters, which return defaults instead
 * of throwing.
 */
package com.syrato.museumibeacon.ws;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.syrato.museumibeacon.LocationActivity;
import com.syrato.museumibeacon.MuseumApp;
import com.syrato.museumibeacon.config.AppConfig;
import com.syrato.museumibeacon.entities.AREntity;
import com.syrato.museumibeacon.entities.AboutEntity;
import com.syrato.museumibeacon.entities.AppVideoEntity;
import com.syrato.museumibeacon.entities.AreaEntity;
import com.syrato.museumibeacon.entities.AttributeEntity;
import com.syrato.museumibeacon.entities.AudioEntity;
import com.syrato.museumibeacon.entities.BeaconNotificationEntity;
import com.syrato.museumibeacon.entities.BeaconsEntity;
import com.syrato.museumibeacon.entities.BlackbaudAltruEntity;
import com.syrato.museumibeacon.entities.CategoryEntity;
import com.syrato.museumibeacon.entities.CouponEntity;
import com.syrato.museumibeacon.entities.DayEntity;
import com.syrato.museumibeacon.entities.DescriptionEntity;
import com.syrato.museumibeacon.entities.DineGiftEntity;
import com.syrato.museumibeacon.entities.EventEntity;
import com.syrato.museumibeacon.entities.EventTimeEntity;
import com.syrato.museumibeacon.entities.ExhibitsDetailEntity;
import com.syrato.museumibeacon.entities.ExhibitsEntity;
import com.syrato.museumibeacon.entities.GameEntity;
import com.syrato.museumibeacon.entities.HintEntity;
import com.syrato.museumibeacon.entities.ImageEntity;
import com.syrato.museumibeacon.entities.InfoEntity;
import com.syrato.museumibeacon.entities.IntroPagesEntity;
import com.syrato.museumibeacon.entities.ItemDetailEntity;
import com.syrato.museumibeacon.entities.ItemEntity;
import com.syrato.museumibeacon.entities.ItemInfoEntity;
import com.syrato.museumibeacon.entities.LocationAwareEntity;
import com.syrato.museumibeacon.entities.LocationEntity;
import com.syrato.museumibeacon.entities.NewsEntity;
import com.syrato.museumibeacon.entities.PersonalityEntity;
import com.syrato.museumibeacon.entities.PersonalityRankEmtity;
import com.syrato.museumibeacon.entities.PhotoEntity;
import com.syrato.museumibeacon.entities.PhotoFrameEntity;
import com.syrato.museumibeacon.entities.PointEntity;
import com.syrato.museumibeacon.entities.PostEntity;
import com.syrato.museumibeacon.entities.ProfileEntity;
import com.syrato.museumibeacon.entities.PuzzleEntity;
import com.syrato.museumibeacon.entities.ResourceEntity;
import com.syrato.museumibeacon.entities.ScavengerEntity;
import com.syrato.museumibeacon.entities.ScavengerHuntsEntity;
import com.syrato.museumibeacon.entities.SectionDetailEntity;
import com.syrato.museumibeacon.entities.SiteSectionEntity;
import com.syrato.museumibeacon.entities.SponsorEntity;
import com.syrato.museumibeacon.entities.SquareImageEntity;
import com.syrato.museumibeacon.entities.StaffPickEntity;
import com.syrato.museumibeacon.entities.StickerEntity;
import com.syrato.museumibeacon.entities.SurveyAnswerEntity;
import com.syrato.museumibeacon.entities.SurveyDetailEntity;
import com.syrato.museumibeacon.entities.SurveyQuestionEntity;
import com.syrato.museumibeacon.entities.SurveySetEntity;
import com.syrato.museumibeacon.entities.TourEntity;
import com.syrato.museumibeacon.entities.TourGuideEntity;
import com.syrato.museumibeacon.entities.TourItemEntity;
import com.syrato.museumibeacon.entities.TourSectionsEntity;
import com.syrato.museumibeacon.entities.TourStepAnswerEntity;
import com.syrato.museumibeacon.entities.TourTimeEntity;
import com.syrato.museumibeacon.entities.TriviaAnswerEntity;
import com.syrato.museumibeacon.entities.TriviaDetailEntity;
import com.syrato.museumibeacon.entities.TriviaQuestionEntity;
import com.syrato.museumibeacon.entities.TriviaSetEntity;
import com.syrato.museumibeacon.entities.TutorialEntity;
import com.syrato.museumibeacon.entities.VirtualTourEntity;
import com.syrato.museumibeacon.entities.ZooAnimalEntity;
import com.syrato.museumibeacon.entities.ZooEventEntity;
import com.syrato.museumibeacon.entities.ZooEventTimeEntity;
import com.syrato.museumibeacon.entities.ZooHistoryEntity;
import com.syrato.museumibeacon.entities.ZooItemAttributeEntity;
import com.syrato.museumibeacon.entities.ZooItemEntity;
import com.syrato.museumibeacon.entities.ZooSpotsEntity;
import com.syrato.museumibeacon.entities.ZoomInEntity;
import com.syrato.museumibeacon.utils.SettingsManager;
import com.syrato.museumibeacon.widgets.ProgressView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the two deserialize hooks and usually needUpdate(); this class is itself the
 * OkHttp Callback, so a queued call reports back to the same instance whose fields describe the
 * request.
 */
public abstract class WSBase implements Callback {
    /**
     * Content type for the JSON bodies sent by POST and PATCH; RequestBody.create uses its charset
     * to encode postJson or patchJson.
     */
    protected static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared across all instances; createRequest pre-increments it, so the first request logs id
     * 1. It only numbers log lines so that a "Fetching" line can be matched with its "received"
     * line.
     */
    private static int callCount = 0;
    /**
     * Cached value for the "language" header; null means it has not been resolved yet, and
     * resetLaunguage() puts it back to null.
     */
    protected static String langval = null;
    /**
     * Cached device id, loaded or generated once by getUniqueID and then reused for every
     * X-DEVICE-ID header.
     */
    protected static String uniqueID = null;

    /**
     * Process-wide login state; a non-empty session_id adds the SESSIONID header to every request
     * built afterwards.
     */
    protected static String session_id, session_login;

    /**
     * Number taken from callCount when the request is built, used to pair this call's log lines.
     */
    protected int asyncCallId;
    /**
     * Wall-clock start in milliseconds; onResponse subtracts it to log how long the call took.
     */
    protected long asyncStart;
    /**
     * Filled only when the body looks like an object and isResponseStringOnly is false; subclasses
     * read it in deserializeResponse.
     */
    protected JSONObject jsonResponse;
    /**
     * Filled instead of jsonResponse when the body starts with "[" and ends with "]".
     */
    protected JSONArray jsonArrayResponse;
    /**
     * Raw body text, set before any JSON parsing so that string-only subclasses can use it
     * directly.
     */
    protected String responseString;
    /**
     * Value of the response's ETag header, or null when the server sent none; it is set before
     * deserializeResponse runs.
     */
    protected String responseETag;
    /**
     * HTTP status of the last response, for example 200, or 304 after an If-None-Match request.
     */
    protected int responseCode;
    protected Context mContext = null;
    /**
     * When non-null, it is sent as If-None-Match so that the server can answer that the cached
     * copy is still current.
     */
    protected String requestMatchTag = null;
    /**
     * First path segment after the base URL; an empty or null value drops the segment from
     * buildURL.
     */
    protected String mType = "museum";
    /**
     * Version path segment; buildURL falls back to AppConfig.wsVersion when this is null or empty.
     */
    protected String mVersion = AppConfig.wsVersion;
    /**
     * mKey is the endpoint path segment and mParams the raw query string without "?". Every
     * constructor sets mVKey equal to mKey.
     */
    protected String mKey, mVKey, mParams;
    /**
     * When true, onResponse keeps only responseString and skips JSON parsing, for endpoints whose
     * body is not JSON.
     */
    protected boolean isResponseStringOnly = false;
    /**
     * Set by onResponse from the shape of the body; it decides which of the two JSON fields gets
     * filled.
     */
    protected boolean isResponseArray = false;
    /**
     * When true, update() and async() first ask needUpdate() and may skip the request;
     * setForceRefresh() clears it.
     */
    protected boolean isCheckUpdate = true;
    /**
     * Makes createRequest issue a DELETE; it ranks below isHeaderRequest and above any body
     * fields.
     */
    protected boolean isDeleteRequest = false;
    /**
     * Makes createRequest issue a HEAD. update() sends it even when needUpdate() says no, but
     * async() still checks.
     */
    protected boolean isHeaderRequest = false;
    /**
     * Indicator shown by async(progress) and hidden in every completion path: setup failure,
     * onFailure and onResponse.
     */
    protected ProgressView progress = null;
    /**
     * Boxed so that null can mean "not loaded yet"; isOfflineMode() fills it from settings on
     * first use.
     */
    protected static Boolean isOfflineMode = null;
    /**
     * When true, addAppId and addApp return a demo filter instead of this app's id.
     */
    private static boolean isDemo = false;
    /**
     * Receives timeoutException() from exception() when a call fails with a timeout; set through
     * addTimeout.
     */
    protected WSTimeoutException timeoutListener = null;
    /**
     * When non-null (and no HEAD or DELETE flag is set), the request becomes a POST with this
     * object serialized as its JSON body.
     */
    protected JSONObject postJson = null;
    /**
     * PATCH body, used only when postJson is null and neither the HEAD nor the DELETE flag is set.
     */
    protected JSONObject patchJson = null;
    /**
     * Multipart POST body, used only when neither JSON body is set.
     */
    protected MultipartBody multipartBody = null;

    /**
     * Returns true only for a non-null, non-empty session_id, the same test createRequest uses
     * before adding the SESSIONID header.
     */
    public static boolean isSeesionId() {
        return (session_id != null && session_id.length() > 0);
    }

    public static String getSessionLogin() {

        return session_login;
    }

    /**
     * Writes both static session values to settings so that restoreSession() can bring them back
     * in a later process.
     */
    public static void saveSession() {
        SettingsManager.setParametr("app_session_id", session_id);
        SettingsManager.setParametr("app_session_login", session_login);

    }

    /**
     * Changes only the in-memory flag; nothing here writes it to SettingsManager.
     */
    public static void setOfflineMode(boolean m) {
        isOfflineMode = m;
    }

    /**
     * Loads the flag from SettingsManager on the first call only; later calls return the cached
     * value until setOfflineMode replaces it.
     */
    public static boolean isOfflineMode() {
        if (isOfflineMode == null) {
            isOfflineMode = SettingsManager.getOfflineMode();
        }
        return isOfflineMode;
    }

    /**
     * The current static values serve as defaults, so a key that is missing from settings keeps
     * whatever is already in memory; the result tells the caller whether a usable session id is
     * now present.
     */
    public static boolean restoreSession() {
        session_id = SettingsManager.getParametr("app_session_id", session_id);
        session_login = SettingsManager.getParametr("app_session_login", session_login);
        return isSeesionId();
    }

    /**
     * Disables the needUpdate() check for this instance, so the next update() or async() always
     * sends; it returns this so the call can be chained.
     */
    public WSBase setForceRefresh() {
        isCheckUpdate = false;
        return this;
    }

    /**
     * Query fragment for endpoints that filter by "app_id", for example "app_id=12"; in demo mode
     * it becomes "available_for_demo_app=1" instead.
     */
    protected static String addAppId() {
        if (isDemo) {
            return "available_for_demo_app=1";
        }
        return "app_id=" + MuseumApp.getAppId();
    }

    /**
     * Same rule as addAppId, but the parameter is named "app", for example "app=12".
     */
    protected static String addApp() {
        if (isDemo) {
            return "available_for_demo_app=1";
        }
        return "app=" + MuseumApp.getAppId();
    }


    /**
     * Every constructor sets both mKey and mVKey to the same key; mParams stays null here, so
     * buildURL ends the URL with a bare "/".
     */
    WSBase(Context context, String key) {
        mContext = context;
        mKey = mVKey = key;
        mParams = null;

    }

    /**
     * The params string is appended after "/?" by buildURL, so it must already be URL-encoded,
     * with pairs joined by "&".
     */
    WSBase(Context context, String key, String params) {
        mContext = context;
        mKey = mVKey = key;
        mParams = params;
    }

    /**
     * Replaces the default "museum" path segment; passing an empty string drops that segment
     * entirely.
     */
    WSBase(Context context, String type, String key, String params) {
        mContext = context;
        mKey = mVKey = key;
        mParams = params;
        mType = type;
    }

    /**
     * Also overrides the version segment; a null or empty version still resolves to
     * AppConfig.wsVersion in buildURL.
     */
    WSBase(Context context, String type, String version, String key, String params) {
        mContext = context;
        mKey = mVKey = key;
        mParams = params;
        mVersion = version;
        mType = type;
    }

    /**
     * Builds base + "/" + type + "/" + version + "/" + key followed by "/?" + params, or by "/"
     * when there are no params. With type "museum", key "items" and params "app_id=5" this gives
     * "<base>/museum/<version>/items/?app_id=5"; with type "" and params null it gives
     * "<base>/<version>/items/".
     */
    protected String buildURL() {
        String url = AppConfig.wsBase + (mType != null && mType.length() > 0 ? "/" + mType : "") + "/" + (mVersion != null && mVersion.length() > 0 ? mVersion : AppConfig.wsVersion) + "/" + mKey + (mParams != null ? "/?" + mParams : "/");
        return url;
    }

    /**
     * Registers the callback that exception() fires on TimeoutException or SocketTimeoutException;
     * it returns this so it can be chained before async().
     */
    public WSBase addTimeout(WSTimeoutException listener) {
        timeoutListener = listener;
        return this;
    }

    /**
     * Clears the cached language so that the next createRequest reads the setting or the system
     * locale again; call it after the user changes language.
     */
    public static void resetLaunguage() {
        langval = null;
    }

    /**
     * Resolves the header value once and caches it in the static langval. The stored setting wins;
     * otherwise the system locale is used, with its country appended when present, so a system
     * locale of English in the US gives "en_US" and one without a country gives "en".
     */
    private String getLaunguage() {
        if (langval != null) {
            return langval;
        }

        langval = SettingsManager.getLanguage();
        if (langval == null || langval.length() <= 0) {
            getContext().getResources();
            Locale locale = Resources.getSystem().getConfiguration().locale;
            langval = locale.getLanguage();

            if (locale.getCountry() != null && locale.getCountry().length() > 0) {
                langval += "_" + locale.getCountry();
            }
        }
        return langval;
    }

    /**
     * With true it builds a client whose dispatcher allows at most 5 concurrent asynchronous calls
     * and whose connect timeout is 60 seconds; with false it returns a client with OkHttp
     * defaults. Every call builds a new client, so the limit belongs to that client's dispatcher.
     */
    public static OkHttpClient createClient(boolean useCustomDispatcher) {

        if (useCustomDispatcher) {
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(5);


            OkHttpClient.Builder builder = new OkHttpClient.Builder().dispatcher(dispatcher);
            builder.connectTimeout(60, TimeUnit.SECONDS);
            return builder.build();
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            return builder.build();
        }


    }

    /**
     * Gives the call a log id, picks the HTTP method from the instance fields and adds the common
     * headers. Both update() and async() call it right before sending, so the request fields must
     * be set before then.
     */
    Request createRequest() {
        String url = buildURL();

        // The pre-increment makes ids start at 1; asyncStart is reset here as well, so update()
        // also gets a duration in its log.
        asyncCallId = ++callCount;
        asyncStart = System.currentTimeMillis();
        Log.d(getClass().getSimpleName(), "Fetching data from URL (" + asyncCallId + ") " + url);
        Request.Builder builder = new Request.Builder();
        // The method is chosen in strict order: HEAD, then DELETE, then POST with JSON, then
        // PATCH, then multipart POST, then GET. Setting postJson while isDeleteRequest is true
        // still sends a DELETE with no body.
        if (isHeaderRequest) {
            Log.i(getClass().getSimpleName(), "head : " + url);
            builder.url(url).head();
        } else if (isDeleteRequest) {
            Log.i(getClass().getSimpleName(), "del : " + url);
            builder.url(url).delete();
        } else if (postJson != null) {
            Log.i(getClass().getSimpleName(), "post : " + url);
            Log.i(getClass().getSimpleName(), "json : " + postJson.toString());
            RequestBody body = RequestBody.create(JSON, postJson.toString());
            builder.url(url).post(body);
        } else if (patchJson != null) {
            Log.i(getClass().getSimpleName(), "patch : " + url);
            Log.i(getClass().getSimpleName(), "json : " + patchJson.toString());
            RequestBody body = RequestBody.create(JSON, patchJson.toString());
            builder.url(url).patch(body);
        } else if (multipartBody != null) {
            Log.i(getClass().getSimpleName(), "multipart : " + url);
            Log.i(getClass().getSimpleName(), "multipart : " + multipartBody.toString());
            builder.url(url).post(multipartBody);
        } else {
            Log.i(getClass().getSimpleName(), url);
            builder.url(url);
        }

        builder.addHeader("language", getLaunguage());
        // Because this header is added by hand, OkHttp does not decompress the response itself,
        // which is why readResponse checks Content-Encoding and unzips the body.
        builder.addHeader("Accept-Encoding", "gzip");
        builder.addHeader("User-Agent", AppConfig.userAgent);
        // Lets the server answer with a status such as 304 and an empty body when the tag still
        // matches; onResponse then skips JSON parsing because the body is empty.
        if (requestMatchTag != null)
            builder.addHeader("If-None-Match", requestMatchTag);
        builder.addHeader("X-APP-ID", String.valueOf(MuseumApp.getAppId()));
        // getUniqueID generates and stores the id on first use, so even the first request carries
        // a 16-character device id.
        builder.addHeader("X-DEVICE-ID", getUniqueID(getContext()));
        builder.addHeader("X-APP-CODE", WSApp.getCode());
        builder.addHeader("X-VERSION", "4.0.1");
        // The header is added only while a session is active, so requests built after the session
        // is cleared go out without it.
        if (session_id != null && session_id.length() > 0) {
            builder.addHeader("SESSIONID", session_id);
        }
        return builder.build();
    }

    /**
     * Blocking variant that runs the request on the calling thread and processes the response
     * inline. It returns 1 when a request was sent and 0 when needUpdate() said no. A HEAD request
     * bypasses the check, and transport errors from execute() are thrown to the caller instead of
     * reaching onFailure.
     */
    public int update() throws Exception {
        if (!isCheckUpdate || isHeaderRequest || needUpdate()) {
            Request request = createRequest();
            OkHttpClient client = createClient(true);
            // execute() blocks until the response headers arrive, so on Android this must run off
            // the main thread.
            Response response = client.newCall(request).execute();
            // Passes null for the Call because onResponse never reads that argument; parse errors
            // are handled inside onResponse and do not reach the caller.
            onResponse(null, response);
            return 1;
        }
        return 0;
    }


    /**
     * Queues the request without a progress indicator.
     */
    public int async() {
        return async(null);
    }

    /**
     * Returns 0 without showing progress when the update check says nothing is needed, and 1 in
     * every other case. A failure while building or queuing is handled here by hiding the progress
     * and calling deserializeError(), and the method still returns 1.
     */
    public int async(ProgressView progress) {
        if (isCheckUpdate && !needUpdate()) {
            return 0;
        }
        try {
            this.progress = progress;
            if (progress != null) {
                progress.show();
            }
            asyncStart = System.currentTimeMillis();

            Request request = createRequest();
            OkHttpClient client = createClient(true);
            Call c = client.newCall(request);
            // This instance is the callback, so onFailure or onResponse runs later on an OkHttp
            // worker thread; deserialize hooks that touch views must move that work to the main
            // thread themselves.
            c.enqueue(this);
        } catch (Exception e) {
            if (progress != null) {
                progress.hide();
            }
            deserializeError();
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Network-level failures also go through exception(), so timeoutListener is told about
     * timeouts from this path.
     */
    public void onFailure(Call call, IOException error) {

        // Hides the progress first so the indicator closes even if the error hook throws.
        if (progress != null) {
            progress.hide();
        }
        error.printStackTrace();
        exception(error);
        deserializeError();
    }


    /**
     * Reads the body, decides between array and object, parses into the matching field, records
     * the status and ETag, then calls deserializeResponse(). Any exception, including a parse
     * error or one thrown by deserializeResponse itself, goes through exception() and then
     * deserializeError(). The progress indicator is hidden on both paths.
     */
    public void onResponse(Call call, Response response) {

        try {
            responseString = readResponse(response);
            // The shape is decided from the first and last characters only: a body like "[{...}]"
            // fills jsonArrayResponse, and anything else is parsed as an object.
            if (responseString.startsWith("[") && responseString.endsWith("]")) {
                isResponseArray = true;
            }
            responseCode = response.code();
            long duration = System.currentTimeMillis() - asyncStart;
            Log.d(getClass().getSimpleName(), mKey + " ... (" + asyncCallId + ") received " + responseString.length() + " bytes" + " code " + responseCode + " in " + duration + "ms");


            // An empty body, or a string-only request, leaves both JSON fields as they were and
            // goes straight on to the ETag and deserializeResponse.
            if (responseString != null && responseString.length() > 0 && !isResponseStringOnly) {
                if (isResponseArray) {
                    try {
                        jsonArrayResponse = new JSONArray(responseString);
                    } catch (Exception e) {
                        // Invalid JSON is turned into a plain Exception, which the outer catch
                        // routes to deserializeError(). exception() returns false for it because
                        // it is not a timeout.
                        throw new Exception("Error: the json array response is null. Cannot continue the deserialization process");
                    }
                } else {
                    try {
                        jsonResponse = new JSONObject(responseString);
                    } catch (Exception e) {
                        throw new Exception("Error: the json response is null. Cannot continue the deserialization process");
                    }
                }
            }

            // Captured after parsing but before the hook, so deserializeResponse can read
            // responseETag alongside the data.
            responseETag = response.header("ETag");

            // This call sits inside the try, so an exception thrown by the subclass's
            // deserializeResponse also triggers deserializeError().
            deserializeResponse();
        } catch (Exception se) {
            exception(se);
            deserializeError();
            se.printStackTrace();
        }

        if (progress != null) {
            progress.hide();
        }
    }

    /**
     * When the header says gzip, the stream is decompressed and decoded as UTF-8 in 1024-character
     * chunks; otherwise body.string() reads the whole body. A missing Content-Encoding header
     * gives the default "", which takes the plain branch.
     */
    private String readResponse(Response response) throws Exception {
        if ("gzip".contentEquals(response.header("Content-Encoding", ""))) {
            GZIPInputStream gins = new GZIPInputStream(response.body().byteStream());
            InputStreamReader isr = new InputStreamReader(gins, "UTF-8");
            try {
            char[] cbuf = new char[1024];
            int rc = 0;
            StringBuilder buffer = new StringBuilder();
            // read() returns -1 at the end of the stream, which ends the loop; each chunk appends
            // only the rc characters actually read.
            while ((rc = isr.read(cbuf)) > 0) {
                buffer.append(new String(cbuf, 0, rc));

            }
            return buffer.toString();
            } finally {
                isr.close();
            }
        } else {
            return response.body().string();
        }
    }


    /**
     * Called after responseString, responseCode, responseETag and the matching JSON field are set.
     */
    abstract protected void deserializeResponse();

    /**
     * Called for transport failures, setup failures in async(), invalid JSON and exceptions from
     * deserializeResponse; some paths call exception() first, but the setup-failure path in
     * async() does not.
     */
    abstract protected void deserializeError();

    /**
     * Default says every request is needed; subclasses can override it to return false when cached
     * data is current, and update() and async() then skip the request while isCheckUpdate is true.
     */
    protected boolean needUpdate() {
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Callback type that carries a single boolean result.
     */
    public interface WSCheckVersion {
        public void checkVersion(boolean check);
    }

    /**
     * Callback fired by exception() when a request fails with a timeout.
     */
    public interface WSTimeoutException {
        public void timeoutException();
    }

    /**
     * Returns true for a TimeoutException or a SocketTimeoutException, after notifying
     * timeoutListener if one is set. Any other exception, or null, returns false without a
     * notification. Callers here ignore the result and always call deserializeError() as well.
     */
    protected boolean exception(Exception e) {

        if (e != null && e instanceof TimeoutException) {
            if (timeoutListener != null) {
                timeoutListener.timeoutException();
            }
            return true;
        } else if (e != null && e instanceof SocketTimeoutException) {
            if (timeoutListener != null) {
                timeoutListener.timeoutException();
            }
            return true;
        }
        return false;
    }

    /**
     * Loads the stored id once per process and pads it to 16 characters with random lowercase hex
     * digits, saving it only when padding happened. An empty stored value gives 16 random
     * characters; a stored id of 10 characters keeps that prefix and gains 6 more. An id of 16 or
     * more characters is used as it is.
     */
    public static String getUniqueID(Context context) {
        if (uniqueID == null) {
            uniqueID = SettingsManager.getParametr("uniqueID", "");
            if (uniqueID.length() < 16) {
                while (uniqueID.length() < 16) {
                    // Math.random() is below 1.0, so val is 0 to 15: 7 becomes '7' and 11 becomes
                    // 'b' ('a' + 1).
                    int val = (int) (Math.random() * 16.0);
                    if (val < 10) {
                        uniqueID += (char) ('0' + val);
                    } else {
                        uniqueID += (char) ('a' + (val - 10));
                    }
                }
                SettingsManager.setParametr("uniqueID", uniqueID);
            }


        }

        Log.i("getUniqueID", uniqueID);

        return uniqueID;
    }


    /**
     * Returns null when the key is missing or does not hold an object, logging the name; callers
     * such as parseItemEntity(object, name) pass that null on.
     */
    protected static JSONObject getJSONObject(JSONObject object, String name) {
        JSONObject result = null;
        try {
            result = object.getJSONObject(name);
        } catch (JSONException e) {
            Log.e("WSBase", "Error while retreiving [" + name + "]");
        }
        return result;
    }

    /**
     * Lenient list reader. A null object or a missing key gives an empty array. An array value is
     * returned as it is. A single object under the key is wrapped in a one-element array, so
     * {"items": {"id": 3}} is read as [{"id": 3}]. Callers can therefore always loop over the
     * result.
     */
    protected static JSONArray getJSONArray(JSONObject object, String name){
        JSONArray jsonArr = new JSONArray();
        if (object == null) {
            Log.e("WSBase", "The JSONObject received was null");
        } else {
            try {
                jsonArr = object.getJSONArray(name);
            } catch (JSONException e) {
                try {
                    jsonArr.put(object.getJSONObject(name));
                } catch (JSONException e2) {
                    Log.e("WSBase", "Error while retreiving [" + name + "]");
                }
            }
        }
       return jsonArr;
    }

    /**
     * Returns "" for a null object, a missing key or a JSON null.
     */
    protected static String getStr(JSONObject object, String name) {
        return getStr(object, name, "");
    }

    /**
     * The JSON null check matters: without it a null value could come back as text instead of the
     * default.
     */
    protected static String getStr(JSONObject object, String name, String defval) {
        if (object != null && object.has(name) && !object.isNull(name))
            try {
                return object.getString(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return defval;
    }

    /**
     * Returns 0 when the key is missing, null or not convertible to an int.
     */
    protected static int getInt(JSONObject object, String name) {
        return getInt(object, name, 0);
    }

    /**
     * Callers pass -1 for map coordinates, so a missing value reads -1 and stays distinct from a
     * real 0.
     */
    protected static int getInt(JSONObject object, String name, int defval) {
        if (object != null && object.has(name) && !object.isNull(name))
            try {
                return object.getInt(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }

        return defval;
    }

    /**
     * Returns 0 for a null object, a missing key or a value that cannot be read as a long.
     */
    protected static long getLong(JSONObject object, String name) {
        if (object != null && object.has(name) && !object.isNull(name))
            try {
                return object.getLong(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return 0;
    }

    /**
     * Reads the value as a double and narrows it to float; returns 0 when it is absent or not
     * numeric.
     */
    protected static float getFloat(JSONObject object, String name) {
        if (object != null && object.has(name) && !object.isNull(name))
            try {
                return (float) object.getDouble(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return 0;
    }

    /**
     * Unlike the getters above, this one does not check object for null, so a null object throws
     * NullPointerException from has(). A missing key or JSON null returns 0.
     */
    protected static double getDouble(JSONObject object, String name) {
        if (object.has(name) && !object.isNull(name))
            try {
                return object.getDouble(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return 0;
    }

    /**
     * Same rule as the two-argument version, but with a caller-chosen fallback.
     */
    protected static double getDouble(JSONObject object, String name, double defval) {
        if (object.has(name) && !object.isNull(name))
            try {
                return object.getDouble(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return defval;
    }

    /**
     * Returns false when the key is missing or null; object must be non-null.
     */
    protected static boolean getBool(JSONObject object, String name) {
        if (object.has(name) && !object.isNull(name))
            try {
                return object.getBoolean(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return false;
    }

    /**
     * Returns defval when the key is missing or null; object must be non-null.
     */
    protected static boolean getBool(JSONObject object, String name, boolean defval) {
        if (object.has(name) && !object.isNull(name))
            try {
                return object.getBoolean(name);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return defval;
    }

    /**
     * Parses a 6-digit hex string and subtracts 2^24, which in 32-bit arithmetic sets the alpha
     * byte to FF: "ffffff" gives 16777215 - 16777216 = -1, that is 0xFFFFFFFF. Only JSONException
     * is caught, so a string that is not hex throws NumberFormatException out of this method.
     */
    protected static int getColor(JSONObject object, String name) {
        if (object.has(name) && !object.isNull(name))
            try {
                return Integer.parseInt(object.getString(name), 16) - (1 << 24);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return 0;
    }

    /**
     * Converts a seconds value from the server into milliseconds, so 1500 becomes 1500000; a
     * missing or null key gives 0.
     */
    protected static long getTimestamp(JSONObject object, String name) {
        if (object.has(name) && !object.isNull(name))
            try {
                return object.getLong(name) * 1000;
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        return 0;
    }


    /**
     * Always takes the "full" variant, for uses such as section maps that need the largest image.
     * If the value is a plain string instead of an object, getJSONObject throws and the string
     * itself becomes the URL; it returns null when the key is missing or both readings fail.
     */
    protected static ResourceEntity getFull(JSONObject object, String name) {
        ResourceEntity r = null;

        if (object.has(name) && !object.isNull(name))
            try {
                JSONObject j = object.getJSONObject(name);
                r = ResourceEntity.generatr(getStr(j, "full"), getInt(j, "full_size_bytes"));
            } catch (Exception e) {

                try {
                    r = ResourceEntity.generatr(object.getString(name));
                } catch (Exception ee) {
                    Log.e("WSBase", e.getMessage());
                }
            }

        return r;
    }

    /**
     * Picks the variant that matches LocationActivity.getImageSize(): 1 gives small_retina, 3
     * big_retina, 4 full, and any other value normal_retina. If the chosen URL is empty it falls
     * back to "full". A plain string value is used directly as the URL through the catch branch.
     */
    protected static ResourceEntity getResource(JSONObject object, String name) {
        ResourceEntity r = null;

        if (object.has(name) && !object.isNull(name))
            try {
                JSONObject j = object.getJSONObject(name);
                switch (LocationActivity.getImageSize()) {
                    case 1:
                        r = ResourceEntity.generatr(getStr(j, "small_retina"), getInt(j, "small_retina_size_bytes"));
                        break;
                    case 3:
                        r = ResourceEntity.generatr(getStr(j, "big_retina"), getInt(j, "big_retina_size_bytes"));
                        break;
                    case 4:
                        r = ResourceEntity.generatr(getStr(j, "full"), getInt(j, "full_size_bytes"));
                        break;
                    default:
                        r = ResourceEntity.generatr(getStr(j, "normal_retina"), getInt(j, "normal_retina_size_bytes"));
                        break;
                }

                // Covers servers that omit a size variant: an empty small_retina URL for size 1 is
                // replaced with the full image.
                if (r == null || r.getUrl().length() < 1) {
                    r = ResourceEntity.generatr(getStr(j, "full"), getInt(j, "full_size_bytes"));
                }
            } catch (Exception e) {

                try {
                    r = ResourceEntity.generatr(object.getString(name));
                } catch (Exception ee) {
                    Log.e("WSBase", e.getMessage());
                }
            }

        return r;
    }

    /**
     * Prefers "original", then "full"; only when neither yields a non-empty URL does it use the
     * same size-based choice as getResource. A plain string value is used directly as in the other
     * resource getters.
     */
    protected static ResourceEntity getOryginalResource(JSONObject object, String name) {
        ResourceEntity r = null;

        if (object.has(name) && !object.isNull(name))
            try {
                JSONObject j = object.getJSONObject(name);
                if (j.has("original")) {
                    r = ResourceEntity.generatr(getStr(j, "original"), getInt(j, "original_size_bytes"));
                } else if (j.has("full")) {
                    r = ResourceEntity.generatr(getStr(j, "full"), getInt(j, "full_size_bytes"));
                }

                if (r == null || r.getUrl().length() < 1) {
                    switch (LocationActivity.getImageSize()) {
                        case 1:
                            r = ResourceEntity.generatr(getStr(j, "small_retina"), getInt(j, "small_retina_size_bytes"));
                            break;
                        case 3:
                            r = ResourceEntity.generatr(getStr(j, "big_retina"), getInt(j, "big_retina_size_bytes"));
                            break;
                        case 4:
                            r = ResourceEntity.generatr(getStr(j, "full"), getInt(j, "full_size_bytes"));
                            break;
                        default:
                            r = ResourceEntity.generatr(getStr(j, "normal_retina"), getInt(j, "normal_retina_size_bytes"));
                            break;
                    }
                }
            } catch (Exception e) {

                try {
                    r = ResourceEntity.generatr(object.getString(name));
                } catch (Exception ee) {
                    Log.e("WSBase", e.getMessage());
                }
            }

        return r;
    }

    /**
     * Same size selection and full fallback as getResource, but applied to an image object the
     * caller already holds. Any exception is swallowed, and the method returns whatever r held at
     * that point, possibly null.
     */
    protected static ResourceEntity parseResource(JSONObject j) {
        ResourceEntity r = null;

        try {
            switch (LocationActivity.getImageSize()) {
                case 1:
                    r = ResourceEntity.generatr(getStr(j, "small_retina"), getInt(j, "small_retina_size_bytes"));
                    break;
                case 3:
                    r = ResourceEntity.generatr(getStr(j, "big_retina"), getInt(j, "big_retina_size_bytes"));
                    break;
                case 4:
                    r = ResourceEntity.generatr(getStr(j, "full"), getInt(j, "full_size_bytes"));
                    break;
                default:
                    r = ResourceEntity.generatr(getStr(j, "normal_retina"), getInt(j, "normal_retina_size_bytes"));
                    break;
            }

            if (r == null || r.getUrl().length() < 1) {
                r = ResourceEntity.generatr(getStr(j, "full"), getInt(j, "full_size_bytes"));
            }
        } catch (Exception e) {
        }


        return r;
    }

    /**
     * Builds a photo with both the square variants and the original-first resource from the same
     * "image" key; missing map coordinates become -1.
     */
    protected static PhotoEntity parsePhotoEntity(JSONObject object) {
        PhotoEntity photo = new PhotoEntity();

        photo.setImage(getSquareImage(object, "image"));
        photo.setResImage(getOryginalResource(object, "image"));
        photo.setCaption(getStr(object, "caption"));
        photo.setDescription(getStr(object, "description"));
        photo.setIs360(getBool(object, "is_360_panorama_photo"));
        photo.setMap_x_dimension(getInt(object,"map_x_dimension" , -1));
        photo.setMap_y_dimension(getInt(object,"map_y_dimension", -1));
        return photo;
    }

    /**
     * Always returns a non-null entity, even when the key is missing, so callers need no null
     * check. full and original are set only when present. The square variant depends on the image
     * size: 1 or less uses "square", anything else "square_retina". A missing square key throws
     * inside the try, leaving any full or original already set in place.
     */
    protected static SquareImageEntity getSquareImage(JSONObject object, String name) {
        SquareImageEntity square = new SquareImageEntity();

        if (object.has(name) && !object.isNull(name))
            try {
                JSONObject j = object.getJSONObject(name);

                if (j.has("full"))
                    square.setFull(ResourceEntity.generatr(j.getString("full"), getInt(j, "full_size_bytes")));
                if (j.has("original"))
                    square.setOriginal(ResourceEntity.generatr(j.getString("original"), getInt(j, "original_size_bytes")));

                if (LocationActivity.getImageSize() <= 1) {
                    square.setSquare(ResourceEntity.generatr(j.getString("square"), getInt(j, "square_size_bytes")));
                } else {
                    square.setSquare(ResourceEntity.generatr(j.getString("square_retina"), getInt(j, "square_retina_size_bytes")));
                }
            } catch (Exception e) {
                Log.e("WSBase", e.getMessage());
            }

        return square;
    }

    /**
     * Returns null when the key is missing, JSON null or not an object; otherwise it delegates to
     * parseAppVideoEntity.
     */
    protected static AppVideoEntity getAppVideoEntity(JSONObject object, String name) {
        AppVideoEntity video = null;

        if (object.has(name) && !object.isNull(name))
            try {
                JSONObject j = object.getJSONObject(name);
                video = parseAppVideoEntity(j);
            } catch (Exception e) {
                Log.e("WSBase", e.getMessage());
            }

        return video;
    }

    /**
     * Reads the flat video fields, then the nested "video" object, which supplies the Android file
     * URL and the preview image. If "video" is present but not an object, those two stay unset and
     * only a log line is written.
     */
    public static AppVideoEntity parseAppVideoEntity(JSONObject j){
        AppVideoEntity video = new AppVideoEntity();

        video.setId(getInt(j, "id"));
        video.setIframe(getStr(j, "iframe"));
        video.setName(getStr(j, "name"));
        video.setIntro_video(getBool(j, "intro_video"));
        video.set360Video(getBool(j, "is_360_video"));
        video.setOrder(getInt(j, "order"));
        video.setYoutube_id(getStr(j, "youtube_id"));


        if (j.has("video")) {
            try {
                JSONObject jv = j.getJSONObject("video");
                video.setVideo(getStr(jv, "android_video"));
                video.setImage(getResource(jv, "image"));
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }
        }
        return video;
    }

    /**
     * Flat mapping; date_added goes through getTimestamp, so seconds become milliseconds.
     */
    protected static NewsEntity parseNewsEntity(JSONObject object) {
        NewsEntity news = new NewsEntity();
        news.setId(getInt(object, "id"));
        news.setApp(getInt(object, "app"));
        news.setTitle(getStr(object, "title"));
        news.setDescription(getStr(object, "description"));
        news.setDate_added(getTimestamp(object, "date_added"));
        news.setDefault_image(getResource(object, "default_image"));
        news.setUrl(getStr(object, "url"));
        return news;
    }

    /**
     * Summary form of an exhibit; the detail form is parseExhibitsDetailEntity, which also reads
     * the nested lists.
     */
    protected static ExhibitsEntity parseExhibitsEntity(JSONObject object) {
        ExhibitsEntity exhibits = new ExhibitsEntity();
        exhibits.setId(getInt(object, "id"));
        exhibits.setBanner_image(getResource(object, "banner_image"));
        exhibits.setName(getStr(object, "name"));
        exhibits.setOrder(getInt(object, "order"));
        exhibits.setSite(getInt(object, "site"));
        exhibits.setShort_desctription(getStr(object, "short_description"));
        exhibits.setPage_image(getResource(object, "page_image"));
        exhibits.setExhibition(getBool(object, "exhibition"));
        return exhibits;
    }

    /**
     * Adds three optional nested lists to the summary fields. In each list the catch sits outside
     * the loop, so one element that is not an object drops the whole list: its setter is never
     * called.
     */
    protected static ExhibitsDetailEntity parseExhibitsDetailEntity(JSONObject object) {
        ExhibitsDetailEntity exhibits = new ExhibitsDetailEntity();
        exhibits.setId(getInt(object, "id"));
        exhibits.setBanner_image(getResource(object, "banner_image"));
        exhibits.setName(getStr(object, "name"));
        exhibits.setOrder(getInt(object, "order"));
        exhibits.setSite(getInt(object, "site"));
        exhibits.setPage_image(getResource(object, "page_image"));
        exhibits.setDescription(getStr(object, "description"));
        
        // getJSONArray wraps a single object, so "items": {...} still gives a one-item list.
        if(object.has("items")){
        	 try {
				 JSONArray jitems = getJSONArray(object, "items");
         		ArrayList<ItemEntity> itemsArr = new ArrayList<>();
                 for(int n = 0; n < jitems.length(); n++){
                 	itemsArr.add(parseItemEntity(jitems.getJSONObject(n)));
                 }                
                 exhibits.setItems(itemsArr);	
			} catch (JSONException e) {
				e.printStackTrace();	
			}
          
        }
        if(object.has("site_sections")){

        	 try {
				 JSONArray jitems = getJSONArray(object, "site_sections");
         		ArrayList<SiteSectionEntity> itemsArr = new ArrayList<>();
                 for(int n = 0; n < jitems.length(); n++){
                 	itemsArr.add(parseSiteSectionEntity(jitems.getJSONObject(n)));
                 }                
                 exhibits.setSections(itemsArr);	
			} catch (JSONException e) {
				e.printStackTrace();	
			}
        	
        }     
        if(object.has("event_times")){

       	 try {
				 JSONArray jitems = getJSONArray(object, "event_times");
         		ArrayList<EventTimeEntity> itemsArr = new ArrayList<>();
                 for(int n = 0; n < jitems.length(); n++){
                 	itemsArr.add(parseEventTimeEntity(jitems.getJSONObject(n)));
                 }                
                 exhibits.setEventTimeEntities(itemsArr);	
			} catch (JSONException e) {
				e.printStackTrace();	
			}
       	
       }     
        return exhibits;
    }

    /**
     * Returns null when the named key is missing or not an object, because getJSONObject yields
     * null and the overload below returns null for it.
     */
    protected static ItemEntity parseItemEntity(JSONObject object, String name) {
        return parseItemEntity(getJSONObject(object, name));
    }

    /**
     * The null guard lets callers pass the result of getJSONObject straight in.
     */
    protected static ItemEntity parseItemEntity(JSONObject j) {

        if (j == null) {
            return null;
        }

        ItemEntity item = new ItemEntity();
        item.setId(getInt(j, "id"));
        item.setItem_id(getStr(j, "museum_item_id"));
        item.setMap_item_id(getStr(j, "map_item_id"));
        item.setName(getStr(j, "name"));
        item.setDescription(getStr(j, "description"));
        item.setIn_app_purchase(getBool(j, "in_app_purchase"));
        item.setOnly_view_at_museum(getBool(j, "only_view_at_museum"));
        item.setHas_ar_sdks(getBool(j, "has_ar_sdks"));

        // Categories are set only when the whole array parses; a non-object element leaves the
        // item with no categories.
        if (j.has("categories")) {
            try {
                JSONArray jitems = getJSONArray(j, "categories");
                ArrayList<CategoryEntity> itemsArr = new ArrayList<>();
                for (int n = 0; n < jitems.length(); n++) {
                    itemsArr.add(parseCategoryEntity(jitems.getJSONObject(n)));
                }
                item.setCategories(itemsArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        item.setImage(getSquareImage(j, "image"));
        item.setAudioEntity(getAudioEntity(j, "audio"));
        item.setDownload_initial_data(getBool(j, "download_initial_data"));
        // -1 marks "no map position", so a real 0 coordinate stays distinguishable.
        item.setMap_x_dimension(getInt(j, "map_x_dimension", -1));
        item.setMap_y_dimension(getInt(j, "map_y_dimension", -1));
        item.setLatitude(getDouble(j, "latitude"));
        item.setLongitude(getDouble(j, "longitude"));

        if (j.has("photos")) {
            try {
                JSONArray phoArr = getJSONArray(j, "photos");
                ArrayList<PhotoEntity> itemsArr = new ArrayList<>();
                for (int n = 0; n < phoArr.length(); n++) {
                    itemsArr.add(parsePhotoEntity(phoArr.getJSONObject(n)));
                }
                item.setPhotos(itemsArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Here the catch is inside the loop, so a bad location is skipped and the others are still
        // added.
        if(j.has("locations")) {
            JSONArray locations = getJSONArray(j, "locations");
            for (int i = 0; i < locations.length(); i++) {
                try {
                    item.addLocations(parseLocationEntity(locations.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        item.setOrder_num(getInt(j,"order_num"));

        // A site_section that is not an object is replaced with an empty SiteSectionEntity, so
        // callers get a non-null section whenever the key exists.
        if (j.has("site_section")) {
        	try {
				item.setSiteSectionEntity(parseSiteSectionEntity(j.getJSONObject("site_section")));
			} catch (JSONException e) {
				e.printStackTrace();
				item.setSiteSectionEntity(new SiteSectionEntity());	
			}
        }

        item.setStatus(getInt(j, "status"));
        item.setTreasure_hunt(getBool(j, "show_treasure_hunt"));

        // Set only when present, so a missing key leaves the entity's own default instead of the
        // "" that getStr would give.
        if(j.has("youtube_id")){
            item.setYoutube_id(getStr(j,"youtube_id"));
        }

        return item;
    }

    /**
     * Detail view of an item: the ItemEntity fields plus descriptions, AR entries, children,
     * attributes, videos and beacons. Each nested list follows one of two error rules: per-element
     * catches skip the bad entry, while catches around the loop stop at it.
     */
    protected static ItemDetailEntity parseItemDetailEntity(JSONObject j) {
        ItemDetailEntity item = new ItemDetailEntity();
        item.setId(getInt(j, "id"));
        item.setApp(getInt(j, "app"));
        item.setItem_id(getStr(j, "museum_item_id"));
        item.setMap_item_id(getStr(j, "map_item_id"));
        item.setName(getStr(j, "name"));
        item.setDescription(getStr(j, "description"));
        item.setIn_app_purchase(getBool(j, "in_app_purchase"));
        item.setOnly_view_at_museum(getBool(j, "only_view_at_museum"));

        // Uses the strict getJSONArray of org.json, so a single object here is not wrapped and
        // fails the whole block instead.
        if(j.has("descriptions")) {
            ArrayList<DescriptionEntity> descriptions = new ArrayList<>();
            try {
                JSONArray des = j.getJSONArray("descriptions");
                for (int i = 0; i < des.length(); i++) {
                    JSONObject ds = des.getJSONObject(i);
                    DescriptionEntity de = new DescriptionEntity();
                    de.setDescription(getStr(ds, "description"));
                    de.setName(getStr(ds, "name"));
                    descriptions.add(de);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set after the try, so when an entry fails the entries parsed before it are still
            // kept.
            item.setDescriptionsEntity(descriptions);
        }

        if(j.has("ar_sdks")) {
            try {
                JSONArray ar_sdks = getJSONArray(j, "ar_sdks");
                for (int i = 0; i < ar_sdks.length(); i++) {
                	// addAr_sdks is called per element, so entries parsed before a failing one
                	// remain on the item.
                	item.addAr_sdks(parseAREntity(ar_sdks.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(j.has("categories")) {
            try {
                JSONArray catArr = getJSONArray(j, "categories");
                ArrayList<CategoryEntity> itemsArr = new ArrayList<>();
                for (int i = 0; i < catArr.length(); i++) {
                    itemsArr.add(parseCategoryEntity(catArr.getJSONObject(i)));
                }
                item.setCategories(itemsArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Children are compact ItemInfoEntity records rather than full details; a bad child is
        // skipped without affecting the others.
        if(j.has("children")) {
            JSONArray children = getJSONArray(j, "children");
            ArrayList<ItemInfoEntity> childrenArr = new ArrayList<>();
            for (int i = 0; i < children.length(); i++) {
                try {
                    childrenArr.add(parseItemInfoEntity(children.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            item.setChildren(childrenArr);
        }

        item.setImage(getSquareImage(j, "image"));
        item.setAudioEntity(getAudioEntity(j, "audio"));
        item.setDownload_initial_data(getBool(j, "download_initial_data"));
        item.setHas_any_related_games(getBool(j, "has_any_related_games"));
        item.setMap_x_dimension(getInt(j, "map_x_dimension", -1));
        item.setMap_y_dimension(getInt(j, "map_y_dimension",-1));

        if(j.has("attributes")) {
            JSONArray attributes = getJSONArray(j, "attributes");
            for (int i = 0; i < attributes.length(); i++) {
                try {
                    item.addAttribute(parseAttributeEntity(attributes.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if(j.has("locations")) {
            JSONArray locations = getJSONArray(j, "locations");
            for (int i = 0; i < locations.length(); i++) {
                try {
                    item.addLocations(parseLocationEntity(locations.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        
        
        if(j.has("videos")) {
            try {
                JSONArray videos = getJSONArray(j, "videos");
                for (int i = 0; i < videos.length(); i++) {    
                	// Each video is added as soon as it parses, so a failure keeps the earlier
                	// ones.
                	item.addVideo(parseAppVideoEntity(videos.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        item.setOrder_num(getInt(j,"order_num"));
         
        if (j.has("site_section")) {
        	try {
				item.setSiteSectionEntity(parseSiteSectionEntity(j.getJSONObject("site_section")));
			} catch (JSONException e) {
				e.printStackTrace();
				item.setSiteSectionEntity(new SiteSectionEntity());	
			}        	
        }
        
        item.setStatus(getInt(j,"status"));
        item.setTreasure_hunt(getBool(j, "show_treasure_hunt"));

        if(j.has("photos")) {
            try {
                JSONArray phoArr = getJSONArray(j, "photos");
                ArrayList<PhotoEntity> itemsArr = new ArrayList<>();
                for (int i = 0; i < phoArr.length(); i++) {
                    itemsArr.add(parsePhotoEntity(phoArr.getJSONObject(i)));
                }
                item.setPhotos(itemsArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            item.setPhotos(new ArrayList<PhotoEntity>());
        }

        if (j.has("beacons")) {
            try {
                JSONArray beaconsArr = getJSONArray(j,"beacons");
                for (int i = 0; i < beaconsArr.length(); i++) {
                    // Each beacon goes through parseBeaconsEntity, which can bring in nested
                    // locations, surveys, trivia and notifications.
                    item.addBeacon(parseBeaconsEntity(beaconsArr.getJSONObject(i)));
                }
            }catch (JSONException e) {
            e.printStackTrace();
            }
        }


        if(j.has("youtube_id")){
            item.setYoutube_id(getStr(j,"youtube_id"));
        }
        
        return item;
    }

    /**
     * The icon uses the original-first resource lookup, so the highest available resolution is
     * kept.
     */
    protected static AttributeEntity parseAttributeEntity(JSONObject j) {
        AttributeEntity attr = new AttributeEntity();
        attr.setName(getStr(j, "name"));
        attr.setShort_description(getStr(j, "short_description"));
        attr.setIcon(getOryginalResource(j, "icon"));
        return attr;
    }

    /**
     * Missing map coordinates become -1; missing latitude and longitude become 0.
     */
    protected static LocationEntity parseLocationEntity(JSONObject j) {
        LocationEntity location = new LocationEntity();
        location.setMap_x_dimension(getInt(j,"map_x_dimension", -1));
        location.setMap_y_dimension(getInt(j,"map_y_dimension", -1));
        location.setSite_section_id(getInt(j, "site_section_id"));
        location.setLatitude(getDouble(j,"latitude"));
        location.setLongitude(getDouble(j,"longitude"));
        return location;
    }

    /**
     * Flat mapping of an AR entry; the instruction image uses the size-based resource lookup.
     */
    protected static AREntity parseAREntity(JSONObject j) {
    	AREntity item = new AREntity();
        item.setId(getInt(j, "id"));
        item.setName(getStr(j, "name"));
        item.setCode(getStr(j, "code"));
        item.setScene_number(getInt(j, "scene_number"));
        item.setInstruction_text(getStr(j, "instruction_text"));
        item.setInstruction_image(getResource(j,"instruction_image"));
        item.setDisplay_on_ar_list_page(getBool(j,"display_on_ar_list_page"));
        
        return item;
    }
    
    /**
     * Reads category metadata and flags. When "background_photo" is missing, the background uses
     * "details_photo" instead, and the original-size background stays unset.
     */
    protected static CategoryEntity parseCategoryEntity(JSONObject j) {
        CategoryEntity category = new CategoryEntity();
        category.setApp(getInt(j, "app"));
        category.setDefault_photo(getResource(j,"default_photo"));
        if(j.has("background_photo")){
            category.setBackground_photo(getResource(j, "background_photo"));
            category.setBg_oryginal_photo(getOryginalResource(j, "background_photo"));
        }else{
            category.setBackground_photo(getResource(j, "details_photo"));
        }

        category.setHas_children(getBool(j, "has_children"));
        category.setId(getInt(j, "id"));
        category.setItems_count(getInt(j,"items_count"));
        category.setLevel(getInt(j, "level"));
        category.setSortOrder(getInt(j, "order_num"));
        category.setName(getStr(j, "name"));
        category.setRegion_category(getBool(j,"region_category"));
        category.setVideo_category(getBool(j,"video_category"));
        category.setCatalog_category(getBool(j,"catalog_category"));
        category.setGarden_category(getBool(j,"garden_category"));
        category.setAnimal_category(getBool(j,"animal_category"));
        return category;
    }

    /**
     * The id first comes from "event_id"; when a nested "event" object exists it is replaced with
     * that object's "id", and the event gets the same value, so both stay in step.
     */
    protected static EventTimeEntity parseEventTimeEntity(JSONObject j) {
    	EventTimeEntity item = new EventTimeEntity();
        item.setId(getInt(j, "event_id"));
        item.setStart_date(getTimestamp(j, "start_time"));
        item.setEnd_date(getTimestamp(j, "end_time"));
        item.setHide_time(getBool(j, "hide_time"));
        
        if (j.has("event")) {
        	
        	try {
        		JSONObject jsonEvent = j.getJSONObject("event");
        		 EventEntity event = new EventEntity();
                 item.setId(getInt(jsonEvent, "id"));
                 event.setId(item.getId());
                 event.setName(getStr(jsonEvent, "name"));
                 event.setDescription(getStr(jsonEvent, "description"));
                 event.setDefault_image(getResource(jsonEvent, "default_image"));
                 event.setMuseumClosedDuringEvent(getBool(jsonEvent, "museum_closed_during_event"));
                 
             	 item.setEvent(event);
        		
        	} catch (Exception e) {
				e.printStackTrace();
			}
        }	     
        
        return item;
    }

    /**
     * Day of week and opening hours; start and end times stay raw strings.
     */
    private DayEntity parseDayEntity(JSONObject json) {
        DayEntity e = new DayEntity();
        e.setDay(getInt(json,"day"));
        e.setEnd_time(getStr(json,"end_time"));
        e.setStart_time(getStr(json,"start_time"));
        return e;
    }

    /**
     * Returns null when the audio URL is empty, so callers can treat a null AudioEntity as "no
     * audio".
     */
    protected static AudioEntity parseAudioEntity(JSONObject j) {
        AudioEntity e = new AudioEntity();
        e.setId(getInt(j,"id"));
        e.setAudio(getStr(j,"audio"));
        e.setDuration(getFloat(j,"duration"));
        e.setSize_bytes(getInt(j,"size_bytes"));
        if (e.getAudio() == null || e.getAudio().length() < 1) return null;
        return e;
    }

    /**
     * Returns null when the key is missing or null, when it is not an object, or when
     * parseAudioEntity finds no URL.
     */
    protected static AudioEntity getAudioEntity(JSONObject object, String name) {
        AudioEntity audio = null;

        if (object.has(name) && !object.isNull(name))
            try {
                JSONObject j = object.getJSONObject(name);
                audio = parseAudioEntity(j);
            } catch (JSONException e) {
                Log.e("WSBase", e.getMessage());
            }

        return audio;
    }
    	
    /**
     * Days and photos are set only when their whole arrays parse. The "locations" key is read as
     * one string, so an array there gives its JSON text.
     */
    protected DineGiftEntity parseDineGiftEntity(JSONObject j) {
    	DineGiftEntity item = new DineGiftEntity();
        
        if (j.has("days")) {
        	try {
				JSONArray arr = getJSONArray(j, "days");
				ArrayList<DayEntity> list = new ArrayList<>();
				for (int n = 0; n < arr.length(); n++) {
					list.add(parseDayEntity(arr.getJSONObject(n)));
				}
				item.setDays(list);	
			} catch (JSONException e) {
				Log.e("WSBase", e.getMessage());
			}	        		
		}
        if(j.has("photos")) {        	
			try {
				JSONArray arr = getJSONArray(j, "photos");
				ArrayList<PhotoEntity> list = new ArrayList<>();
				for (int n = 0; n < arr.length(); n++) {
					list.add(parsePhotoEntity(arr.getJSONObject(n)));
				}
				item.setPhotos(list);
				Log.i("WAS SET: ", Integer.toString(list.size()));
			} catch (JSONException e) {
				Log.e("WSBase", e.getMessage());
			}	        		
		}
        item.setApp(getInt(j,"app"));
        item.setOrder(getInt(j,"order"));
        item.setDescription(getStr(j,"description"));
        item.setHours(getStr(j,"hours"));
        item.setId(getInt(j,"id"));
        item.setInfo_name(getStr(j,"info_name"));
        item.setLocation(getStr(j,"locations"));
        item.setMain_photo(getResource(j,"main_photo"));
        item.setMap_image(getResource(j,"map_image"));
        item.setMap_x(getInt(j,"map_x"));
        item.setMap_y(getInt(j,"map_y"));
        item.setOpentable_url(getStr(j,"opentable_url"));
        
        return item;
    }

    /**
     * A missing "items" key gives an empty list; the profile is set only when it is an object.
     */
    protected StaffPickEntity parseStaffPickEntity(JSONObject j) {
        StaffPickEntity item = new StaffPickEntity();
     
        item.setApp(getInt(j,"app"));
        item.setBackground_photo(getResource(j,"background_photo"));
        item.setDate(getStr(j,"date"));
        item.setId(getInt(j,"id"));
        if (j.has("items")) {
			try {
				JSONArray itemArr = getJSONArray(j, "items");
				ArrayList<ItemEntity> itemsArr = new ArrayList<>();
				for (int n = 0; n < itemArr.length(); n++) {
					itemsArr.add(parseItemEntity(itemArr.getJSONObject(n)));
				}				
				item.setItems(itemsArr);	
			} catch (JSONException e) {
				e.printStackTrace();
			}	        		
		}else item.setItems(new ArrayList<ItemEntity>());
        item.setName(getStr(j,"name"));
        if (j.has("profile")) {
			try {
				item.setProfile(parseProfileEntity(j.getJSONObject("profile")));	
			} catch (JSONException e) {
				e.printStackTrace();
			}	        		
		}
        
        item.setTimestamp(getTimestamp(j,"timestamp"));
        item.setWhy_i_picked(getStr(j,"why_i_picked"));
        
        return item;
    }

    /**
     * getStr already returns "" for a missing key, so both branches of the bio check give the same
     * value.
     */
    protected ProfileEntity parseProfileEntity(JSONObject j) {
    	ProfileEntity item = new ProfileEntity();       
      
        item.setName(getStr(j,"name"));
        item.setId(getInt(j, "id"));
        item.setProfile_photo(getResource(j,"profile_photo"));
        item.setTitle(getStr(j,"title"));
        if (j.has("bio")) {
        	item.setBio(getStr(j, "bio"));	
		}
        else item.setBio("");
        
        return item;
    }

    /**
     * The icon takes the "original" URL from the icon object. A non-object icon is caught and
     * leaves it unset; a missing original gives a resource with an empty URL.
     */
    protected InfoEntity parseInfoEntity(JSONObject j) {
        InfoEntity item = new InfoEntity();
       
        item.setDescription(getStr(j, "description"));
        item.setId(getInt(j,"id"));
        item.setOrder(getInt(j,"order"));
        item.setTitle(getStr(j,"title"));
        item.setBanner_image(getResource(j,"banner_image"));
        item.setDetails_photo(getResource(j,"details_photo"));
        item.setDetails_photo(getResource(j,"details_photo"));
        if(j.has("icon")){
            try {
                item.setIcon(ResourceEntity.generatr(getStr(j.getJSONObject("icon"),"original")));
            } catch (Exception e) {
              e.printStackTrace();
            }
        }
        
        return item;
    }

    /**
     * Each "images" entry is an object whose "image" member goes through getResource; without the
     * key the list is empty rather than null.
     */
    protected EventEntity parseEventEntity(JSONObject j) {
    	EventEntity item = new EventEntity();
        item.setDescription(getStr(j, "description"));
        item.setName(getStr(j, "name"));
        
        item.setBuy_tickets_url(getStr(j, "buy_tickets_url"));
        item.setRegistration_url(getStr(j, "registration_url"));
        item.setMore_info_url(getStr(j, "more_info_url"));
        item.setSite(getInt(j,"site"));
        item.setSite_section(getInt(j,"site_section"));
        item.setId(getInt(j, "id"));
        item.setDefault_image(getResource(j,"default_image"));
        
        if (j.has("images")) {
        	
        	try {
				ArrayList<ResourceEntity> resources = new ArrayList<>(); 
	            JSONArray ar = getJSONArray(j,"images");
	            for(int n=0;n<ar.length();n++){	            	
	            	resources.add(getResource(ar.getJSONObject(n),"image"));
	            }
	            item.setImages(resources);	
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	           
		}else item.setImages(new ArrayList<ResourceEntity>());
        
        return item;
    }


    /**
     * Flat mapping of one answer to a tour step; the audio is null when it has no URL.
     */
    protected TourStepAnswerEntity parseTourStepAnswerEntity(JSONObject j) {
    	TourStepAnswerEntity item = new TourStepAnswerEntity();
    	item.setId(getInt(j,"id"));    
    	item.setResults_text(getStr(j, "results_text"));
        item.setAnswer_text(getStr(j, "answer_text"));
        item.setCorrect(getBool(j,"is_correct"));  
        item.setImage(getResource(j,"image"));
        item.setAudio(getAudioEntity(j, "audio"));

        return item;
    }

    /**
     * Reads tour settings, images, site section, steps and item ids. The id must be parsed before
     * "tour_items", because each step is stamped with it.
     */
    protected TourEntity parseTourEntity(JSONObject j) {
    	TourEntity item = new TourEntity();
    	   	
    	item.setDescription(getStr(j, "description"));
        item.setId(getInt(j, "id"));
        item.setName(getStr(j, "name"));
        item.setUi_type(getStr(j, "ui_type"));
        item.setOrder_num(getInt(j, "order_num"));
        item.setSelf_guides(getBool(j, "self_guides"));
        item.setTour_items_count(getInt(j, "tour_items_count"));
        item.setDuration(getStr(j, "duration"));
        item.setNearby_tour(getBool(j, "nearby_tour"));
        item.setSuggested_tour(getBool(j, "suggested_tour"));
        item.setPrompt_manual_download_content(getBool(j, "prompt_manual_download_content"));
        item.setPrompt_for_tour_guide(getBool(j, "prompt_for_tour_guide"));
        item.setHide_description_page(getBool(j, "hide_description_page"));
        item.setStarting_x_point(getInt(j, "starting_x_point", -1));
        item.setStarting_y_point(getInt(j, "starting_y_point", -1));
        item.setLocation(getStr(j, "starting_location"));
        item.setCost(getStr(j,"cost"));
                
        
        if (j.has("images")) {        	
			try {
				JSONArray arr = getJSONArray(j, "images");
				ArrayList<ResourceEntity> list = new ArrayList<>();
				for (int n = 0; n < arr.length(); n++) {
					JSONObject ji = arr.getJSONObject(n);
					list.add(getResource(ji,"image"));
					// Checked on every image, so the intro image comes from the first entry whose
					// "full" URL is not empty; later entries do not replace it.
					if (ResourceEntity.isEmpty(item.getIntro_full_image())) {
						try {							
							
							JSONObject j2 = getJSONObject(ji,"image");						
							item.setIntro_full_image(ResourceEntity.generatr(getStr(j2,"full"),getInt(j2, "full_size_bytes")));
						} catch (Exception e) {
											
						}
						

					}
				}
				item.setImages(list);	
			} catch (JSONException e) {
				e.printStackTrace();
			}	        		
		}
        
        if (j.has("site_section")) {
        	try {
				item.setSiteSectionEntity(parseSiteSectionEntity(j.getJSONObject("site_section")));
			} catch (JSONException e) {
				e.printStackTrace();
			}	        		
		}
        if (j.has("tour_items")) {
        	try {
        		JSONArray arr = getJSONArray(j, "tour_items");
        		ArrayList<TourItemEntity> list = new ArrayList<>();
        		for (int n = 0; n < arr.length(); n++) {
        			TourItemEntity tourItemEntity = parseTourItemEntity(arr.getJSONObject(n));
        			// Steps carry no tour reference in their own JSON, so the parent id is copied
        			// in here.
        			tourItemEntity.setTour_id(item.getId());
        			list.add(tourItemEntity);
				}
        		item.setTourItemEntities(list);
			} catch (JSONException e) {
				e.printStackTrace();
			}	        		
		}
        
        // "items" holds plain integer ids; a non-integer entry is skipped and the loop goes on.
        if(j.has("items")){        	
        	 JSONArray arr = getJSONArray(j,"items");
             for(int n=0; n < arr.length(); n++){
            	 try {
            		 item.addItem(arr.getInt(n));
            		 
				} catch (JSONException e) {
					e.printStackTrace();
				}                	
             }       
		}
       
        
        
        return item;
    }

    /**
     * Reads one tour step, its instruction media and answers; a nested "item" object gives both
     * the item id and a full ItemDetailEntity.
     */
    private TourItemEntity parseTourItemEntity(JSONObject j) {
    	TourItemEntity item = new TourItemEntity();
    	item.setId(getInt(j, "id"));    	
    	item.setIntro(getStr(j, "intro"));
    	item.setText_next_item(getStr(j, "get_to_next_item"));
    	item.setTour_map(getResource(j, "tour_map"));
    	item.setTour_overlay(getResource(j, "tour_overlay"));
    	item.setTransition_audio(getAudioEntity(j, "transition_audio"));
    	item.setOnly_view_at_museum(getBool(j,"only_view_at_museum"));
    	item.setAudio(getAudioEntity(j, "audio"));
        item.setInstruction_image(getResource(j, "instruction_image"));
        item.setInstruction_button_text(getStr(j, "instruction_button_text"));
        item.setInstruction_audio(getAudioEntity(j, "instruction_audio"));
        item.setInstruction_type(getStr(j, "instruction_type"));
        item.setInstruction_text(getStr(j, "instruction_text"));
        item.setInstruction_video(getAppVideoEntity(j, "instruction_video"));
        item.setTest_question(getStr(j, "test_question"));
        item.setTest_question_button_text(getStr(j, "test_question_button_text"));
        item.setUnity_scene_number(getInt(j, "unity_scene_number"));

        if(j.has("answers")) {
            JSONArray answers = getJSONArray(j, "answers");
            for (int i = 0; i < answers.length(); i++) {
                try {
                    item.addAnswer(parseTourStepAnswerEntity(answers.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The id is set before the detail parse, so it survives even if parseItemDetailEntity
        // throws part way.
        if (j.has("item")) {
			try {
				JSONObject jItem = j.getJSONObject("item");
				item.setItem_id(getInt(jItem, "id"));
				item.setItem(parseItemDetailEntity( jItem));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return item;
	}
    
    /**
     * Reads a site section's map and geometry settings. Zoom positions default to -1; zoom levels,
     * compass offset and control points default to 0.
     */
    protected static SiteSectionEntity parseSiteSectionEntity(JSONObject j) {
        SiteSectionEntity sec = new SiteSectionEntity();
        sec.setId(getInt(j, "id"));
        sec.setParentId(getInt(j, "parent_section"));
        sec.setName(getStr(j, "name"));
        sec.setDescription(getStr(j, "description"));
        sec.setDownload_initial_data(getBool(j, "download_initial_data"));
        sec.setDo_not_display_map(getBool(j, "do_not_display_map"));
        sec.setDisplay_3_column_items(getBool(j, "display_3_column_items"));
        sec.setIn_app_purchase(getBool(j, "in_app_purchase"));
        sec.setList_page_image(getResource(j,"list_page_image"));
        sec.setMap_image(getResource(j,"map_image"));
        sec.setMap_x_dimension(getInt(j,"map_x_dimension",-1));
        sec.setMap_y_dimension(getInt(j,"map_y_dimension",-1));
        sec.setBeacon_map_zoom(getFloat(j, "beacon_map_zoom"));
        sec.setInitial_map_zoom(getFloat(j, "initial_map_zoom"));
        sec.setMap_zoom_x(getInt(j, "map_zoom_x", -1));
        sec.setMap_zoom_y(getInt(j, "map_zoom_y",-1));
        sec.setYoutube_id(getStr(j, "youtube_id"));
        sec.setShort_text(getStr(j,"short_text"));
        sec.setSection_closed_text(getStr(j, "section_closed_text"));
        sec.setSortOrder(getInt(j,"order"));
        sec.setLatitude(getDouble(j, "latitude"));
        sec.setLongitude(getDouble(j,"longitude"));
        sec.setCompass_offset(getInt(j,"compass_offset"));
        sec.setCompass_position(getStr(j,"compass_position"));

        sec.setWayfinding_enabled(getBool(j, "wayfinding_enabled"));

        // "area" is a list of polygons, each a list of [x, y] pairs: [[[10,20],[30,40],[50,20]]]
        // gives one AreaEntity with three points. Pairs shorter than two numbers are skipped, and
        // one malformed polygon drops the whole area list.
        if (j.has("area")) {
            try {
                ArrayList<AreaEntity> area = new ArrayList<>();
                JSONArray arr = getJSONArray(j, "area");

                for (int n = 0; n < arr.length(); n++){
                    AreaEntity areaEntity = new AreaEntity();
                    JSONArray arrAreas = arr.getJSONArray(n);
                    for (int a = 0; a < arrAreas.length(); a++) {
                        JSONArray points = arrAreas.getJSONArray(a);
                        if (points.length()>1) {
                            areaEntity.addPoint(points.getInt(0),points.getInt(1));
                        }
                    }
                    area.add(areaEntity);
                }
                sec.setArea(area);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Two pixel control points; parseBeaconsEntity uses the same keys with "distance" to work
        // out a meters-per-pixel scale.
        sec.setFirst_control_point(new PointEntity(getInt(j, "first_control_point_x"), getInt(j, "first_control_point_y")));
        sec.setSecond_control_point(new PointEntity(getInt(j, "second_control_point_x"), getInt(j, "second_control_point_y")));
        sec.setUser_area_radius(getDouble(j, "user_area_radius"));
        sec.setDistance(getDouble(j, "distance"));

        return sec;
    }

    /**
     * Keeps only the order number and the nested section; a non-object section leaves it unset.
     */
    protected static TourSectionsEntity parseTourSectionsEntity(JSONObject j){
        TourSectionsEntity sec = new TourSectionsEntity();
        sec.setOrder_num(getInt(j,"order_num"));
        if (j.has("site_section")) {
        	try {
				sec.setSite_section(parseSiteSectionEntity(j.getJSONObject("site_section")));
			} catch (JSONException e) {
				e.printStackTrace();
			}	        		
		}
        return sec;
    }
    
    /**
     * Detail form of a section: like parseSiteSectionEntity, but the map uses the full-size image,
     * the zoom positions default to 0 instead of -1, and it adds video, beacons, child sections
     * and items.
     */
    protected static SectionDetailEntity parseSectionDetailEntity(JSONObject j) {
        SectionDetailEntity sec = new SectionDetailEntity();
        sec.setId(getInt(j, "id"));
        sec.setParentId(getInt(j, "parent_section"));

        sec.setName(getStr(j, "name"));
        sec.setDescription(getStr(j, "description"));

        sec.setDownload_initial_data(getBool(j, "download_initial_data"));
        sec.setDo_not_display_map(getBool(j, "do_not_display_map"));
        sec.setDisplay_3_column_items(getBool(j, "display_3_column_items"));
        sec.setIn_app_purchase(getBool(j, "in_app_purchase"));
        sec.setList_page_image(getResource(j,"list_page_image"));
        sec.setMap_image(getFull(j,"map_image"));
        sec.setMap_x_dimension(getInt(j,"map_x_dimension",-1));
        sec.setMap_y_dimension(getInt(j,"map_y_dimension",-1));
        sec.setBeacon_map_zoom(getFloat(j, "beacon_map_zoom"));
        sec.setInitial_map_zoom(getFloat(j, "initial_map_zoom"));
        sec.setMap_zoom_x(getInt(j, "map_zoom_x"));
        sec.setMap_zoom_y(getInt(j, "map_zoom_y"));
        sec.setYoutube_id(getStr(j, "youtube_id"));
        sec.setShort_text(getStr(j, "short_text"));
        sec.setLatitude(getDouble(j, "latitude"));
        sec.setLongitude(getDouble(j, "longitude"));
        sec.setCompass_offset(getInt(j, "compass_offset"));
        sec.setCompass_position(getStr(j, "compass_position"));
        sec.setSection_closed_text(getStr(j, "section_closed_text"));
        sec.setVideo_iframe(getStr(j, "video_iframe"));

        if(j.has("area")){
            try{
                ArrayList<AreaEntity> area = new ArrayList<>();
                JSONArray arr = getJSONArray(j, "area");
                for(int i = 0; i < arr.length(); i++){
                    AreaEntity areaEntity = new AreaEntity();
                    JSONArray arrAreas = arr.getJSONArray(i);
                    for(int n = 0; n < arrAreas.length(); n++){
                        JSONArray points = arrAreas.getJSONArray(n);
                        if(points.length() > 1){
                            areaEntity.addPoint(points.getInt(0), points.getInt(1));
                        }
                    }
                    area.add(areaEntity);
                }
                sec.setArea(area);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        sec.setFirst_control_point(new PointEntity(getInt(j, "first_control_point_x"), getInt(j, "first_control_point_y")));
        sec.setSecond_control_point(new PointEntity(getInt(j, "second_control_point_x"), getInt(j, "second_control_point_y")));
        sec.setUser_area_radius(getDouble(j, "user_area_radius"));
        sec.setDistance(getDouble(j, "distance"));
        sec.setWayfinding_enabled(getBool(j, "wayfinding_enabled"));
        if(j.has("beacons")) {
            try{
                JSONArray beaconArr = getJSONArray(j, "beacons");
                for(int i = 0; i < beaconArr.length(); i++){
                    sec.addBeacon(parseBeaconsEntity(beaconArr.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        if(j.has("children")) {
            try{
                JSONArray arr = getJSONArray(j, "children");
                for(int n = 0; n < arr.length(); n++){
                    SiteSectionEntity section = parseSiteSectionEntity(arr.getJSONObject(n));
                    // Children whose own parent id is missing (read as 0) are tied to this
                    // section, so the tree stays linked.
                    if (section.getParentId() <= 0) {
                        section.setParentId(sec.getId());
                    }
                    sec.addChildren(section);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        if(j.has("items")) {
            try{
                JSONArray itemArr = getJSONArray(j, "items");
                for(int i = 0; i < itemArr.length(); i++){
                    sec.addItem(parseItemEntity(itemArr.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return sec;
    }

    /**
     * Reads a beacon's identity and signal settings, its per-section locations with a
     * meters-per-pixel scale, its main location, linked surveys, trivia, items, tags and
     * notification.
     */
    protected static BeaconsEntity parseBeaconsEntity(JSONObject j){
        BeaconsEntity beacons = new BeaconsEntity();
        beacons.setId(getInt(j,"id"));
        beacons.setApp(getInt(j,"app"));
        beacons.setName(getStr(j,"name"));
        beacons.setDescription(getStr(j, "description"));
        beacons.setUuid(getStr(j,"uuid"));
        beacons.setMajor(getInt(j, "major"));
        beacons.setMinor(getInt(j, "minor"));
        if(j.has("locations")){
            JSONArray locations = getJSONArray(j, "locations");
            for(int i = 0; i < locations.length(); i++){
                try{
                    JSONObject location = locations.getJSONObject(i);
                    JSONObject sec = location.getJSONObject("site_section");
                    PointEntity first = new PointEntity(getInt(sec, "first_control_point_x"), getInt(sec, "first_control_point_y"));
                    PointEntity second = new PointEntity(getInt(sec, "second_control_point_x"), getInt(sec, "second_control_point_y"));
                    double distance = getDouble(sec, "distance");
                    double width = first.distanceTo(second);
                    // Scale = real distance divided by the control points' separation as given by
                    // distanceTo; for example 50 m over a separation of 500 gives 0.1 per pixel
                    // unit.
                    double meterToPixel = distance / width;
                    beacons.addLocation(new LocationEntity(getInt(location, "map_x_dimension", -1),
                            getInt(location, "map_y_dimension", -1),
                            getDouble(location, "latitude"),
                            getDouble(location, "longitude"),
                            getInt(sec, "id"),
                            meterToPixel));

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }
        // optJSONObject returns null unless the value is an object, so a missing or non-object
        // "site_section_data" skips the main location.
        if(j.optJSONObject("site_section_data") != null){
        	
            JSONObject location = getJSONObject(j, "site_section_data");             
            PointEntity first = new PointEntity(getInt(location, "first_control_point_x"), getInt(location, "first_control_point_y"));
            PointEntity second = new PointEntity(getInt(location, "second_control_point_x"), getInt(location, "second_control_point_y"));
            double distance = getDouble(location, "distance");
            double width = first.distanceTo(second);
            double meterToPixel = distance / width;
            // The position comes from the beacon's own map and geographic fields, while the
            // section id and scale come from site_section_data.
            beacons.setMain_location(new LocationEntity(getInt(j, "map_x_dimension", -1),
                    getInt(j, "map_y_dimension", -1),
                    getDouble(j, "latitude"),
                    getDouble(j, "longitude"),
                    getInt(location, "id"),
                    meterToPixel));
        }
        beacons.setRssi(getInt(j,"rssi"));
        beacons.setMax_rssi(getInt(j,"max_rssi"));
        beacons.setDistance(getDouble(j,"distance"));
        beacons.setStore_beacon(getBool(j, "store_beacon"));
        beacons.setEntry_beacon(getBool(j,"entry_beacon"));
        beacons.setNo_section_switch(getBool(j, "no_section_switch"));

        if(j.has("surveysets")) {
            try{
                JSONArray surveyArr = getJSONArray(j, "surveysets");
                for(int i = 0; i<surveyArr.length(); i++){
                    beacons.addSurveyset(parseSurveySetEntity(surveyArr.getJSONObject(i)));
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if(j.has("triviasets")) {
            try{
                JSONArray triviaArr = getJSONArray(j, "triviasets");
                for(int i = 0; i<triviaArr.length(); i++){
                    beacons.addTriviaset(parseTriviaSetEntity(triviaArr.getJSONObject(i)));
                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if (j.has("items")) {
			try {
				JSONArray itemsArr = getJSONArray(j, "items");
				for (int i = 0; i < itemsArr.length(); i++) {
					beacons.addItem(itemsArr.getInt(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
        if(j.has("tags")){
            try {
                JSONArray tagArr = getJSONArray(j, "tags");
                for(int n = 0; n < tagArr.length(); n++){
                    beacons.addTag(tagArr.getString(n));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(j.has("site_section_data")){
            try {
                JSONObject location = j.getJSONObject("site_section_data");
                // -1 marks a section with no "parent_section" key.
                beacons.setParent_section_id(location.has("parent_section") ? location.getInt("parent_section") : -1L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // getJSONObject gives null for a non-object value, and parseBeaconNotification then throws
        // NullPointerException from has().
        if (j.has("notification")) {
			JSONObject notification = getJSONObject(j, "notification");			
			beacons.setNotification(parseBeaconNotification(notification));
		}
        return beacons;
    }
    
    /**
     * Flat mapping plus an optional linked item, from which only the id and name are kept.
     */
    protected static BeaconNotificationEntity parseBeaconNotification(JSONObject j) {
    	BeaconNotificationEntity notification = new BeaconNotificationEntity();
    	
    	notification.setId(getInt(j, "id"));
    	notification.setType(getInt(j, "type"));
    	notification.setName(getStr(j, "name"));
    	notification.setFrequency(getStr(j, "frequency"));
    	notification.setButton_type(getStr(j, "button_type"));
    	notification.setNotification_text(getStr(j, "notification_text"));
    	notification.setUrl(getStr(j, "url"));
    	notification.setYoutube_id(getStr(j, "youtube_id"));
    	notification.setVideo(getAppVideoEntity(j, "video"));
    	notification.setImage(getResource(j, "image"));     
    	
    	JSONObject item = getJSONObject(j, "item");
    	if (item != null) {
    		notification.setItem_id(getInt(item, "id"));
    		notification.setItem_name(getStr(item, "name"));
    	}
    	
    	return notification;
    }

    /**
     * Returns null when the key is missing or does not hold an object; otherwise the compact item
     * form.
     */
    protected static ItemInfoEntity getItemInfoEntity(JSONObject j, String name) {
        ItemInfoEntity i = null;
        if (!j.has(name)) 
        	return null;

        JSONObject j2 = getJSONObject(j, name);
        if (j2 == null) 
        	return null;
        
        i = parseItemInfoEntity(j2);
        return i;
    }
    
    /**
     * Compact item: id, flags, AR entries, square image, name and museum item id.
     */
    protected static ItemInfoEntity parseItemInfoEntity(JSONObject j2){
        ItemInfoEntity i = new ItemInfoEntity();
        i.setId(getInt(j2, "id"));
        i.setHas_ar_sdks(getBool(j2, "has_ar_sdks"));
        i.setOnly_view_at_museum(getBool(j2, "only_view_at_museum"));         
 
        if(j2.has("ar_sdks")) {
            try {
                JSONArray ar_sdks = getJSONArray(j2, "ar_sdks");
                for (int n = 0; n < ar_sdks.length(); n++) {
                	i.addAr_sdks(parseAREntity(ar_sdks.getJSONObject(n)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        i.setImage(getSquareImage(j2, "image"));
        i.setName(getStr(j2, "name"));
        i.setItem_id(getStr(j2, "museum_item_id"));

        return i;
    }

    /**
     * Start and end dates become milliseconds. The nested tour gives id, name and image; a missing
     * "images" object throws inside the try, leaving id and name set but no image.
     */
    protected static TourTimeEntity parseTourTimeEntity(JSONObject j) {
        TourTimeEntity tt = new TourTimeEntity();
        tt.setId(getInt(j, "id"));
        tt.setStart_date(getTimestamp(j, "start_date"));
        tt.setEnd_date(getTimestamp(j, "end_date"));
        tt.setNotes(getStr(j, "notes"));

        if(j.has("tour")){
            try{
                JSONObject t = j.getJSONObject("tour");
                tt.setTour_id(getInt(t, "id"));
                tt.setTour_name(getStr(t, "name"));
                JSONObject image = t.getJSONObject("images");
                tt.setTour_image(getResource(image, "image"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return tt;
    }

    /**
     * The organization's id and name are copied flat; a non-object organization leaves them unset.
     */
    protected static TourGuideEntity parseTourGuideEntity(JSONObject j){
        TourGuideEntity tg = new TourGuideEntity();
        tg.setId(getInt(j,"id"));
        tg.setName(getStr(j, "name"));

        if(j.has("organization")){
            try{
                JSONObject o = j.getJSONObject("organization");
                tg.setOrganization_id(getInt(o, "id"));
                tg.setOrganization_name(getStr(o, "name"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return tg;
    }

    /**
     * Reads a coupon's content, timing and state. Item and beacon links are integer id lists, and
     * the game id is set only when "game" is an object with an "id".
     */
    protected static CouponEntity parseCouponEntity(JSONObject j){
        CouponEntity c = new CouponEntity();
        c.setId(getInt(j,"id"));
        c.setApp(getInt(j, "app"));
        c.setName(getStr(j,"name"));
        c.setDescription(getStr(j,"description"));
        c.setImage(getResource(j,"image"));

        c.setAr_sdk_id(getInt(j,"ar_sdk_id"));
        if(j.has("game")){
            JSONObject game = getJSONObject(j, "game");
            if(game != null && game.has("id")){
                c.setGame_id(getInt(game,"id"));
            }
        }
        c.setDisplay_after(getInt(j,"display_after"));
        c.setDays_expired(getInt(j,"days_expired"));
        c.setStart_date(getTimestamp(j, "start_date"));
        c.setSave_date(getTimestamp(j,"save_date"));
        c.setEnd_date(getTimestamp(j, "end_date"));
        //items
        if(j.has("items")){
            try{
                JSONArray itemArr = getJSONArray(j, "items");
                for(int i = 0; i < itemArr.length(); i++) {
                    c.addItems(itemArr.getInt(i));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if(j.has("beacons")) {
            try{
                JSONArray beaconArr = getJSONArray(j, "beacons");
                for (int i = 0; i < beaconArr.length(); i++) {
                    c.addBeacon(beaconArr.getInt(i));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        c.setSaved(getBool(j, "saved"));
        c.setType(getInt(j, "type"));
        c.setUrl(getStr(j,"url"));
        c.setUuid(getStr(j,"uuid"));
        c.setUsed(getBool(j,"used"));
        c.setViewed(getBool(j,"viewed"));


        return c;
    }

    /**
     * Summary of a survey for a beacon; the intro image uses the always-non-null square image
     * getter.
     */
    protected static SurveySetEntity parseSurveySetEntity(JSONObject j) {
        SurveySetEntity s = new SurveySetEntity();
        s.setId(getInt(j, "id"));
        s.setName(getStr(j,"name"));
        s.setNotification_text(getStr(j,"notification_text"));
        s.setIntroImage(getSquareImage(j, "intro_image"));
        return s;
    }

    /**
     * Survey detail with video and questions; a non-object question is skipped without dropping
     * the rest.
     */
    protected static SurveyDetailEntity parseSurveyDetailEntity(JSONObject j){
        SurveyDetailEntity s = new SurveyDetailEntity();
        s.setId(getInt(j,"id"));
        s.setName(getStr(j,"name"));
        s.setIntro_text(getStr(j, "intro_text"));
        s.setBonus_points(getInt(j, "bonus_points"));
        s.setAnswered_before(getBool(j, "answered_before"));
        s.setIntroImage(getSquareImage(j,"intro_image"));
        s.setVideo(getAppVideoEntity(j,"app_video"));
        if(j.has("questions")){
            JSONArray questionArr = getJSONArray(j,"questions");
            for(int i = 0; i < questionArr.length(); i++) {
                try{
                    s.addQuestions(parseSurveyQuestionEntity(questionArr.getJSONObject(i)));
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        }

        return s;
    }

    /**
     * Answers are parsed inline; the catch sits inside the loop, so a bad answer is skipped and
     * the list is still set.
     */
    protected static SurveyQuestionEntity parseSurveyQuestionEntity(JSONObject j){

        SurveyQuestionEntity s = new SurveyQuestionEntity();
        s.setId(getInt(j,"id"));
        s.setPoints(getInt(j,"points"));
        s.setQuestion(getStr(j, "question"));
        s.setType(getInt(j,"type"));
        s.setImage(getResource(j,"image"));
        s.setComment(getBool(j,"comment"));
        s.setMultiple_answers(getBool(j, "multiple_answers"));
        if(j.has("answers")){
            JSONArray answerArr = getJSONArray(j,"answers");

            ArrayList<SurveyAnswerEntity> a = new ArrayList<>();
            for(int i = 0; i < answerArr.length(); i++) {
                try{
                    JSONObject jA = answerArr.getJSONObject(i);
                    SurveyAnswerEntity an = new SurveyAnswerEntity();
                    an.setId(getInt(jA,"id"));
                    an.setText(getStr(jA,"text"));
                    an.setImage(getResource(jA,"image"));
                    a.add(an);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            s.setAnswers(a);
        }
        return s;
    }

    /**
     * Summary of a trivia set, mirroring parseSurveySetEntity.
     */
    protected static TriviaSetEntity parseTriviaSetEntity(JSONObject j){
        TriviaSetEntity t = new TriviaSetEntity();
        t.setId(getInt(j,"id"));
        t.setName(getStr(j,"name"));
        t.setIntroImage(getSquareImage(j,"intro_image"));
        t.setNotification_text(getStr(j,"notification_text"));
        return t;
    }

    /**
     * Trivia detail with password, leaderboard flag and questions; a bad question is skipped and
     * the list is still set.
     */
    protected static TriviaDetailEntity parseTriviaEntity(JSONObject j){
        TriviaDetailEntity t = new TriviaDetailEntity();
        t.setId(getInt(j,"id"));
        t.setName(getStr(j,"name"));
        t.setPassword(getStr(j,"password"));
        t.setIntro_text(getStr(j,"intro_text"));
        t.setBonus_points(getInt(j,"bonus_points"));
        t.setAnswered_before(getBool(j,"answered_before"));
        t.setHasLeaderboard(getBool(j,"has_leaderboard"));
        t.setIntroImage(getSquareImage(j,"intro_image"));
        t.setVideo(getAppVideoEntity(j,"app_video"));
        if(j.has("trivias")){
            JSONArray triviaArr = getJSONArray(j,"trivias");
            ArrayList<TriviaQuestionEntity> trivias = new ArrayList<>();
            for(int i = 0; i < triviaArr.length(); i++){
                try {
                    JSONObject o = triviaArr.getJSONObject(i);
                    TriviaQuestionEntity q = parseTriviaQuestionEntity(o);
                    trivias.add(q);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            t.setTrivias(trivias);
        }

        return t;
    }

    /**
     * Answers are parsed inline with their personality ranks; any failure in one answer, including
     * in its ranks, is logged and only that answer is affected.
     */
    protected static TriviaQuestionEntity parseTriviaQuestionEntity(JSONObject j){
        TriviaQuestionEntity t = new TriviaQuestionEntity();

        t.setId(getInt(j,"id"));
        t.setPoints(getInt(j,"points"));
        t.setTimer_countdown(getInt(j, "timer_countdown"));
        t.setQuestion(getStr(j,"question"));
        t.setType(getInt(j,"type"));
        t.setImage(getResource(j,"image"));

        if(j.has("answers")){
            JSONArray arr = getJSONArray(j,"answers");
            ArrayList<TriviaAnswerEntity> answers = new ArrayList<>();
            for(int i = 0; i < arr.length(); i++){
                try {
                    JSONObject o = arr.getJSONObject(i);
                    TriviaAnswerEntity a = new TriviaAnswerEntity();
                    a.setId(getInt(o,"id"));
                    a.setCorrect(getBool(o,"correct"));
                    a.setText(getStr(o,"text"));
                    a.setImage(getResource(o,"image"));
                    // Each rank is added on its own, so one bad rank leaves the others on the
                    // answer.
                    if(o.has("personalities")){
	            		JSONArray pranks = getJSONArray(o, "personalities");
	            		for(int a2 = 0; a2 < pranks.length(); a2++){
	            			try {
	            				a.addPersonalityRank(parsePersonalityRankEmtity(pranks.getJSONObject(a2)));
	            			} catch (Exception e) {
	            				e.printStackTrace();
	            			}
	            		}
	            	}
                    answers.add(a);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            t.setAnswers(answers);
        }

        return t;
    }
    
    /**
     * Null-safe: a null input gives null, and the nested personality is parsed only when the key
     * exists.
     */
    protected static PersonalityRankEmtity parsePersonalityRankEmtity(JSONObject j) {
    	if(j == null) return null;
    	PersonalityRankEmtity pr = new PersonalityRankEmtity();
    	pr.setRank(getInt(j, "rank"));
    	if(j.has("personality")){
    		pr.setPersonality(parsePersonalityEmtity(getJSONObject(j, "personality")));
    	}
    	return pr;
    }
    
    /**
     * Null-safe: parsePersonalityRankEmtity passes the result of getJSONObject here, which is null
     * for a non-object value.
     */
    protected static PersonalityEntity parsePersonalityEmtity(JSONObject j){
    	if(j == null) return null;
    	PersonalityEntity p = new PersonalityEntity();
    	
    	p.setId(getInt(j, "id"));
    	p.setName(getStr(j, "name"));
    	p.setCongrats_text(getStr(j, "congrats_text"));
    	p.setDescription(getStr(j, "description"));
    	p.setImage(getResource(j, "image"));
    	p.setApp_video(getAppVideoEntity(j, "app_video"));
    	
    	return p;
    }
    
    /**
     * Flat mapping of a hint, with order and point cost.
     */
    protected static HintEntity parseHintEntity(JSONObject j) {
    	HintEntity item = new HintEntity();
        item.setId(getInt(j, "id"));
        item.setName(getStr(j, "name"));
        item.setDescription(getStr(j, "description"));
        item.setOrder(getInt(j,"order"));
        item.setPoints(getInt(j, "points"));
        
        return item;
    }

    /**
     * Beacons and hints each stop at the first bad entry, keeping the entries already added.
     */
    protected static ScavengerEntity parseScavengerEntity(JSONObject j) {
    	ScavengerEntity item = new ScavengerEntity();
        item.setId(getInt(j, "id"));
        item.setName(getStr(j, "name"));
        item.setOrder_num(getInt(j, "order_num"));
        item.setImage(getSquareImage(j, "image"));
        item.setAudioEntity(getAudioEntity(j, "audio"));
                
        
        if (j.has("beacons")) {
        	try {
	        	JSONArray arr = getJSONArray(j, "beacons");
	        	for(int i=0;i<arr.length();i++){
	        		item.addBeacon(parseBeaconsEntity(arr.getJSONObject(i)));
	        	}
        	} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        if (j.has("hints")) {
        	try {
	        	JSONArray arr = getJSONArray(j, "hints");
	        	for(int i=0;i<arr.length();i++){
	        		item.addHints(parseHintEntity(arr.getJSONObject(i)));
	        	}
        	} catch (JSONException e) {
				e.printStackTrace();
			}
			
        }
        
               
        
        return item;
    }

    /**
     * Reads a hunt's settings, date windows and stops. Each stop holds hints that can point at an
     * item with beacons; all of them are parsed inline with nested entity types.
     */
    protected static ScavengerHuntsEntity parseScavengerHuntsEntity(JSONObject j) {
    	ScavengerHuntsEntity item = new ScavengerHuntsEntity();
        item.setId(getInt(j, "id"));
        item.setApp_id(getInt(j, "id"));
        item.setIntro(getStr(j, "intro"));
        item.setStatus(getStr(j, "status"));
        item.setCongrats(getStr(j, "congrats"));
        item.setName(getStr(j, "name"));
        item.setPassword(getStr(j, "password"));
        item.setImage_text(getStr(j, "image_text"));
        item.setHasLeaderboard(getBool(j, "has_leaderboard"));       
        item.setImage(getResource(j, "image"));
        
        if(j.has("dates")){
	        JSONArray arr = getJSONArray(j, "dates");
	        for(int i=0;i<arr.length();i++){
	        	try {
	        		JSONObject iObj = arr.getJSONObject(i);
	        		ScavengerHuntsEntity.DateEntity date = new ScavengerHuntsEntity.DateEntity();
	        		date.setId(getInt(iObj, "id"));
	        		date.setStart_date(getTimestamp(iObj, "start_date"));
	        		date.setEnd_date(getTimestamp(iObj, "end_date"));
	        		item.addDate(date);
	        	} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
        }
        
        // The catch wraps a whole stop, so a bad hint, item or beacon inside it discards that
        // stop, while other stops still parse.
        if(j.has("stops")){
        	
	        JSONArray arr = getJSONArray(j, "stops");
	        for(int i=0;i<arr.length();i++){
	        	try {
	        		JSONObject iObj = arr.getJSONObject(i);
	        		ScavengerHuntsEntity.StopEntity stop = new ScavengerHuntsEntity.StopEntity();
	        		stop.setId(getInt(iObj, "id"));
	        		stop.setProof(getStr(iObj, "proof"));
	        		stop.setGeo_radius(getDouble(iObj, "geo_radius"));
	        		
	                if(iObj.has("hints")){
	                	
	                	JSONArray h_arr = getJSONArray(iObj, "hints");
	    	        	for(int n=0;n<h_arr.length();n++){
	    	        		JSONObject hObj = h_arr.getJSONObject(n);
	    	        		ScavengerHuntsEntity.HintEntity hint = new ScavengerHuntsEntity.HintEntity();
	    	        		hint.setId(getInt(hObj, "id"));
	    	        		hint.setName(getStr(hObj, "name"));
	    	        		hint.setDescription(getStr(hObj, "description"));
	    	        		hint.setOrder(getInt(hObj,"order"));
	    	        		hint.setPoints(getInt(hObj, "points"));
	    	        		
	    	        		
	    	                // optJSONObject checks that "item" is an object, so the later
	    	                // getJSONObject cannot return null here.
	    	                if(hObj.optJSONObject("item") != null){
	    	                	ScavengerHuntsEntity.HintItemEntity hintItem = new ScavengerHuntsEntity.HintItemEntity();	                	
	    	                	JSONObject iiObj = getJSONObject(hObj, "item");
	    	                	hintItem.setId(getInt(iiObj, "id"));
	    	                	hintItem.setName(getStr(iiObj, "name"));
	    	                	hintItem.setImage(getResource(iiObj, "image"));
	    	                	hintItem.setLat(getDouble(iiObj, "lat"));
	    	                	hintItem.setLon(getDouble(iiObj, "lon"));
		    	        		if(iiObj.has("beacons")){
		    	                	
		    	                	JSONArray b_arr = getJSONArray(iiObj, "beacons");
		    	    	        	for(int b=0;b<b_arr.length();b++){
		    	    	        		hintItem.addBeacons(parseBeaconsEntity(b_arr.getJSONObject(b)));
		    	    	        	}
		    	        		}
	    	                	
	    	                	hint.setItem(hintItem);
	    	        		}
	    	                
	    	                hint.setUser_text_proof(getStr(hObj, "user_text_proof"));
	    	                hint.setUser_photo_proof(getResource(hObj, "user_photo_proof"));
	    	                
	    	                stop.addHint(hint);
	    	        		
	    	        	}
	                }
	        		
	        		item.addStop(stop);
	        	} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
        }
        
        return item;
    }

    /**
     * Flat mapping; the image uses the square image getter and is never null.
     */
    public static PuzzleEntity parsePuzzleEntity(JSONObject json){
        PuzzleEntity p = new PuzzleEntity();
        p.setId(getInt(json,"id"));
        p.setName(getStr(json,"name"));
        p.setInstruction(getStr(json,"instruction"));
        p.setImage(getSquareImage(json,"image"));
        return p;
    }

    /**
     * The image uses only the "thumb_manager" URL; intro pages stop at the first bad entry,
     * keeping those already added.
     */
    public static GameEntity parseGameEntity(JSONObject j){
        GameEntity g = new GameEntity();
        g.setId(getInt(j,"id"));
        g.setCode(getStr(j,"code"));
        g.setName(getStr(j,"name"));
        g.setDescription(getStr(j,"description"));
        g.setType(getInt(j,"type"));
        g.setTrivia_set_id(getInt(j,"trivia_set_id"));
        g.setOrder(getInt(j,"order"));
        g.setVideo(getAppVideoEntity(j,"app_video"));
        if(j.has("image")){
            try {
                JSONObject image = j.getJSONObject("image");
                g.setImage(ResourceEntity.generatr(image.getString("thumb_manager")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(j.has("intro_pages")){
            try {
                JSONArray i = getJSONArray(j,"intro_pages");
                for(int n = 0; n < i.length(); n++){
                    JSONObject pageObj = i.getJSONObject(n);
                    IntroPagesEntity page = parseIntroPagesEntity(pageObj);
                    g.addIntro_page(page);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return g;
    }

    /**
     * Flat mapping of one intro page, with the size-based image.
     */
    public static IntroPagesEntity parseIntroPagesEntity(JSONObject j){
        IntroPagesEntity i = new IntroPagesEntity();
        i.setId(getInt(j,"id"));
        i.setName(getStr(j,"name"));
        i.setDescription(getStr(j,"description"));
        i.setOrder(getInt(j,"order"));
        i.setImage(getResource(j,"image"));
        return i;
    }

    /**
     * Flat mapping of venue details; both photos use the square image getter.
     */
    public static AboutEntity parseAboutEntity(JSONObject j){
        AboutEntity a = new AboutEntity();
        a.setMuseum_name(getStr(j,"museum_name"));
        a.setLocation(getStr(j,"location"));
        a.setZip(getStr(j,"zip"));
        a.setCity(getStr(j,"city"));
        a.setState(getStr(j,"state"));
        a.setAddress(getStr(j,"address"));
        a.setCountry(getStr(j,"country"));
        a.setOverview(getStr(j,"overview"));
        a.setGetting_here(getStr(j,"getting_here"));
        a.setCleaned_overview(getStr(j,"cleaned_overview"));
        a.setDate_founded(getStr(j,"date_founded"));
        a.setInfo_email(getStr(j,"info_email"));
        a.setWebsite_url(getStr(j,"website_url"));
        a.setTwitter_url(getStr(j,"twitter_url"));
        a.setFacebook_url(getStr(j,"facebook_url"));
        a.setInstagram_url(getStr(j,"instagram_url"));
        a.setPhone(getStr(j,"phone"));
        a.setPhoto_1(getSquareImage(j,"photo_1"));
        a.setPhoto_2(getSquareImage(j,"photo_2"));
        return a;
    }

    /**
     * Each image is stored twice: the size-based variant for display and the original-first
     * variant.
     */
    public static SponsorEntity parseSponsorEntity(JSONObject j){
        SponsorEntity s = new SponsorEntity();
        s.setId(getInt(j,"id"));
        s.setName(getStr(j,"name"));
        s.setUrl(getStr(j,"url"));
        s.setShowAsSplash(getBool(j,"show_as_splash"));
        
        s.setBanner_image(getResource(j,"banner_image"));
        s.setSplash_image(getResource(j,"splash_image"));
        s.setBanner_oryginal(getOryginalResource(j, "banner_image"));
        s.setSplash_oryginal(getOryginalResource(j, "splash_image"));
        return s;
    }

    /**
     * A null input gives an empty entity. parseImageEntity copes with the null that optJSONObject
     * returns, because getStr returns "" for a null object.
     */
    protected PhotoFrameEntity parsePhotoFrameEntity(JSONObject j) {
        PhotoFrameEntity p = new PhotoFrameEntity();
        if(j!=null) {
            p.setId(getInt(j, "id"));
            p.setIs_always_available(getBool(j, "is_always_available"));
            p.setName(getStr(j, "name"));
            p.setLandscape_image(parseImageEntity(j.optJSONObject("landscape_image")));
            p.setOrder(getInt(j,"order"));
            p.setShareText(getStr(j, "share_text"));
            p.setPortrait_image(parseImageEntity(j.optJSONObject("portrait_image")));
        }
        return p;
    }

    /**
     * Same null handling as parsePhotoFrameEntity; a missing image gives an ImageEntity with empty
     * strings.
     */
    protected StickerEntity parseStickerEntity(JSONObject j) {
        StickerEntity s = new StickerEntity();
        if(j!=null) {
            s.setId(getInt(j, "id"));
            s.setIs_always_available(getBool(j, "is_always_available"));
            s.setName(getStr(j,"name"));
            s.setImage(parseImageEntity(j.optJSONObject("image")));
            s.setOrder(getInt(j,"order"));
        }
        return s;
    }

    /**
     * Copies four URL strings; a null input or a missing key gives "" for that field.
     */
    protected static ImageEntity parseImageEntity(JSONObject j){
        ImageEntity i = new ImageEntity();
        i.setFull(getStr(j,"full"));
        i.setOriginal(getStr(j,"original"));
        i.setThumb(getStr(j,"thumb"));
        i.setThumbManager(getStr(j,"thumb_manager"));
        return i;
    }

    /**
     * Reads each tab of a virtual tour: videos, exhibits, items, AR and selfie images, a pin icon
     * and location-aware photos and videos. A failing list is replaced with an empty list rather
     * than left null; a null input gives an empty entity.
     */
    protected static VirtualTourEntity parseVirtualTourEntity(JSONObject j){
        VirtualTourEntity v = new VirtualTourEntity();

        if(j!=null){

            if(j.has("app_videos")) {
                try {
                    JSONArray appVids = getJSONArray(j, "app_videos");
                    ArrayList<AppVideoEntity> videos = new ArrayList<>();
                    for(int a = 0; a < appVids.length(); a++){
                        videos.add(parseAppVideoEntity(appVids.getJSONObject(a)));
                    }
                    v.setAppVideos(videos);
                } catch (JSONException e) {
                    e.printStackTrace();
                    v.setAppVideos(new ArrayList<AppVideoEntity>());
                }
            }

            // This first reading is replaced below whenever "content_360_image" exists, so it only
            // matters when the key is missing, where it gives empty strings.
            v.setContent360Image(parseImageEntity(getJSONObject(j, "content_360_image")));
            v.setContent360Name(getStr(j,"content_360_name"));
            v.setExhibitsName(getStr(j,"exhibits_name"));

            if(j.has("exhibits")){
                try {
                    JSONArray e = getJSONArray(j,"exhibits");
                    ArrayList<ExhibitsDetailEntity> exhibitArr = new ArrayList<>();
                    for(int a = 0; a < e.length(); a++){
                        JSONObject exhibit = e.getJSONObject(a);
                        exhibitArr.add(parseExhibitsDetailEntity(exhibit));
                    }
                    v.setExhibits(exhibitArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    v.setExhibits(new ArrayList<ExhibitsDetailEntity>());
                }
            }
            
            v.setExperienceArImage(parseImageEntity(getJSONObject(j, "experience_ar_image")));
            v.setExperienceArName(getStr(j,"experience_ar_name"));
            v.setId(getInt(j,"id"));

            if(j.has("items")) {
                try {
                    JSONArray items = getJSONArray(j,"items");
                    ArrayList<ItemInfoEntity> itemArr = new ArrayList<>();
                    for(int a = 0; a < items.length(); a++){
                        JSONObject item = items.getJSONObject(a);
                        itemArr.add(parseItemInfoEntity(item));
                    }
                    v.setItems(itemArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    v.setItems(new ArrayList<ItemInfoEntity>());
                }
            }
            v.setItemsName(getStr(j,"items_name"));
            // Here "full" is filled from the "big_retina" key. A missing key or a non-object value
            // replaces the image with a blank ImageEntity.
            if(j.has("content_360_image")){
                try {
                    JSONObject i = j.getJSONObject("content_360_image");
                    ImageEntity image = new ImageEntity();
                    image.setFull(i.getString("big_retina"));
                    image.setOriginal(i.getString("original"));
                    v.setContent360Image(image);
                } catch (Exception e) {
                    e.printStackTrace();
                    v.setContent360Image(new ImageEntity());
                }
            }

            v.setSelfieImage(parseImageEntity(getJSONObject(j,"selfie_image")));
            // Unlike the 360 image, a failure here sets the pin icon to null.
            if(j.has("pin_icon")) {
                try {
                    JSONObject p = j.getJSONObject("pin_icon");
                    ImageEntity image = new ImageEntity();
                    image.setFull(p.getString("full"));
                    image.setOriginal(p.getString("original"));
                    v.setPinIcon(image);
                } catch (Exception e) {
                    e.printStackTrace();
                    v.setPinIcon(null);
                }
            }
            v.setSefieName(getStr(j,"selfie_name"));
            v.setVideosName(getStr(j,"videos_name"));
            // Map positions here default to 0, not -1; the video is null when "app_video" is
            // missing or not an object.
            if(j.has("videos")) {
                try {
                    JSONArray videos = getJSONArray(j,"videos");
                    ArrayList<LocationAwareEntity<AppVideoEntity>> videosArr = new ArrayList<>();
                    for(int a = 0; a < videos.length(); a++){
                        JSONObject video = videos.getJSONObject(a);
                        LocationAwareEntity<AppVideoEntity> vidA = new LocationAwareEntity<>();
                        vidA.setMapXDimension(getInt(video,"map_x_dimension"));
                        vidA.setMapYDimension(getInt(video, "map_y_dimension"));
                        vidA.setEntity(getAppVideoEntity(video, "app_video"));
                        videosArr.add(vidA);
                    }
                    v.setVideos(videosArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    v.setVideos(new ArrayList<LocationAwareEntity<AppVideoEntity>>());
                }
            }
            if(j.has("photos")) {
                try {
                    JSONArray photos = getJSONArray(j, "photos");
                    ArrayList<LocationAwareEntity<PhotoEntity>> photoArr = new ArrayList<>();
                    for(int a = 0; a < photos.length(); a++){
                        JSONObject photo = photos.getJSONObject(a);
                        LocationAwareEntity<PhotoEntity> photoA = new LocationAwareEntity<>();
                        photoA.setMapXDimension(getInt(photo, "map_x_dimension"));
                        photoA.setMapYDimension(getInt(photo, "map_y_dimension"));
                        JSONObject photoObject = getJSONObject(photo, "photo");
                        // A photo entry without a "photo" object keeps its map position and gets a
                        // null entity.
                        photoA.setEntity(photoObject != null ? parsePhotoEntity(photoObject) : null);
                        photoArr.add(photoA);
                    }
                    v.setPhotos(photoArr);
                } catch (JSONException e) {
                    e.printStackTrace();
                    v.setPhotos(new ArrayList<LocationAwareEntity<PhotoEntity>>());
                }
            }
        }

        return v;
    }

    /**
     * Recursive: each child post is parsed the same way, so replies of any depth become a tree.
     * "created" is kept as a raw long, not converted by getTimestamp.
     */
    protected static PostEntity parsePostEntity(JSONObject j){
        PostEntity p = new PostEntity();
        p.setAppID(getInt(j,"app_id"));
        p.setContent(getStr(j,"content"));
        p.setCreated(getLong(j,"created"));
        p.setId(getInt(j,"id"));
        p.setLevel(getInt(j,"level"));
        p.setUsername(getStr(j,"username"));
        if(j.has("children")){
            try {
                JSONArray children = getJSONArray(j,"children");
                ArrayList<PostEntity> childA = new ArrayList<>();
                for(int i = 0; i < children.length(); i++){
                    JSONObject child = children.getJSONObject(i);
                    childA.add(parsePostEntity(child));
                }

                p.setChildren(childA);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return p;
    }

    /**
     * Copies membership fields; the last name comes from the household-name key and the state from
     * its abbreviation, while the expiration date becomes milliseconds.
     */
    protected static BlackbaudAltruEntity parseBlackbaudAltruEntity(JSONObject j){
        BlackbaudAltruEntity b = new BlackbaudAltruEntity();

        b.setAddress(getStr(j,"address"));
        b.setAddressee_and_salutation_primary_addressee(getStr(j,"addressee_and_salutation_primary_addressee"));
        b.setAddressee_and_salutation_primary_salutationl(getStr(j,"addressee_and_salutation_primary_salutationl"));
        b.setCity(getStr(j,"city"));
        b.setCountry(getStr(j,"country"));
        b.setExpiration_date(getTimestamp(j,"expiration_date"));
        b.setFirst_name(getStr(j,"first_name"));
        b.setLast_name(getStr(j,"last_organization_group_household_name"));
        b.setLookup_id(getStr(j,"lookup_id"));
        b.setMembership_level(getStr(j,"membership_level"));
        b.setState(getStr(j,"state_abbr"));
        b.setZip(getStr(j,"zip"));

        return b;
    }

    /**
     * Each location becomes a LatLng; one bad entry stops the loop, keeping those added before it.
     */
    protected static ZooSpotsEntity parseSpotsEntity(JSONObject j){
        ZooSpotsEntity e = new ZooSpotsEntity();

        e.setId(getInt(j,"id"));
        e.setName(getStr(j,"name"));
        e.setType(getStr(j,"type"));
        if(j.has("icon")){
            try {
                e.setIcon(ResourceEntity.generatr(getStr(j.getJSONObject("icon"),"original")));
            } catch (Exception ex) {
              ex.printStackTrace();
            }
        }
        if(j.has("locations")){
            try{
                JSONArray locArr = getJSONArray(j,"locations");
                for(int i = 0; i < locArr.length(); i++){
                    JSONObject locObj = locArr.getJSONObject(i);
                    e.addLocation(new LatLng(getDouble(locObj,"latitude"),getDouble(locObj,"longitude")));
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return e;
    }

    /**
     * Reads a zoo item's media, text, descriptions, photos, videos, attributes and categories.
     * Each list uses add calls inside one try, so a bad entry ends that list but keeps the entries
     * before it.
     */
    public static ZooItemEntity parseZooItemsEntity(JSONObject j){
        ZooItemEntity z = new ZooItemEntity();
        z.setId(getInt(j,"id"));
        if(j.has("icon")){
            try {
                z.setIcon(ResourceEntity.generatr(getStr(j.getJSONObject("icon"),"original")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        z.setAudio(getAudioEntity(j,"audio"));
        z.setAnimal_sound(getAudioEntity(j, "animal_sound"));
        z.setImage(getSquareImage(j,"image"));
        z.setNotViewable(getBool(j,"is_not_viewable"));
        z.setLatitude(getDouble(j,"latitude"));
        z.setLongitude(getDouble(j,"longitude"));
        z.setName(getStr(j,"name"));
        z.setDescription(getStr(j,"description"));
        z.setMetadata(getStr(j,"metadata"));
        z.setQuantity(getStr(j, "quantity"));
        z.setDonation_url(getStr(j,"donation_url"));
        z.setStatus(getInt(j,"status"));
        z.setOrder_num(getInt(j,"order_num"));
        if(j.has("descriptions")){
            try{
                JSONArray descriptions = getJSONArray(j,"descriptions");
                for(int i = 0; i < descriptions.length(); i++){
                    JSONObject d = descriptions.getJSONObject(i);
                    DescriptionEntity de = new DescriptionEntity();
                    de.setName(getStr(d,"name"));
                    de.setDescription(getStr(d,"description"));
                    z.addDescription(de);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if(j.has("photos")){
            try {
                JSONArray photos = getJSONArray(j, "photos");
                for(int i = 0; i < photos.length(); i++){
                    z.addPhoto(parsePhotoEntity(photos.getJSONObject(i)));
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
        if(j.has("videos")){
            try{
                JSONArray videos = getJSONArray(j,"videos");
                for(int i = 0; i < videos.length(); i++){
                    z.addVideo(parseAppVideoEntity(videos.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        if(j.has("attributes")){
            try{
                JSONArray attributes = getJSONArray(j,"attributes");
                for(int i = 0; i < attributes.length(); i++){
                    z.addAttribute(parseZooItemAttributeEntity(attributes.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        if(j.has("categories")){
            try{
                JSONArray categories = getJSONArray(j,"categories");
                for(int i = 0; i < categories.length(); i++){
                    z.addCategory(parseCategoryEntity(categories.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return z;
    }

    /**
     * The icon uses the "original" URL; the description comes from "short_description".
     */
    public static ZooItemAttributeEntity parseZooItemAttributeEntity(JSONObject j){
        ZooItemAttributeEntity a = new ZooItemAttributeEntity();
        if(j.has("icon")){
            try {
                a.setIcon(ResourceEntity.generatr(getStr(j.getJSONObject("icon"),"original")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        a.setName(getStr(j,"name"));
        a.setDescription(getStr(j,"short_description"));
        return a;
    }

    /**
     * The date stays a raw string.
     */
    public static ZooHistoryEntity parseZooHistoryEntity(JSONObject j){
        ZooHistoryEntity z = new ZooHistoryEntity();
        z.setDate(getStr(j,"date"));
        z.setDescription(getStr(j,"description"));
        return z;
    }

    /**
     * Recursive: "married_to" and each child are parsed as full animals. Item ids, images, videos
     * and histories stop at the first bad entry, keeping those added before it.
     */
    public static ZooAnimalEntity parseZooAnimalEntity(JSONObject j){
        ZooAnimalEntity a = new ZooAnimalEntity();
        a.setId(getInt(j,"id"));
        a.setMarried_to_id(getInt(j, "married_to_id"));
        a.setName(getStr(j,"name"));
        a.setWeight(getStr(j,"weight"));
        a.setGender(getStr(j,"gender"));
        a.setDob(getStr(j,"dob"));
        a.setRegion(getStr(j,"region"));
        a.setDescription(getStr(j,"description"));
        a.setBorn_in(getStr(j,"born_in"));
        a.setBorn_where(getStr(j,"born_where"));
        a.setAdopt_url(getStr(j,"adopt_url"));
        a.setIcon(getResource(j,"icon"));
        a.setDefault_image(getResource(j,"default_photo"));
        a.setRegion_map(getResource(j,"region_map"));
        a.setLatitude(getDouble(j,"latitude"));
        a.setLongitude(getDouble(j,"longitude"));
        a.setAudio(getAudioEntity(j, "audio"));
        if(j.has("items")){
            try{
                JSONArray items = getJSONArray(j,"items");
                for(int i = 0; i < items.length(); i++){
                    a.addItem(items.getInt(i));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if(j.has("images")){
            try {
                JSONArray images = getJSONArray(j, "images");
                for(int i = 0; i < images.length(); i++){
                    JSONObject image = images.getJSONObject(i);
                    a.addImage(getResource(image, "image"));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        if(j.has("app_videos")){
            try {
                JSONArray videos = getJSONArray(j, "app_videos");
                for(int i = 0; i < videos.length(); i++){
                    a.addApp_video(parseAppVideoEntity(videos.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }

        if(j.has("histories")){
            try {
                JSONArray histories = getJSONArray(j, "histories");
                for(int i = 0; i < histories.length(); i++){
                    a.addHistorie(parseZooHistoryEntity(histories.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        // optJSONObject makes sure a missing or non-object value skips the recursive call.
        if(j.optJSONObject("married_to") != null){
            a.setMarried_to(parseZooAnimalEntity(getJSONObject(j, "married_to")));
        }
        if(j.has("children")){
            try {
                JSONArray children = getJSONArray(j,"children");
                for(int i = 0; i < children.length(); i++){
                    JSONObject child = children.getJSONObject(i);
                    a.addChild(parseZooAnimalEntity(child));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        return a;
    }

    /**
     * Both times go from seconds to milliseconds.
     */
    protected static ZooEventTimeEntity parseZooEventTimeEntity(JSONObject j){
        ZooEventTimeEntity z = new ZooEventTimeEntity();
        z.setStart_date(getTimestamp(j, "start_time"));
        z.setEnd_date(getTimestamp(j, "end_time"));
        return z;
    }

    /**
     * The type is the "name" of a nested object; a missing or non-object "type" leaves it unset.
     */
    protected static ZooEventEntity parseZooEventEntity(JSONObject j){
        ZooEventEntity z = new ZooEventEntity();
        z.setId(getInt(j,"id"));
        z.setDescription(getStr(j,"description"));
        z.setName(getStr(j, "name"));
        z.setSite(getInt(j,"site"));
        z.setSite_section(getInt(j,"site_section"));
        z.setDefault_image(getResource(j,"default_image"));
        z.setLatitude(getDouble(j,"latitude"));
        z.setLongitude(getDouble(j,"longitude"));
        z.setBuy_tickets_url(getStr(j,"buy_tickets_url"));
        z.setMore_info_url(getStr(j,"more_info_url"));
        if(j.has("event_times")){
            try {
                JSONArray event_times = getJSONArray(j,"event_times");
                for(int i = 0; i < event_times.length(); i++){
                    z.addEvent_times(parseZooEventTimeEntity(event_times.getJSONObject(i)));
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        if(j.has("type")){
            JSONObject type = getJSONObject(j,"type");
            if(type != null){
                z.setType(getStr(type,"name"));
            }

        }
        return z;
    }

    /**
     * The image is stored both as its size-based variant and as its original; the linked item is
     * null when missing.
     */
    protected static ZoomInEntity parseZoomInEntity(JSONObject j){
        ZoomInEntity z = new ZoomInEntity();
        z.setId(getInt(j,"id"));
        z.setName(getStr(j,"name"));
        z.setImage(getResource(j,"image"));
        z.setOriginal(getOryginalResource(j, "image"));
        z.setItem(getItemInfoEntity(j,"item"));
        return z;
    }

    /**
     * Flat mapping of a tutorial screen; the page fields stay raw strings.
     */
    protected static TutorialEntity parseTutorialEntity(JSONObject j){
        TutorialEntity t = new TutorialEntity();
        t.setApp_page(getStr(j,"app_page"));
        t.setIntro_page(getStr(j,"intro_page"));
        t.setText(getStr(j,"text"));
        t.setName(getStr(j,"name"));
        t.setScreen_shot(getResource(j,"screen_shot"));
        return t;
    }

}
