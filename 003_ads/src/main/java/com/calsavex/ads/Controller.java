package com.calsavex.ads;

import android.content.Context;
import android.util.Log;

import com.calsavex.ads.ads.components.OmController;
import com.calsavex.ads.exceptions.DioSdkException;
import com.calsavex.ads.exceptions.ErrorLevel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK's entry point and shared state: the host calls init once with its app id, then creates
 * its placements and ad requests.
 */
public class Controller {
    public static final String TAG = "com.calsavex.ads";

    private static Controller instance;

    public DeviceDescriptor deviceDescriptor;

    private Context context;
    private String appId;
    private InitProperties initProperties;
    private MessageLogger messageLogger = new MessageLogger();
    private ServiceClient serviceClient;
    private final Map<String, Placement> placements = new HashMap<>();
    private boolean interstitialLocked;
    private Object storedContainer;

    private Controller() {
    }

    public static synchronized Controller getInstance() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Starts the SDK: keeps the application context, the app id and the targeting properties,
     * reads the display, and activates Open Measurement.
     */
    public void init(Context context, String appId, InitProperties initProperties) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.initProperties = initProperties == null ? new InitProperties() : initProperties;
        deviceDescriptor = new DeviceDescriptor(this.context);
        serviceClient = new ServiceClient(this.context);
        OmController.getInstance().init(this.context);
        logMessage("SDK " + BuildConfig.VERSION_NAME + " initialised for app " + appId, MessageLogger.INFO, TAG);
    }

    /**
     * Logs to logcat and to the SDK's message buffer; COLLECT_REPORT also reports the buffer as an
     * error.
     */
    public void logMessage(String msg, int level, String tag) {
        messageLogger.log(tag + ": " + msg);
        switch (level) {
            case MessageLogger.INFO:
                Log.i(tag, msg);
                break;
            case MessageLogger.DEBUG:
                Log.d(tag, msg);
                break;
            case MessageLogger.COLLECT_REPORT:
                logError(msg, messageLogger.getString(), ErrorLevel.ErrorLevelError);
                break;
            default:
                Log.e(tag, msg);
        }
    }

    public void logError(String msg, String stackTrace, ErrorLevel level) {
        logError(msg, stackTrace, null, level);
    }

    public void logError(String msg, String stackTrace, JSONObject data, ErrorLevel level) {
        String text = level + ": " + msg + (data != null ? " " + data : "");
        messageLogger.log(text);
        if (level == ErrorLevel.ErrorLevelError) {
            Log.e(TAG, text + "\n" + stackTrace);
        } else {
            Log.w(TAG, text);
        }
    }

    public void logError(String msg, ErrorLevel level) {
        logError(msg, "", null, level);
    }

    public InitProperties getInitProperties() {
        return initProperties;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public String getAppId() {
        return appId;
    }

    public Context getContext() {
        return context;
    }

    public int getTargetSdkVersion() {
        return context.getApplicationInfo().targetSdkVersion;
    }

    public Placement getPlacement(String placementId) throws DioSdkException {
        Placement placement = placements.get(placementId);
        if (placement == null) {
            throw new DioSdkException("No placement with id " + placementId);
        }
        return placement;
    }

    void addPlacement(String placementId, Placement placement) {
        placements.put(placementId, placement);
    }

    /**
     * Registers a host's request with its placement, where containers look it up by id.
     */
    void addAdRequest(AdRequest adRequest) {
        Placement placement = placements.get(adRequest.getPlacementId());
        if (placement != null) {
            placement.addAdRequest(adRequest);
        }
    }

    /**
     * Only one full-screen ad shows at a time: false while another one holds the lock.
     */
    public synchronized boolean obtainInterstitialLock() {
        if (interstitialLocked) {
            return false;
        }
        interstitialLocked = true;
        return true;
    }

    public synchronized void freeInterstitialLock() {
        interstitialLocked = false;
    }

    public void setStoredContainer(Object container) {
        storedContainer = container;
    }
}
