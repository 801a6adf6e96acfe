package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaDrmException;
import android.os.Bundle;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import shop.bragateam.dramas.ui.WatchPartyActivity;

/**
 * Only getFlag, get and createMap read variant to pick a branch. Every other method behaves the
 * same for all instances.
 */
public class VariantStub implements TypedComponent, SettingsSource, ExtraHandler, MethodInspector, ComponentFactory, EventEmitter, BodyConverter, DrmBackend, OutputSink, ValueProvider, DataSink, IntentReader, EventSubscriber, StartupTask {
    public static final VariantStub VARIANT_1;
    public static final VariantStub VARIANT_2;
    public static final VariantStub VARIANT_3;
    public static final VariantStub VARIANT_4;
    public static final VariantStub VARIANT_5;
    public static final VariantStub VARIANT_5_ALT;
    public static final VariantStub VARIANT_6;
    public static final VariantStub VARIANT_7;
    public static final VariantStub VARIANT_8;
    public final int variant;

    static {
        VariantStub variantStub = new VariantStub(1);
        VARIANT_1 = variantStub;

        VariantStub variantStub2 = new VariantStub(2);
        VARIANT_2 = variantStub2;

        VariantStub variantStub3 = new VariantStub(3);
        VARIANT_3 = variantStub3;

        VariantStub variantStub4 = new VariantStub(4);
        VARIANT_4 = variantStub4;

        VariantStub variantStub5 = new VariantStub(5);
        VARIANT_5 = variantStub5;

        // Same variant value as VARIANT_5, but a separate instance, so an identity comparison
        // tells the two apart.
        VariantStub variantStub5Alt = new VariantStub(5);
        VARIANT_5_ALT = variantStub5Alt;

        VariantStub variantStub6 = new VariantStub(6);
        VARIANT_6 = variantStub6;

        VariantStub variantStub7 = new VariantStub(7);
        VARIANT_7 = variantStub7;

        VariantStub variantStub8 = new VariantStub(8);
        VARIANT_8 = variantStub8;
    }

    public VariantStub(int variant) {
        this.variant = variant;
    }

    /**
     * A null response, or one without a body, is returned as the same instance. Otherwise a copy
     * is built with the body set to null.
     */
    public static final HttpResponse withoutBody(HttpResponse tp) {
        if ((tp != null ? tp.body : null) != null) {
            HttpResponseBuilder builder = tp.newBuilder();
            builder.body = null;
            return builder.build();
        }
        return tp;
    }

