// Library cases of the R8-merged class VariantStub (decompiled copies of library code: media3, firebase,
// androidx, okhttp...). They stay out of the build, which takes these classes from the libraries;
// the app cases of VariantStub compile in unnamed/VariantStub.java. Kept as they were, in their original order.
package unnamed;
import android.content.Context;
import android.content.Intent;

// ---- lines 5-8 of the original VariantStub.java
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.MediaDrmException;
import android.os.Bundle;
// ---- lines 72-98 of the original VariantStub.java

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

// ---- lines 112-147 of the original VariantStub.java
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
// ---- lines 151-335 of the original VariantStub.java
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