    /**
     * Returns false for the hop-by-hop header names, compared ignoring case. Any other name,
     * including null, returns true.
     */
    public static boolean isEndToEndHeader(String name) {
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name) && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name) && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name) && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    @Override
    public int getVersion() {
        return 1;
    }

    /**
     * room is required. pass is added only when it is non-null and not blank, so the activity sees
     * no "pass" extra rather than an empty one.
     */
    public static Intent watchPartyIntent(Context ctx, String room, String pass) {
        NullChecks.checkParameter(ctx, "ctx");
        NullChecks.checkParameter(room, "room");
        Intent intent = new Intent(ctx, WatchPartyActivity.class).putExtra("room", room);
        if (pass != null && !TextChecks.isBlank(pass)) {
            intent.putExtra("pass", pass);
        }
        NullChecks.checkExpression(intent, "apply(...)");
        return intent;
    }

    @Override
    public void onEvent(EventCallback callback) {
    }

    @Override
    public void attach(DataReader dataReader) {
        throw new UnsupportedOperationException();
    }


    /**
     * The label is 1-based: i = 0 gives "parameter #1".
     */
    public String parameterName(Method method, int i) {
        return "parameter #" + (i + 1);
    }

    @Override
    public Object getFlag() {
        switch (this.variant) {
            case 28:
                // The getClass() calls throw NullPointerException right away if the supplier or
                // the flag value yields null, so null is never returned.
                FlagValues flagValues = (FlagValues) (FlagSource) FlagStorage.supplier.get();
                flagValues.getClass();
                Boolean enabled = (Boolean) FlagValues.primaryFlag.value();
                enabled.getClass();
                return enabled;
            default:
                FlagValues flagValues2 = (FlagValues) (FlagSource) FlagStorage.supplier.get();
                flagValues2.getClass();
                Boolean enabled2 = (Boolean) FlagValues.secondaryFlag.value();
                enabled2.getClass();
                return enabled2;
        }
    }

    /**
     * 64 is PackageManager.GET_SIGNATURES. Throws NameNotFoundException if the package is not
     * installed.
     */
    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    public Object invokeDefaultMethod(Object proxy, Method method, Object[] args) throws Throwable {
        throw new AssertionError();
    }

    /**
     * Always false, so invokeDefaultMethod is never expected to run. Its AssertionError marks
     * that.
     */
    public boolean isDefaultMethod(Method method) {
        return false;
    }

    @Override
    public void acquire() {
    }

    @Override
    public HandlerBase createHandler(Class modelClass) {
        return new DefaultHandler();
    }

    @Override
    public void ensureInitialized() throws IOException {
        // initLock is held for the whole call, so only one thread runs readTimestamp at a time. If
        // readTimestamp throws IOException, initialized stays false and the next call retries.
        synchronized (ProfileNavigator.initLock) {
            Object lock = ProfileNavigator.stateLock;
            synchronized (lock) {
                if (ProfileNavigator.initialized) {
                    return;
                }
            }
            // The timestamp is read outside the state lock
            long timestamp = ProfileNavigator.readTimestamp();
            synchronized (lock) {
                ProfileNavigator.initTime = timestamp;
                ProfileNavigator.initialized = true;
            }
        }
    }

    @Override
    public void onResult(int code, Serializable data) {
    }

    @Override
    public void restore(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public Map queryStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public Object get() {
        // Variant 17 returns the shared singleton. Every other variant gets a new ProxyFactory on
        // each call.
        switch (this.variant) {
            case 17:
                return EmptyValue.INSTANCE;
            default:
                return new ProxyFactory(1);
        }
    }

    @Override
    public void closeSession(byte[] sessionId) {
    }

    @Override
    public Object create(ComponentContainer c) {
        // checkExpression throws if the container has no Executor bound under BackgroundQualifier.
        Object executor = c.get(new QualifiedType(BackgroundQualifier.class, Executor.class));
        NullChecks.checkExpression(executor, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
        return new ExecutorProvider((Executor) executor);
    }

    @Override
    public byte[] provideResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void finish() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProvisioningRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    // Buffers the whole body so it stays readable after the source is closed
    @Override
    public Object openSession(Object value) {
        HttpBody body = (HttpBody) value;
        try {
            Buffer buffer = new Buffer();
            body.source().readAll(buffer);
            MediaType mediaType = body.contentType();
            long length = body.contentLength();
            return new StaticBody(mediaType, length, buffer, 1);
        } finally {
            // Runs even when reading fails, so the source body is always closed. The whole payload
            // is held in memory.
            body.close();
        }
    }

    @Override
    public LicenseRequest getKeyRequest(byte[] scope, List entries, int type, HashMap parameters) {
        throw new IllegalStateException();
    }

    @Override
    public void clear() {
    }

    @Override
    public Object readNotificationData(Task task) {
        // A missing "notification_data" entry yields null. A null task result makes the Bundle
        // lookup throw NullPointerException.
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) {
            return new NotificationPayload(intent);
        }
        return null;
    }

    @Override
    public void release() {
    }

    @Override
    public CryptoSettings createCryptoConfig(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public Object createMap() {
        // TreeSet needs mutually comparable elements and rejects null. ConcurrentHashMap rejects
        // null keys and values.
        switch (this.variant) {
            case 12:
                return new TreeSet<>();
            default:
                return new ConcurrentHashMap<>();
        }
    }

    @Override
    public boolean requiresSecureDecoder(String mimeType, byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public TrackSink createOutput(int id, int type) {
        throw new UnsupportedOperationException();
    }

    /**
     * Always throws, so no session id is ever handed out. The session-scoped DRM methods above
     * throw IllegalStateException for that reason.
     */
    @Override
    public byte[] openDrmSession() throws MediaDrmException {
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }
}
